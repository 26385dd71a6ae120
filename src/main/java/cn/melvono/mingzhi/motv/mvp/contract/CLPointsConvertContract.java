/*
 * Declares a screen for converting points to cash. The model fetches share info and submits a cash
 * withdrawal. The view receives a bean for the share dialog, plus separate success and failure
 * callbacks for the withdrawal.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.CashWithdrawalBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CLPointsConvertContract {
    interface View extends IView {
        void shareDialog(MyPointBean obj);

        void cashWithdrawalSuc(BaseDataBean<CashWithdrawalBean> basedata);

        /**
         * Failure carries only a message string, while success receives the full wrapped response.
         */
        void cashWithdrawalFail(String msg);

    }

    interface Model extends IModel {
        Observable<BaseDataBean<MyPointBean>> getShareInfo(Map<String, String> params);

        Observable<BaseDataBean<CashWithdrawalBean>> getCashWithdrawal(Map<String, String> params);
    }

}
