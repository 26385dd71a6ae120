/*
 * Declares a detail screen whose model fetches a MobileMirInfoBean. The view receives that bean
 * through notifyDate and an int status through showViteStatus.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.MobileMirInfoBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface MobileMirDetailContract {
    interface View extends IView {
        void showViteStatus(int statu);
        void notifyDate(MobileMirInfoBean mobileMirInfo);
    }

    interface Model extends IModel {

        Observable<BaseDataBean<MobileMirInfoBean>> getMobileInfo(
                Map<String, String> params);
    }
}
