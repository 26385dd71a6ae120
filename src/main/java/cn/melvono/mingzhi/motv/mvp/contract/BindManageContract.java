/*
 * Declares management of third-party account bindings. The model can query the bind status, ask to
 * unbind and ask to bind, and each request is built from a parameter map. The view receives an
 * adapter and an int status.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.mvp.model.ThirdAccountListBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.BindManageAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface BindManageContract {
    interface View extends IView {

        void setAdapter(BindManageAdapter adapter);

        void showViteStatus(int statu);

    }

    interface Model extends IModel {

        // 第三方账号绑定状态查询
        Observable<BaseDataBean<ThirdAccountListBean>> thirdAccountBindStatus(Map<String, String> params);

        //第三方账号申请解绑
        Observable<BaseDataBean> thirdAccountUnbind(Map<String, String> params);

        //第三方账号申请绑定
        Observable<BaseDataBean> thirdAccountBind(Map<String, String> params);

    }
}
