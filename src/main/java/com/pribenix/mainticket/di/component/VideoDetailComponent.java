/*
 * Builds the activity-scoped Dagger graph for VideoDetailActivity from AppComponent's bindings and
 * VideoDetailModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.VideoDetailModule;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = VideoDetailModule.class)
public interface VideoDetailComponent {


    void inject(VideoDetailActivity activity);
}
