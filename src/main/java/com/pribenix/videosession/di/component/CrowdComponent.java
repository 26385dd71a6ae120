/*
 * One component serves two screens, CrowdBeforeActivity and CrowdAfterActivity, both built on
 * CrowdModule and the CrowdContract.View given to the Builder. Scoped objects live per built
 * instance, so two separately built components share none of them.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CrowdModule;
import com.pribenix.videosession.mvp.contract.CrowdContract;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdAfterActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdBeforeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CrowdModule.class)
public interface CrowdComponent {
    /**
     * Overloaded inject; Dagger chooses the overload by the argument's static type, so pass the
     * concrete activity type.
     */
    void inject(CrowdBeforeActivity activity);

    void inject(CrowdAfterActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdContract.View view);

        Builder appComponent(AppComponent appComponent);

        CrowdComponent build();
    }
}
