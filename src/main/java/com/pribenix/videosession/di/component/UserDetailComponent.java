/*
 * Dagger component for UserDetailActivity, joining UserDetailModule with the bindings AppComponent
 * exposes. The activity supplies its view and the app component to the Builder, builds, and
 * injects itself.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.UserDetailModule;
import com.pribenix.videosession.mvp.contract.UserDetailContract;
import com.pribenix.videosession.mvp.ui.activity.UserDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserDetailModule.class)
public interface UserDetailComponent {
    void inject(UserDetailActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserDetailContract.View view);

        /**
         * Required dependency; build() throws IllegalStateException when it is missing.
         */
        Builder appComponent(AppComponent appComponent);

        UserDetailComponent build();

    }
}
