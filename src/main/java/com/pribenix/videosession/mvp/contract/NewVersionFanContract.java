/*
 * Pairs a fan home View with two Model calls, each returning a typed bean in BaseDataBean.
 * NewHomeFanBean goes to getFanHomeData and ItemFanListBean to getRecommendData. onError, which
 * takes only a message, is the one failure hook shared by both requests.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.newfan.ItemFanListBean;
import com.pribenix.videosession.bean.newfan.NewHomeFanBean;

import io.reactivex.Observable;

import java.util.Map;

public interface NewVersionFanContract {
    interface View extends IView {
        //通用异常处理
        void onError(String msg);

        void getFanHomeData(NewHomeFanBean fanBean);

        void getRecommendData(ItemFanListBean fanListBean);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<NewHomeFanBean>> getFanIndex(Map<String,String> params);

        Observable<BaseDataBean<ItemFanListBean>> getRecommendList(Map<String,String> params);
    }
}
