/*
 * Dagger component that injects CommentReplyActivity under activity scope, from
 * CommentReplyModule, the AppComponent dependency and a view handed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CommentReplyModule;
import com.pribenix.videosession.mvp.contract.CommentReplyContract;
import com.pribenix.videosession.mvp.ui.activity.CommentReplyActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 回复列表
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CommentReplyModule.class)
public interface CommentReplyComponent {

    void inject(CommentReplyActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view as CommentReplyContract.View, so CommentReplyModule can take it as a
         * parameter without providing it.
         */
        @BindsInstance
        Builder view(CommentReplyContract.View view);

        Builder appComponent(AppComponent appComponent);

        CommentReplyComponent build();
    }

}
