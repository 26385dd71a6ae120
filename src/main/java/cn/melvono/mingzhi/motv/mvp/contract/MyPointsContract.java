/*
 * Declares an invite-code screen. The model fetches a MyPointBean and saves a slogan. The view
 * receives that bean, or a bare success signal when the slogan is saved.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.MyPointBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface MyPointsContract {

    interface View extends IView {
        void getInviteCode(MyPointBean myPoint);
        void saveSloganSuccess();
    }

    interface Model extends IModel {
        Observable<BaseDataBean<MyPointBean>> getInviteCode(Map<String, String> params);
        Observable<BaseDataBean> saveSlogan(Map<String, String> params);
    }

}
