/*
 * getModelList emits a ChangeFaceDetailModelBean, and getShareInfo emits a ShareInfoBean.
 * createMagicTask starts a task and queryMagicTask reads its state, both emitting a
 * CreateMovieTaskBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.ChangeFaceDetailModelBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;

import io.reactivex.Observable;

import java.util.Map;

public interface CreateCombinePhotoContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        void getChangeFaceDetail(ChangeFaceDetailModelBean result);

        void getShareDetail(ShareInfoBean result);

        /**
         * createMagicTask and returnMagicTaskState both receive the CreateMovieTaskBean type that
         * the Model's task requests emit.
         */
        void createMagicTask(CreateMovieTaskBean result);

        void returnMagicTaskState(CreateMovieTaskBean result);

        /**
         * Takes a String result, and no Model method in this contract corresponds to it.
         */
        void uploadFile(String result);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<ChangeFaceDetailModelBean>> getModelList(Map<String,String> jsonMap);

        Observable<BaseDataBean<CreateMovieTaskBean>> createMagicTask(Map<String,String> jsonMap);

        Observable<BaseDataBean<CreateMovieTaskBean>> queryMagicTask(Map<String,String> jsonMap);

        Observable<BaseDataBean<ShareInfoBean>> getShareInfo(Map<String,String> jsonMap);
    }
}
