/*
 * Declares a detail screen for given tickets. The model fetches a GiveTicketDetailBean. The view
 * receives an adapter and can show error or empty states.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.GiveTicketAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 送票明细
 */

public interface GivenTicketDetailContract {
    interface View extends IView {
        void setAdapter(GiveTicketAdapter adapter);

        void showErrorView();

        void showEmptyView();

        /**
         * The give action passes the adapter together with the order id, type, count, title and
         * content.
         */
        void setGoToGiveClick(GiveTicketAdapter adapter,String orderId,int type,int giveNum,String title,String content);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<GiveTicketDetailBean>> getGiveTicketDetail(Map<String, String> params);
    }

}
