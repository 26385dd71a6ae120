/*
 * getMyFans takes a string parameter map and emits a CircleFanBean, which the View receives whole
 * through returnData. Separate callbacks end a refresh and report, via a boolean, whether more
 * data can load.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CircleFanBean;

import io.reactivex.Observable;

import java.util.Map;

public interface CircleFansContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {
        void returnData(CircleFanBean data);

        void refreshComplete();

        void loadMoreData(boolean isMore);

        void showViteStatus(int entranceType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<CircleFanBean>> getMyFans(Map<String,String> jsonMap);
    }
}
