/*
 * Declares the MVP contract for a ticket folder's premiere list. The View side takes list pages,
 * paging flags, loading, empty and error states, refresh signals and dialogs. The Model side
 * exposes network calls for that screen. Each Model call takes its request fields as a string map
 * and returns an RxJava Observable of a BaseDataBean response, with the generic argument naming
 * the payload type when one is read.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderPremiereAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayShowListBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.bean.CacheCompleteBean;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.bean.PremiereStatusBean;
import com.pribenix.videohall.bean.VideoHallShareBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface TicketFolderPremiereContract {
    interface View extends IView {

        /**
         * The second argument marks whether the list came from a load-more request, so one
         * callback serves both the first load and later pages.
         */
        void getShowListSuccess(List<PlayShowListItemEntity> list, boolean isLoadMoreData);

        /**
         * Lets callers ask whether the screen is in the foreground before acting on a result.
         */
        boolean isForgroud();

        void isShowTempFootView(boolean isShow);

        void hasMoreData(boolean isHasMore);

        /**
         * Kept separate from hasMoreData so the two more-data signals can be reported
         * independently.
         */
        void hasMoreDataDB(boolean isHasMore);

        void showEmptyView(boolean isShow);

        void onLoadMoreComplete();

        void onRefreshComplete();

        void onNoLoadMoreData();

        void onIsLoadMoreData();

        /**
         * Takes the item entity so the permission request stays tied to the item that triggered
         * it.
         */
        void requestPermission(PlayShowListItemEntity itemEntity);

        void setAdapter(TicketFolderPremiereAdapter adapter);

        void refreshShowList(boolean isRefresh);

        void premiereSuccess();

        void roomFromScreenExit(String roomId);

        /**
         * 展示loading view
         */
        void showLoadingView();

        /**
         * 展示请求成功的view
         */
        void showSuccessView();

        /**
         * 展示错误view
         */
        void showErrorView();

        void onRefreshFinish();

        void onClickItem(PlayShowListItemEntity entity);

        /**
         * The caller supplies the button text and the click listener, so the caller decides what
         * the dialog's action does; showCloseBtn decides whether a close button is shown.
         */
        void showDialog(String title,String content,String rightText, boolean showCloseBtn, AlertDialog.ClickListener clickListener);
    }

    /**
     * Calls typed as plain BaseDataBean declare no payload, so callers read only the response
     * envelope.
     */
    interface Model extends IModel {

        Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> params);

        /**
         * 用户影票视频缓存进度
         */
        Observable<BaseDataBean> ticketProgress(Map<String, String> params);

        Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> params);

        /**
         * Returns the same NewGetCacheUrlBean payload type as getFilmCacheUrl, so both calls can
         * feed the same handling code.
         */
        Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> params);

        Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> params);

        Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> params);

        /**
         * The PremiereStatusBean payload carries the result of one request for status and live
         * count together.
         */
        Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> params);

        Observable<BaseDataBean> premierePlay(Map<String, String> params);

        /**
         * 用户影票缓存完成
         */
        Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> params);

        /**
         * 清空缓存
         */
        Observable<BaseDataBean> cleanCache(Map<String, String> params);

        Observable<BaseDataBean> roomDismiss(Map<String, String> params);

        /**
         * 分享
         */
        Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> params);

        /**
         * 用户删除影票
         */
        Observable<BaseDataBean> ticketDelete(Map<String, String> params);
    }
}
