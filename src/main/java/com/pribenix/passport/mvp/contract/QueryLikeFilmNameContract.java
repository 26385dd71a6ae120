/*
 * Favourite-film contract. The model searches movies and saves personal info, and the view
 * receives a ready QuerLikeFilmAdapter plus a save-success signal.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.MovieSearchBeanList;
import com.pribenix.passport.mvp.ui.adapter.QuerLikeFilmAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 喜欢的电影
 */

public interface QueryLikeFilmNameContract {
    interface Model extends IModel {
        Observable<BaseDataBean<MovieSearchBeanList>> movieSearch(Map<String, String> map);

        Observable<BaseDataBean> savePersonalInfo(Map<String, String> map);
    }

    interface View extends IView {
        /**
         * The view is given a built adapter, not the MovieSearchBeanList, so it does not map
         * search results itself.
         */
        void setAdapter(QuerLikeFilmAdapter adapter);

        void saveSuccess();
    }
}
