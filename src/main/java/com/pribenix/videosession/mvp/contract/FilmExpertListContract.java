/*
 * Declares the film review expert screen. The Model has two paged list calls, one for experts and
 * one for an expert's works.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.ExpertProductionListBean;
import com.pribenix.videosession.bean.FilmExpertListBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 影评专家列表
 */

public interface FilmExpertListContract {

    /**
     * Both calls take a string map and return typed beans wrapped in BaseDataBean.
     */
    interface Model extends IModel {
        //获取专家列表
        Observable<BaseDataBean<FilmExpertListBean>> getExpertList(Map<String, String> map);
        //专家作品列表
        Observable<BaseDataBean<ExpertProductionListBean>> getExpertProductionList(Map<String, String> map);
    }

    /**
     * These callbacks carry no list data, only a status int, a refresh signal and nextPageFlag.
     * The lists reach the screen outside these callbacks, and nextPageFlag shows whether another
     * page can be loaded.
     */
    interface View extends IView {
        //没有消息记录
        void showViteStatus(int status);
        //刷新
        void refreshComplete();
        //加载更多
        void loadMoreData(boolean nextPageFlag);
    }
}
