/*
 * Declares the contract for an acceptance record list. The model returns the records as an
 * Observable wrapped in BaseDataBean. The view receives an adapter, a refresh-complete signal, an
 * int status code and a redraw request.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.AcceptTicketRecordBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AcceptTicketRecordAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface AcceptTicketRecordContract {
    interface View extends IView {
        void setAdapter(AcceptTicketRecordAdapter mAdapter);

        void onRefreshComplete();

        /**
         * The status is a bare int, and this contract gives no meaning to any of its values.
         */
        void showViteStatus(int statu);

        void refreshView();

    }

    interface Model extends IModel {

        Observable<BaseDataBean<List<AcceptTicketRecordBean>>> getAcceptTicketRecordList(Map<String, String> params);
    }
}
