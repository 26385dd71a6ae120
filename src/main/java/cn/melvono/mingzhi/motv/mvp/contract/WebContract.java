package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.GiveCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Contract for the web page screen, carrying requests made by the h5 page as well as gift code
 * creation.
 */
public interface WebContract {

    interface View extends IView {
        /**
         * 获取赠送码的结果
         *
         * @param code
         * @param bean
         */
        void whenGetCode(int code, GiveCodeBean bean);

        /**
         * h5的请求结果回传
         *
         * @param response
         * @param num
         */
        void backH5Request(String response, String num);


        /**
         * 添加为好友申请
         *
         * @param receiverId
         * @param token
         */
        void frendApply(String receiverId, int token);
    }

    /**
     * The two H5 methods take the url and headers from the caller, so the page picks the endpoint
     * and headers on each call.
     */
    interface Model extends IModel {

        Observable<BaseDataBean> getAfsResult(Map<String, String> params);

        /**
         * h5的getRequest请求
         *
         * @param params
         * @param url
         * @return
         */
        Observable<BaseDataBean> getH5Request(Map<String, String> params, String url, Map<String, String> headers);

        /**
         * h5的postRequest请求
         *
         * @param params
         * @param url
         * @return
         */
        Observable<BaseDataBean> postH5Request(Map<String, String> params, String url, Map<String, String> headers);

        /**
         * 创建赠送码
         *
         * @param params
         * @return
         */
        Observable<BaseDataBean<GiveCodeBean>> createGiveCode(Map<String, String> params);
    }
}
