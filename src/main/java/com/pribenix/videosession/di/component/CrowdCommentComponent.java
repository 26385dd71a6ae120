/*
 * Dagger component that fills CrowdCommentActivity's @Inject fields, drawing shared objects from
 * AppComponent and screen objects from CrowdCommentModule. The Builder needs both the view and the
 * AppComponent before build.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CrowdCommentModule;
import com.pribenix.videosession.mvp.contract.CrowdCommentContract;
import com.pribenix.videosession.mvp.ui.activity.CrowdCommentActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped bindings exist once per built component, so each newly built component gets
 * fresh instances.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CrowdCommentModule.class)
public interface CrowdCommentComponent {
    void inject(CrowdCommentActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdCommentContract.View view);

        Builder appComponent(AppComponent appComponent);

        CrowdCommentComponent build();
    }
}
