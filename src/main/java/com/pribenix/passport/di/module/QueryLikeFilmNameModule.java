/*
 * Binds a QueryLikeFilmName screen into Dagger under activity scope. provideChangeNicknameView
 * returns the View given to the constructor, and provideChangeNicknameModel returns the injected
 * QueryLikeFilmNameModel as the contract's Model.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.QueryLikeFilmNameContract;
import com.pribenix.passport.mvp.model.QueryLikeFilmNameModel;

import dagger.Provides;

@dagger.Module
public class QueryLikeFilmNameModule {
    private QueryLikeFilmNameContract.View view;

    /**
     * 构建QueryLikeFilmNameModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public QueryLikeFilmNameModule(QueryLikeFilmNameContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    QueryLikeFilmNameContract.View provideChangeNicknameView() {
        // The same view object is returned on every request.
        return this.view;
    }

    @ActivityScope
    @Provides
    QueryLikeFilmNameContract.Model provideChangeNicknameModel(QueryLikeFilmNameModel model) {
        return model;
    }
}
