/*
 * Fragment-scoped Dagger graph for CommentReplySecondFragment, built from
 * CommentReplaySecondModule, the parent AppComponent and a CommentReplySecondContract.View
 * supplied through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CommentReplaySecondModule;
import com.pribenix.videosession.mvp.contract.CommentReplySecondContract;
import com.pribenix.videosession.mvp.ui.fragment.CommentReplySecondFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 二级评论列表
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CommentReplaySecondModule.class)
public interface CommentReplySecondComponent {

    void inject(CommentReplySecondFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CommentReplySecondContract.View view);

        Builder appComponent(AppComponent appComponent);

        CommentReplySecondComponent build();
    }

}
