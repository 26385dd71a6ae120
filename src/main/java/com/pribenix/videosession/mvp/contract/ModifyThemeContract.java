/*
 * Declares the room theme editor. The Model sends updated room info, and the View is told on
 * success.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * roomModifyInfo returns an untyped BaseDataBean. The View is only told of success through
 * roomModifyInfoSuccess, which takes no data.
 */
public interface ModifyThemeContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //更新房间信息成功了
        void roomModifyInfoSuccess();
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        //更新房间信息
        Observable<BaseDataBean> roomModifyInfo(Map<String,String> map);
    }
}
