/*
 * Builds the object graph for CrowdfundingDetialActivity from CrowdfundingDetialModule plus
 * AppComponent. The caller supplies the CrowdfundingDetialContract.View and the AppComponent to
 * the Builder, calls build, then injects the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CrowdfundingDetialModule;
import com.pribenix.videosession.mvp.contract.CrowdfundingDetialContract;
import com.pribenix.videosession.mvp.ui.activity.CrowdfundingDetialActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CrowdfundingDetialModule.class)
public interface CrowdfundingDetialComponent {
    void inject(CrowdfundingDetialActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdfundingDetialContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Missing either required builder input makes build throw IllegalStateException.
         */
        CrowdfundingDetialComponent build();
    }
}
