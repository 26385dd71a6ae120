/*
 * Pairs a photo-screen View with a Model whose four calls each take a string-keyed parameter map
 * and return an RxJava Observable of BaseDataBean. Typed payloads match View callbacks by type:
 * getPhotoList yields the TakePhotoPicBean that getPhotoListSuccess takes, and magicFace the
 * CreateMovieTaskBean that uploadFileSuccess takes.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.TakePhotoPicBean;
import com.pribenix.videosession.bean.TakePhotoTips;

import io.reactivex.Observable;

import java.util.Map;

public interface MovieTakePhotoFirstContract {
    interface View extends IView {
        void getPhotoListSuccess(TakePhotoPicBean picBean);
        void uploadFileSuccess(CreateMovieTaskBean taskBean);
        void setPrivacyTips(String tips);
        void delPhotoOver(String msg);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<TakePhotoPicBean>> getPhotoList(
                Map<String, String> params);

        Observable<BaseDataBean<CreateMovieTaskBean>> magicFace(
                Map<String, String> params);

        /**
         * Yields a TakePhotoTips bean, but setPrivacyTips takes a plain String, so the tip text
         * has to be read out of the bean first.
         */
        Observable<BaseDataBean<TakePhotoTips>> getPrivacyTips(
                Map<String, String> params);

        Observable<BaseDataBean> delPhoto(
                Map<String, String> params);
    }
}
