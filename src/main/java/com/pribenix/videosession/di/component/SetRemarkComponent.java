/*
 * Dagger component for SetRemarkActivity, built from SetRemarkModule and the bindings AppComponent
 * exposes. The activity passes its view and the app component to the Builder, then injects itself.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.SetRemarkModule;
import com.pribenix.videosession.mvp.contract.SetRemarkContract;
import com.pribenix.videosession.mvp.ui.activity.SetRemarkActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SetRemarkModule.class)
public interface SetRemarkComponent {
    void inject(SetRemarkActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the supplied view as SetRemarkContract.View so it can be injected.
         */
        @BindsInstance
        Builder view(SetRemarkContract.View view);

        Builder appComponent(AppComponent appComponent);

        SetRemarkComponent build();

    }
}
