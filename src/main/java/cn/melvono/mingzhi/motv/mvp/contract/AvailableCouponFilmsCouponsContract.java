/*
 * Describes a paged screen of films that a coupon can be used for. The model has two requests, one
 * for the film list and one for a single film's SKU info, and each returns an Observable built
 * from a parameter map. The view receives an adapter, the coupon data, refresh and load-more
 * completion signals, the more-data state, and a SKU bean for opening a selection window.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AvailableCouponFilmsNewAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 可用点播券的影片
 */
public interface AvailableCouponFilmsCouponsContract {
    interface View extends IView {
        void setAdapter(AvailableCouponFilmsNewAdapter availableCouponFilmsAdapter);

        void setCouponData(CouponBean couponBean);

        void onRefreshComplete();

        void onLoadMoreComplete();

        /**
         * This call and onNoLoadMoreData report opposite states: whether another page can still be
         * requested.
         */
        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void createSkuWindow(SkuInfoBean skuInfoBean);

        void showViteStatus(int statu);

        void refreshView();
    }

    interface Model extends IModel {
        //获取可观看影片
        Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> params);

        //获取可观看影片sku信息
        Observable<BaseDataBean<SkuInfoBean>> getAvailableFilmSku(Map<String, String> params);
    }
}
