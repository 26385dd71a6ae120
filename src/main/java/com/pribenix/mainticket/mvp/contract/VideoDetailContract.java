/*
 * Defines the video detail screen. The View receives the detail bean, a photo adapter and a footer
 * for it, a pager adapter with its ShareInfoBean, SKU info, a new like count, a status code and an
 * onVideoDestroy notice. The Model fetches detail and SKU info as typed BaseDataBean results, and
 * sends share and like requests that return a raw BaseDataBean, each from a string map.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.ui.adapter.DetailPagerAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetailPhotoAdapter;
import com.pribenix.share.bean.ShareInfoBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface VideoDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setVideoDetailInfo(VideoDetailBean videoDetailInfo);

        void setAdapter(VideoDetailPhotoAdapter adapter);

        void setTicketPagerAdapter(DetailPagerAdapter adapter, ShareInfoBean shareInfo);

        void setSKUInfo(SkuInfoBean data);

        void setLikeSuccess(int likeCount);

        /**
         * The interface fixes no range for whitch; its meaning is set by the implementing view.
         */
        void showViewStatus(int whitch);

        void addPhotoFooter(VideoDetailPhotoAdapter photoFooter);

        void onVideoDestroy();

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<VideoDetailBean>> getVideoDetail(Map<String, String> searchMap);

        Observable<BaseDataBean> shareFilmGetPoint(Map<String, String> searchMap);

        Observable<BaseDataBean> likeFilmDetail(Map<String, String> userSearchMap);

        Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> stringStringMap);
    }
}
