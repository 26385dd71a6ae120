/*
 * Supplies FanNearbyFragment with EditText-free screen objects from FanNearbyModule and shared
 * ones from AppComponent. The fragment's view is bound through the Builder before build.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.FanNearbyModule;
import com.pribenix.videosession.mvp.contract.FanNearbyContract;
import com.pribenix.videosession.mvp.ui.fragment.FanNearbyFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FanNearbyModule.class)
public interface FanNearbyComponent {
    void inject(FanNearbyFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FanNearbyContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if view or appComponent is unset.
         */
        FanNearbyComponent build();
    }
}
