/*
 * Defines the film festival screen and its three data calls. The View takes the loaded
 * FilmFestivalBean, two adapters, refresh and status callbacks, a success-or-error pair for taking
 * a ticket, and a remainder and total passed as strings. The Model fetches festival data, submits
 * an answer and accepts a ticket, each as an Observable of a BaseDataBean-wrapped result built
 * from a string map.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SubmitAnswerResult;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestivalFristAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestlDeailPagerAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface FilmFestivalContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setData(FilmFestivalBean data);

        void setAdapter(FilmFestivalFristAdapter adapter);

        void setFilmFestivalDeailAdapter(FilmFestlDeailPagerAdapter adapter);

        void onRefreshComplete();

        void showViewStatus(int which);

        void accessTicketError(String message);

        void accessTicketSuccess();

        /**
         * Both counts arrive as strings, so any number formatting happens before this call.
         */
        void setRemainder(String remainder, String total);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<FilmFestivalBean>> getFilmFestival(Map<String, String> filmid);

        Observable<BaseDataBean<SubmitAnswerResult>> submitAnswer(Map<String, String> stringStringMap);

        Observable<BaseDataBean<SkuIdResult>> acceptTicket(Map<String, String> stringStringMap);
    }
}
