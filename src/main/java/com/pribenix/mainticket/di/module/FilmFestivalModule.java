/*
 * Dagger module for the film festival screen. The view comes in through the constructor and is
 * handed out unchanged, and the concrete model is exposed as the contract's Model, both under
 * activity scope.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.FilmFestivalContract;
import com.pribenix.mainticket.mvp.model.FilmFestivalModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FilmFestivalModule {
    private FilmFestivalContract.View view;

    /**
     * 构建FilmFestivalModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FilmFestivalModule(FilmFestivalContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    FilmFestivalContract.View provideFilmFestivalView() {
        return view;
    }

    @ActivityScope
    @Provides
    FilmFestivalContract.Model provideFilmFestivalModel(FilmFestivalModel model) {
        return model;
    }
}
