/*
 * Covers binding, querying and unbinding a VR device, with each request issued by the model as an
 * Observable. The view has a separate callback for each outcome: bind success, a wrong bind code,
 * unbind success, and query success or failure.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.VRDeviceBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface BindVRDeviceContract {
    interface View extends IView {
        void bindSuccess();

        //绑定code错误弹框
        void bindCodeWrong();

        //解绑成功
        void relieveSuccess();

        //查询我的vr设备信息成功
        void queryMyVRSuccess(VRDeviceBean basedata);

        void queryMyVRError();
    }

    interface Model extends IModel {
        //绑定VR设备
        Observable<BaseDataBean> bindVRDevice(Map<String, String> params);

        /**
         * Query and unbind both carry a VRDeviceBean payload, while bind returns an untyped
         * envelope.
         */
        Observable<BaseDataBean<VRDeviceBean>> queryMyVRDevice(Map<String, String> params);

        //vr解绑
        Observable<BaseDataBean<VRDeviceBean>> relieveVRDevice(Map<String, String> params);
    }

}
