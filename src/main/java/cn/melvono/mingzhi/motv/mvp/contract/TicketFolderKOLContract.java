/*
 * The Model offers show lists, video hall lists, share, premiere play, ticket delete and progress,
 * status and live counts, ticket checks, cache URLs, video info, cache cleanup and completion, and
 * room dismissal. Each call maps a string parameter map to an Observable of a BaseDataBean, typed
 * or raw. The View covers paging, empty, error, success and loading states. It also covers item
 * clicks, dialogs, permission requests and leaving a room.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderKOLAdapter;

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

public interface TicketFolderKOLContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {
        /**
         * Unlike the other View methods, this is a query returning boolean rather than a callback,
         * so its answer can gate the caller's next step.
         */
        boolean isForgroud();

        void isShowTempFootView(boolean isShowTempFootView);

        void refreshShowList(boolean isEmpty);

        /**
         * The list holds PlayShowListItemEntity items, the same type onClickItem and
         * requestPermission receive.
         */
        void getShowListSuccess(List<PlayShowListItemEntity> list, boolean isDefault);

        void hasMoreData(boolean isMore);

        void setAdapter(TicketFolderKOLAdapter adapter);

        /**
         * A flag separate from hasMoreData; the two are reported independently.
         */
        void hasMoreDataDB(boolean isMore);

        void onRefreshComplete();

        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void onLoadMoreComplete();

        void showErrorView();

        void showSuccessView();

        void showEmptyView(boolean isEmpty);

        void onRefreshFinish();

        void showLoadingView();

        void premiereSuccess();

        void onClickItem(PlayShowListItemEntity entity);

        void showDialog(String title, String message, String hintBtn, boolean isAutoCancle, AlertDialog.ClickListener
                listener);

        void requestPermission(PlayShowListItemEntity entity);

        void roomFromScreenExit(String roomUuid);
    }

    //数据请求、拉取等
    interface Model extends IModel {
        Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> requestMap);

        Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> requestMap);

        /**
         * premierePlay, ticketDelete, ticketProgress, cleanCache and roomDismiss emit raw
         * BaseDataBean values with no declared payload type.
         */
        Observable<BaseDataBean> premierePlay(Map<String, String> requestMap);

        Observable<BaseDataBean> ticketDelete(Map<String, String> requestMap);

        Observable<BaseDataBean> ticketProgress(Map<String, String> requestMap);

        Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> requestMap);

        Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> requestMap);

        Observable<BaseDataBean> cleanCache(Map<String, String> requestMap);

        Observable<BaseDataBean> roomDismiss(Map<String, String> requestMap);

        /**
         * getFilmCacheUrl and getVideoInfo both emit NewGetCacheUrlBean.
         */
        Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> requestMap);

        Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> requestMap);

        Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> requestMap);
    }
}
