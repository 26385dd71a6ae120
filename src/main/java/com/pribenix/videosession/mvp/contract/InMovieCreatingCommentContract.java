/*
 * Declares the in movie creation screen. The Model fetches a model's detail and the current task
 * state, and the View gets each result through its own callback.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.InMovieModelBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Each Model call pairs with one View callback: getModelDetail with getModelDetail, and
 * queryMagicTask with returnMagicTaskState.
 */
public interface InMovieCreatingCommentContract {
    /**
     * Both callbacks take the unwrapped bean, not the BaseDataBean the Model emits.
     */
    interface View extends IView {
        /**
         * Shares its name with the Model method but takes the InMovieModelBean itself.
         */
        void getModelDetail(InMovieModelBean bean);
        /*获取当前任务状态*/
        void returnMagicTaskState(CreateMovieTaskBean bean);
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        /**
         * Takes a string map and emits an InMovieModelBean wrapped in BaseDataBean.
         */
        Observable<BaseDataBean<InMovieModelBean>> getModelDetail(Map<String,String> map);
        /*获取当前任务状态*/
        Observable<BaseDataBean<CreateMovieTaskBean>> queryMagicTask(Map<String, String> map);
    }

}
