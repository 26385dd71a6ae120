/*
 * Activity-scoped Dagger component that injects BrandRoomCreateActivity from BrandRoomCreateModule
 * bindings plus whatever AppComponent exposes. The builder takes the view and the app component,
 * then build() creates it.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.BrandRoomCreateModule;
import com.pribenix.videosession.mvp.contract.BrandRoomCreateContract;
import com.pribenix.videosession.mvp.ui.activity.BrandRoomCreateActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = BrandRoomCreateModule.class)
public interface BrandRoomCreateComponent {
    void inject(BrandRoomCreateActivity activity);

    /**
     * build() fails unless both view and appComponent were supplied first.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BrandRoomCreateContract.View view);

        Builder appComponent(AppComponent appComponent);

        BrandRoomCreateComponent build();
    }
}
