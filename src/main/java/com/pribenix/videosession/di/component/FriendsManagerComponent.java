/*
 * Component for FriendsManagerActivity that combines FriendsManagerModule with the AppComponent
 * dependency and the FriendsManagerContract.View passed to the Builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.FriendsManagerModule;
import com.pribenix.videosession.mvp.contract.FriendsManagerContract;
import com.pribenix.videosession.mvp.ui.activity.FriendsManagerActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FriendsManagerModule.class)
public interface FriendsManagerComponent {
    void inject(FriendsManagerActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FriendsManagerContract.View view);

        Builder appComponent(AppComponent appComponent);

        FriendsManagerComponent build();
    }
}
