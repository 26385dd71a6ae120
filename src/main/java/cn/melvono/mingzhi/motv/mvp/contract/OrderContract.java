/*
 * Declares the roles for a paged order list. Model.getOrderList turns a string parameter map into
 * an Observable of an OrderListBean wrapped in BaseDataBean. The View receives an OrderAdapter, an
 * int status, and callbacks that end a refresh or load-more and say whether more pages remain.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.OrderListBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.OrderAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface OrderContract {

    interface Model extends IModel {
        Observable<BaseDataBean<OrderListBean>> getOrderList(Map<String, String> requestMap);
    }

    interface View extends IView {
        void showViteStatus(int status);

        void setAdapter(OrderAdapter adapter);

        /**
         * onIsLoadMoreData and onNoLoadMoreData are the two outcomes of a paging check.
         */
        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void onRefreshComplete();

        void onLoadMoreComplete();
    }
}
