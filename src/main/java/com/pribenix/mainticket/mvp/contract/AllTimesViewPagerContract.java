/*
 * Defines the same View and Model shape as AllTimesContract, minus the scroll-to-position call.
 * The View takes an AllTimesRecyclerViewAdapter, a status code, the left-image size flag and a
 * refresh-complete callback. The Model returns an Observable of BaseDataBean-wrapped
 * AllTimesRoomBean data for a string map.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.AllTimesRoomBean;
import com.pribenix.mainticket.mvp.ui.adapter.AllTimesRecyclerViewAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface AllTimesViewPagerContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * 显示左上角的location
         */
        void showLeftImg(boolean isBig);

        void setAdapter(AllTimesRecyclerViewAdapter adapter);

        void showViewStatus(int which);

        void onRefreshComplete();


    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<AllTimesRoomBean>> getFilmRoomData(Map<String, String> filmid);

    }
}
