/*
 * Declares a ticket list screen that includes playback. The model fetches the video hall list and
 * sends refund, progress, share and delete requests. The view's callbacks fall into three groups.
 * The first is playback events keyed by URL. The second is page state: loading, success, empty,
 * error, a footer, and separate more-data flags for the network list and the local database. The
 * third is list actions, such as item clicks, permission requests and dialogs.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.VideoHallShareBean;
import com.pribenix.videohall.mvp.ui.adapter.MyTicketsAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 待观看与观看过
 */
public interface CommonTicketContract {


    interface View extends IView {
        void onRefreshFinish();
        /**
         * Each playback callback names the URL it concerns, and positions and durations are passed
         * as longs.
         */
        void handleCacheErro(int type, String url, String message, Object object, boolean mIsPlaying);

        void handleUpdate(String url, long currentDuration, long duration);

        void handleComplete(String url, int videoType);

        void handleOnInfo(int cacheState, Object object, boolean mIsPlaying);

        void handleOnStart(String strCurrentUrl);

        void handleOnPause(String strCurrentUrl, long currentDuration, long duration);

        void handleConnect(String strCurrentUrl);

        void showEmptyView(boolean isSuccess);

        void showErrorView();

        void showLoadingView();

        void showSuccessView();

        void isShowTempFootView(boolean show);

        void getShowListSuccess(List<PlayShowListItemEntity> showList, boolean isRefresh);

        void hasMoreData(boolean hasMoreData);

        /**
         * Two separate more-data flags are kept, one of them named for the database, so the end of
         * each source's paging is reported on its own.
         */
        void hasMoreDataDB(boolean hasMoreDataDB);

        void refreshShowList(boolean isRefresh);

        void onRefreshComplete();

        void onLoadMoreComplete();

        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void setAdapter(MyTicketsAdapter myTicketsAdapter);

        void requestPermission(PlayShowListItemEntity itemData);

        void onClickItem(PlayShowListItemEntity item);

        /**
         * This is the only View method that returns a value; the caller reads a boolean back from
         * it.
         */
        boolean isForgroud();

        void roomFromScreenExit(String string);

        void showDialog(String title, String error, String comfirm, boolean isShowRefund, AlertDialog.ClickListener listener);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<MyTicketsBean>> getVideoHallList(Map<String, String> params);

        /**
         * Of the four action requests, only share carries a typed bean; refund, progress and
         * delete return untyped envelopes.
         */
        Observable<BaseDataBean> refundTicket(Map<String, String> params);

        Observable<BaseDataBean> ticketProgress(Map<String, String> params);

        Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> params);

        Observable<BaseDataBean> ticketDelete(Map<String, String> params);


    }

}
