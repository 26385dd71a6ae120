/*
 * Holds the festival-comment View given at construction and provides it to an activity-scoped
 * component, along with FestivalCommentModel as the contract Model. A null view is accepted here
 * but rejected when the View is requested.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FestivalCommentContract;
import cn.melvono.mingzhi.motv.mvp.model.FestivalCommentModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class FestivalCommentModule {
    private FestivalCommentContract.View view;

    /**
     * 构建FestivalCommentModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FestivalCommentModule(FestivalCommentContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    FestivalCommentContract.View provideFestivalCommentView() {
        return this.view;
    }


    /**
     * Dagger builds the FestivalCommentModel argument.
     */
    @ActivityScope
    @Provides
    FestivalCommentContract.Model provideFestivalCommentModel(FestivalCommentModel model) {
        return model;
    }
}
