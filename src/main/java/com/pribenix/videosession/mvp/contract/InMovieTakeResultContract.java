/*
 * Declares the in movie result screen. The Model's magicFace call submits a task, and the View
 * gets either the created task or an error text.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CreateMovieTaskBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Success and failure use separate callbacks. Failure carries only a message string, not the bean.
 */
public interface InMovieTakeResultContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Gets the CreateMovieTaskBean taken out of the Model's BaseDataBean.
         */
        void uploadFileSuccess(CreateMovieTaskBean bean);//魔法任务提交成功
        /**
         * Gets the error text as a String for display.
         */
        void uploadFileFail(String errorMessage);//魔法提交任务失败
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        /*提交魔法表情包任务（带上传文件）*/
        Observable<BaseDataBean<CreateMovieTaskBean>> magicFace(Map<String, String> map);
    }
}
