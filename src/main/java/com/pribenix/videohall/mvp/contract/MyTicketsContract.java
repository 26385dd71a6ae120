/*
 * Contract for the ticket wallet list. The View is driven through adapter setup, refresh, paging,
 * empty, loading, success and error states, item clicks and a dialog with a click listener. The
 * Model lists tickets, reports viewing progress, deletes expired or watched tickets and fetches
 * room share data. Each of these returns a BaseDataBean Observable.
 */
package com.pribenix.videohall.mvp.contract;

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

public interface MyTicketsContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        //设置适配器
        void setAdapter(MyTicketsAdapter adapter);

        //刷新页面所有View
        void refreshShowList(boolean isPull);

        //刷新获取节目列表数据成功
        void getShowListSuccess(List<PlayShowListItemEntity> data, boolean today);

        //显示空页面
        void showEmptyView(boolean status);

        /**
         * Toggles a temporary footer; the flag alone decides whether it shows.
         */
        void isShowTempFootView(boolean isTemp);

        void onLoadMoreComplete();

        /**
         * Together with onIsLoadMoreData this gives two separate paging signals, unlike
         * hasMoreData, which takes a flag.
         */
        void onNoLoadMoreData();

        void onIsLoadMoreData();

        void hasMoreData(boolean isMore);

        /**
         * A second has-more flag kept apart from hasMoreData, so the two sources can report paging
         * on their own.
         */
        void hasMoreDataDB(boolean isMore);

        void onClickItem(PlayShowListItemEntity item);

        /**
         * Takes the same item as onClickItem, so the caller can resume with that item once
         * permission is settled.
         */
        void requestPermission(PlayShowListItemEntity item);

        /**
         * Gets a single sign string; no parsing of it is declared here.
         */
        void roomFromScreenExit(String signString);

        void onRefreshFinish();

        void onRefreshComplete();

        /**带按钮的提示窗
         * */
        void showDialog(String title, String message, String button, boolean isCancel, AlertDialog.ClickListener listener);

        /**
         * The only View method here that returns a value. Callers can query it before showing UI
         * such as showDialog.
         */
        boolean isForgroud();

        /**
         * The three page states are separate calls, so the caller picks exactly one state per
         * transition.
         */
        void showLoadingView();
        void showSuccessView();
        void showErrorView();
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,如是否使用缓存
    interface Model extends IModel {

        /**
         * 获取票夹节目单列表
         */
        Observable<BaseDataBean<MyTicketsBean>> getVideoHallList(Map<String, String> params);

        /**
         * 上报观影进度
         */
        Observable<BaseDataBean> ticketProgress(Map<String, String> map);

        /**
         * 删除过期或已看票夹
         */
        Observable<BaseDataBean> ticketDelete(Map<String, String> map);

        /**
         * 获取分享信息 房间维度
         */
        Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> map);
    }
}
