/*
 * getModelList emits a List of InMovieModelBean and getModelDetail emits a single one, both handed
 * to the View unwrapped. setLike and setUnlike return raw BaseDataBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.InMovieModelBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CreateInMovieSelectModelContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        void getModelList(List<InMovieModelBean> result);

        void getModelDetail(InMovieModelBean result);

        /**
         * One callback serves both like and unlike, reporting the outcome only as a String.
         */
        void setLikeOrUnlike(String result);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<List<InMovieModelBean>>> getModelList(Map<String,String> jsonMap);

        Observable<BaseDataBean> setLike(Map<String,String> jsonMap);

        Observable<BaseDataBean> setUnlike(Map<String,String> jsonMap);

        Observable<BaseDataBean<InMovieModelBean>> getModelDetail(Map<String,String> jsonMap);
    }
}
