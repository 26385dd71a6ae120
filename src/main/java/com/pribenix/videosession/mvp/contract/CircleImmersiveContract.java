/*
 * getMyVideoList emits a MyVideoResult, which the View takes through setVideoList or
 * setVideoListMore, and setVideoListFail has no arguments. delMyVideo returns a raw BaseDataBean,
 * while its View callback is given a list position.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.MyVideoResult;

import io.reactivex.Observable;

import java.util.Map;

public interface CircleImmersiveContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        void setVideoListMore(MyVideoResult list);

        void setVideoList(MyVideoResult list);

        void setVideoListFail();

        void delMyVideoSuccess(int position);

        void showViteStatus(int eventType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<MyVideoResult>> getMyVideoList(Map<String,String> jsonMap);

        Observable<BaseDataBean> delMyVideo(Map<String,String> jsonMap);
    }
}
