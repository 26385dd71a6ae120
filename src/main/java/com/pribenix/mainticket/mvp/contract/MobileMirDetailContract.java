/*
 * Defines the MobileMir detail screen. The Model fetches one MobileMirInfoBean, wrapped in
 * BaseDataBean, as an Observable for a string map. The View shows a status code or receives the
 * loaded bean through notifyDate.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.MobileMirInfoBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface MobileMirDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showViteStatus(int which);

        void notifyDate(MobileMirInfoBean infoBean);

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<MobileMirInfoBean>> getMobileInfo(Map<String, String> id);

    }
}
