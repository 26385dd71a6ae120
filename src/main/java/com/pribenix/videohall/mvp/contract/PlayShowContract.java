/*
 * Contract for the show list and playback screen. Its View repeats the ticket wallet View and adds
 * premiereSuccess. Its Model declares thirteen Observable requests covering listing, ticket
 * checks, search, leave and progress reports, sharing, deletion, premiere play and status, and
 * network cache fetch, clean and complete. getFilmCacheUrl and getVideoInfo both emit
 * NewGetCacheUrlBean. Five requests return an untyped BaseDataBean.
 */
package com.pribenix.videohall.mvp.contract;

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
import com.pribenix.videohall.mvp.ui.adapter.VideoHallAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PlayShowContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        //设置适配器
        void setAdapter(VideoHallAdapter adapter);

        //刷新页面所有View
        void refreshShowList(boolean isPull);

        //刷新获取节目列表数据成功
        void getShowListSuccess(List<PlayShowListItemEntity> data, boolean today);

        //显示空页面
        void showEmptyView(boolean status);

        /**
         * A true value shows the temporary footer and false hides it.
         */
        void isShowTempFootView(boolean isTemp);

        void onLoadMoreComplete();

        void onNoLoadMoreData();

        void onIsLoadMoreData();

        /**
         * Paging flag for network results; hasMoreDataDB carries the separate one for local data.
         */
        void hasMoreData(boolean isMore);

        /**
         * Kept apart from hasMoreData so local and remote paging can disagree without overwriting
         * each other.
         */
        void hasMoreDataDB(boolean isMore);

        /**
         * Receives a PlayShowListItemEntity, the same element type that getShowListSuccess
         * delivers in its list.
         */
        void onClickItem(PlayShowListItemEntity item);

        /**
         * Gets the item being opened so the flow can continue with it after permission is handled.
         */
        void requestPermission(PlayShowListItemEntity item);

        /**
         * Only a sign string reaches the View; its format is not defined here.
         */
        void roomFromScreenExit(String signString);

        void onRefreshFinish();

        void onRefreshComplete();

        /**
         * 带按钮的提示窗
         */
        void showDialog(String title, String message, String button, boolean isCancel, AlertDialog.ClickListener listener);

        /**
         * Returns a boolean, so callers can check it before raising showDialog or other UI.
         */
        boolean isForgroud();

        void showLoadingView();

        void showSuccessView();

        void showErrorView();

        /**
         * Takes no arguments, so it only signals that premiere play completed and carries no
         * payload.
         */
        void premiereSuccess();
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,如是否使用缓存
    interface Model extends IModel {
        /**
         * 获取票夹节目单列表
         */
        Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> map);

        /**
         * 检查是否可以进入票夹房间
         */
        Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> map);

        /**
         * 获取影券搜索列表
         */
        Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> params);

        /**
         * 离开上报
         */
        Observable<BaseDataBean> roomDismiss(Map<String, String> map);

        /**
         * 上报观影进度
         */
        Observable<BaseDataBean> ticketProgress(Map<String, String> map);

        /**
         * 获取分享信息 房间维度
         */
        Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> map);

        /**
         * 删除过期或已看票夹
         */
        Observable<BaseDataBean> ticketDelete(Map<String, String> map);

        /**
         * 首映播放
         */
        Observable<BaseDataBean> premierePlay(Map<String, String> map);

        /**
         * 查询可否观影
         */
        Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> map);

        /**
         * 大师首播接口
         */
        Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> map);

        /**
         * 新网络缓存
         */
        Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> map);

        /**
         * 新网络缓存 清除接口
         */
        Observable<BaseDataBean> cleanCache(Map<String, String> map);

        /**
         * 新网络缓存 完成接口
         */
        Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> map);
    }
}
