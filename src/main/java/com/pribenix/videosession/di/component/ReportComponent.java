/*
 * Dagger component for ReportFragment, combining ReportModule with the bindings AppComponent
 * exposes. The fragment supplies its view and the app component to the Builder, then calls inject.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ReportModule;
import com.pribenix.videosession.mvp.contract.ReportContract;
import com.pribenix.videosession.mvp.ui.fragment.ReportFragment;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReportModule.class)
public interface ReportComponent {
    void inject(ReportFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The view instance is bound as ReportContract.View, so ReportModule providers can receive
         * it.
         */
        @BindsInstance
        Builder view(ReportContract.View view);

        Builder appComponent(AppComponent appComponent);

        ReportComponent build();

    }
}
