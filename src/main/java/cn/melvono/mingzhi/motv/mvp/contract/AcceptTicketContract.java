/*
 * Defines the contract for a list of tickets awaiting acceptance. The model fetches that list as
 * an Observable built from a string parameter map. The view receives a ready adapter, or is told
 * to show an error state or an empty state.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.AcceptTicketBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AcceptTicketAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface AcceptTicketContract {
    interface View extends IView {
        void setAdapter(AcceptTicketAdapter adapter);
        void showErrorView();
        void showEmptyView();
    }

    interface Model extends IModel {

        //查询待接受优惠券列表
        Observable<BaseDataBean<List<AcceptTicketBean>>> getAcceptTicketList(Map<String, String> params);

    }
}
