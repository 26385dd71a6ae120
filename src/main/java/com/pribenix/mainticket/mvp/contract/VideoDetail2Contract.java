/*
 * Defines the VideoDetail2 screen, whose room list arrives in pages. The View takes the detail
 * bean, a like count, and SKU info together with its performance id. It also takes room lists that
 * either replace or extend the shown list, each with a has-next flag, or a blank-list signal. The
 * Model covers detail, like, paged room, shareFilmGetPoint and SKU calls, each an Observable built
 * from a string map.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.FilmRoom;
import com.pribenix.mainticket.bean.FilmRoomResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface VideoDetail2Contract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setVideoDetail(VideoDetailBean data);

        void showViteStatus(int which);

        void setLikeSuccess(int likeCount);

        void setRoomlist(List<FilmRoom> roomlist, boolean isHasNext);

        void setRoomlistMore(List<FilmRoom> roomlist, boolean isHasNext);

        void setSKUInfo(SkuInfoBean data, String performanceId);

        void setRoomlistBlank();

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<VideoDetailBean>> getVideoDetail(Map<String, String> stringStringMap);

        /**
         * likeFilmDetail and shareFilmGetPoint return a raw BaseDataBean, so callers read no typed
         * payload from them.
         */
        Observable<BaseDataBean> likeFilmDetail(Map<String, String> map);

        Observable<BaseDataBean<FilmRoomResult>> getFilmRoomV3(Map<String, String> stringStringMap);

        Observable<BaseDataBean> shareFilmGetPoint(Map<String, String> stringStringMap);

        Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> stringStringMap);
    }
}
