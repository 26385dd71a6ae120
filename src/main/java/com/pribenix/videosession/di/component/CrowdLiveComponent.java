/*
 * Injects CrowdPlayLiveActivity with objects from CrowdLiveModule and from the AppComponent
 * dependency. The view is bound through the Builder so module providers can receive
 * CrowdLiveContract.View.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CrowdLiveModule;
import com.pribenix.videosession.mvp.contract.CrowdLiveContract;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdPlayLiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CrowdLiveModule.class)
public interface CrowdLiveComponent {
    void inject(CrowdPlayLiveActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdLiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        CrowdLiveComponent build();
    }
}
