/*
 * Connects CrowdReleaseListActivity to CrowdReleaseListModule and AppComponent. The Builder takes
 * the screen's CrowdReleaseListContract.View as a bound instance and AppComponent as a dependency;
 * both are required before build.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CrowdReleaseListModule;
import com.pribenix.videosession.mvp.contract.CrowdReleaseListContract;
import com.pribenix.videosession.mvp.ui.activity.CrowdReleaseListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CrowdReleaseListModule.class)
public interface CrowdReleaseListComponent {
    void inject(CrowdReleaseListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdReleaseListContract.View view);

        /**
         * Only the objects AppComponent exposes through its methods are reachable here.
         */
        Builder appComponent(AppComponent appComponent);

        CrowdReleaseListComponent build();
    }
}
