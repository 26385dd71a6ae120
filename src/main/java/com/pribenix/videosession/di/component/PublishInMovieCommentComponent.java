/*
 * Dagger component for PublishInMovieCommentActivity built from PublishInMovieCommentModule plus
 * the bindings AppComponent exposes. The Builder receives the view and the app component, and
 * inject wires the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PublishInMovieCommentModule;
import com.pribenix.videosession.mvp.contract.PublishInMovieCommentContract;
import com.pribenix.videosession.mvp.ui.activity.PublishInMovieCommentActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PublishInMovieCommentModule.class)
public interface PublishInMovieCommentComponent {
    void inject(PublishInMovieCommentActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PublishInMovieCommentContract.View view);

        Builder appComponent(AppComponent appComponent);

        PublishInMovieCommentComponent build();

    }
}
