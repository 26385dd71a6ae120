/*
 * Dagger component that fills the @Inject fields of InMovieCreatingCommentActivity. It draws on
 * objects exposed by AppComponent, the model binding in InMovieCreatingCommentModule, and the view
 * instance handed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.InMovieCreatingCommentModule;
import com.pribenix.videosession.mvp.contract.InMovieCreatingCommentContract;
import com.pribenix.videosession.mvp.ui.activity.InMovieCreatingCommentActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InMovieCreatingCommentModule.class)
public interface InMovieCreatingCommentComponent {
    void inject(InMovieCreatingCommentActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InMovieCreatingCommentContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build() throws if view or appComponent was never set, so both builder
         * calls must come first.
         */
        InMovieCreatingCommentComponent build();
    }
}
