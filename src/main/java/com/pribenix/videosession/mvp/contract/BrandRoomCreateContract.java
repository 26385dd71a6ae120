/*
 * Pairs a View and a Model for creating a hall. createHall takes its parameters as a string map
 * and emits a BaseDataBean wrapping a RoomIdResult, while the View is told only an int hall type
 * on success.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.RoomIdResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * <p>描述：创建品牌厅</p>
 */
public interface BrandRoomCreateContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {
        void createHallSuccess(int hallType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<RoomIdResult>> createHall(Map<String,String> jsonMap);
    }
}
