/*
 * Declares a coupon screen whose View takes an adapter, a load-more switch, a view status and
 * refresh or load-more completion. Its Model offers one call that loads prize records as
 * OhterCouponBean.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.OhterCouponBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserOtherCouponAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface UserOherCouponsContract {

    interface View extends IView {

        void setRecyclerAdapter(UserOtherCouponAdapter recyclerAdapter);

        /**
         * Lets the caller switch load-more off, for example once a page shows there is no further
         * data.
         */
        void setEnableLoadMoreData(boolean isLoadMore);

        void showViewStatus(int viewStatus);

        void onRefreshComplete();

        void onLoadMoreComplete();

    }

    interface Model extends IModel {

        /**
         * 加载抽奖记录
         */
        Observable<BaseDataBean<OhterCouponBean>> getPrizeRecord(Map<String, String> params);

    }
}
