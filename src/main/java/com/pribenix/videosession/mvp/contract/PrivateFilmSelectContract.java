/*
 * The view exposes only clickFilm, which carries the chosen FilmBean and its position. The model's
 * getFilmList returns an Observable of BaseDataBean<RoomBaseDataBean>, and no view method here
 * takes that type.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PrivateFilmSelectContract {

    interface View extends IView {

        void clickFilm(FilmBean filmBean, int position);
    }

    interface Model extends IModel {

        Observable<BaseDataBean<RoomBaseDataBean>> getFilmList(Map<String, String> params);
    }

}
