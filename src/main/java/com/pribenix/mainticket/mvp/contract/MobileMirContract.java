/*
 * Defines the MobileMir list screen. The View installs a MobileMirAdapter, takes the loaded
 * MobileMirBean, and is told of pause state, status codes and the end of a refresh. It also
 * answers getNetWorkType as a string. The Model returns the list as an Observable of
 * BaseDataBean-wrapped MobileMirBean data for a string map.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.MobileMirBean;
import com.pribenix.mainticket.mvp.ui.adapter.MobileMirAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface MobileMirContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        String getNetWorkType();

        void setPause(boolean isPause);

        void showViteStatus(int which);

        void onRefreshComplete();

        void setMobileMirAdapter(MobileMirAdapter adapter);

        void setData(MobileMirBean mobileMirBean);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<MobileMirBean>> getMobileMirList(Map<String, String> map);
    }
}
