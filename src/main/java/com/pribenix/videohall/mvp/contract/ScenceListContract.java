/*
 * Contract for a list of completed sessions. The View gets a first page, a failure or a further
 * page, and the Model fetches RoomCompletedList pages keyed by a String map.
 */
package com.pribenix.videohall.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videohall.bean.RoomCompletedList;

import io.reactivex.Observable;

import java.util.Map;

public interface ScenceListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setCompletedList(RoomCompletedList bean);

        void setCompletedListFail();

        /**
         * Uses the same RoomCompletedList type as setCompletedList; only the call differs.
         */
        void setCompletedListMore(RoomCompletedList bean);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,如是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<RoomCompletedList>> getScenceCompletedList(Map<String,String> params);
    }
}
