/*
 * Defines the sell-ticket screen and its four data calls. The View installs a
 * TicketRecyclerTypeAdapter and is told when refresh or load-more ends, with flags for an empty
 * view or a more tip. It is also given a prevue item position, top data and SKU info, and it
 * reports its network type. The Model returns the film list as a bare TicketShowBean Observable,
 * unlike its other three calls (SKU info, available coupons and ticket acceptance), which arrive
 * wrapped in BaseDataBean, each built from a string map.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.AvailableCouponBean;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.adapter.TicketRecyclerTypeAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface SellTicketContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setTicketRecyclerTypeAdapter(TicketRecyclerTypeAdapter adapter);

        void onRefreshComplete(boolean needShowEmpty);

        void onLoadMoreComplete(boolean needShowMoreTip);

        void showPrevueItemPosition(int position);

        void showTopViewData(TicketShowBean ticketShowBeans);

        void showViteStatus(int which);

        String getNetWorkType();

        void setSKUInfo(SkuInfoBean data);

        void getFilmListFinish(TicketRecyclerTypeAdapter adapter);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<TicketShowBean> getFilmList(Map<String, String> map);

        Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> stringStringMap);

        Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> averageEvalStringMap);

        Observable<BaseDataBean<SkuIdResult>> acceptTicketForShow(Map<String, String> stringStringMap);
    }
}
