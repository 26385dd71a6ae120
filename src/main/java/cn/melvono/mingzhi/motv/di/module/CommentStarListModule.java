/*
 * Stores the comment star list view passed in and provides it and an injected CommentStarListModel
 * as the CommentStarListContract View and Model, each under @FragmentScope rather than an activity
 * scope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CommentStarListContract;
import cn.melvono.mingzhi.motv.mvp.model.CommentStarListModel;

import com.jess.arms.di.scope.FragmentScope;

import dagger.Provides;

@dagger.Module
public class CommentStarListModule {
    private CommentStarListContract.View view;
    public CommentStarListModule(CommentStarListContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    CommentStarListContract.View provideCommentStarListView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    CommentStarListContract.Model provideCommentStarListModel(CommentStarListModel model) {
        // Returns the injected model itself.
        return model;
    }
}
