/*
 * Contract for a ticket list screen that also reports playback and cache state. The Model covers
 * video hall and show lists, sharing, premiere play, ticket delete, progress, refund and check,
 * cache cleanup and completion, and room dismissal. Each is an Observable built from a string
 * parameter map. The View splits into list-state callbacks (refresh, load-more, empty, error,
 * success) and handle callbacks carrying a movieUuid with player position or duration. It also has
 * dialog and permission prompts.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.mvp.ui.adapter.SpecialTicketAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayShowListBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.bean.CacheCompleteBean;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.bean.PremiereStatusBean;
import com.pribenix.videohall.bean.VideoHallShareBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SpecialTicketContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        void isShowTempFootView(boolean isShowTempFootView);

        void refreshShowList(boolean isEmpty);

        void getShowListSuccess(List<PlayShowListItemEntity> list, boolean isDefault);

        void hasMoreData(boolean isMore);

        void setAdapter(SpecialTicketAdapter adapter);

        /**
         * hasMoreDataDB is reported apart from hasMoreData, so the View can hold two more-data
         * flags at once.
         */
        void hasMoreDataDB(boolean isMore);

        void onRefreshComplete();

        void onLoadMoreComplete();

        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void showErrorView();

        void showSuccessView();

        void showEmptyView(boolean isEmpty);

        void onRefreshFinish();

        void handleOnStart(String movieUuid);

        /**
         * Position and duration are plain longs with no fixed unit, so callers and implementers
         * must agree on one.
         */
        void handleOnPause(String movieUuid, long playerPosition, long duration);

        /**
         * extra is an untyped Object here and in handleCacheErro, so implementers must check its
         * type before casting.
         */
        void handleOnInfo(int what, Object extra, boolean isPremiere);

        void handleUpdate(String movieUuid, long playerPosition, long duration);

        void handleConnect(String movieUuid);

        void handleCacheErro(int type, String movieUuid, String error, Object extra, boolean isPremiere);

        void handleComplete(String movieUuid, int status);

        void onClickItem(PlayShowListItemEntity entity);

        void showDialog(String title, String message, String hintBtn, boolean isAutoCancle, AlertDialog.ClickListener listener);

        void requestPermission(PlayShowListItemEntity entity);

        void roomFromScreenExit(String roomUuid);
    }

    //数据请求、拉取等
    interface Model extends IModel {
        Observable<BaseDataBean<MyTicketsBean>> getVideoHallList(Map<String, String> requestMap);

        Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> requestMap);

        Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> requestMap);

        /**
         * premierePlay, ticketDelete, ticketProgress, cleanCache, refundTicket and roomDismiss
         * emit a raw BaseDataBean with no declared payload type.
         */
        Observable<BaseDataBean> premierePlay(Map<String, String> requestMap);

        Observable<BaseDataBean> ticketDelete(Map<String, String> requestMap);

        Observable<BaseDataBean> ticketProgress(Map<String, String> requestMap);

        Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> requestMap);

        Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> requestMap);

        Observable<BaseDataBean> cleanCache(Map<String, String> requestMap);

        Observable<BaseDataBean> refundTicket(Map<String, String> requestMap);

        Observable<BaseDataBean> roomDismiss(Map<String, String> requestMap);

        /**
         * getFilmCacheUrl and getVideoInfo share the NewGetCacheUrlBean result type.
         */
        Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> requestMap);

        Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> requestMap);
    }
}
