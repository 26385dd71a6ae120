/*
 * Dagger component that injects HallPremiereFragment at fragment scope, joining
 * HallPremiereModule's model binding with the objects AppComponent exposes. Before build() is
 * called, its builder must be given the view, bound as HallPremiereContract.View, and the
 * AppComponent.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videohall.di.module.HallPremiereModule;
import com.pribenix.videohall.mvp.contract.HallPremiereContract;
import com.pribenix.videohall.mvp.ui.fragment.HallPremiereFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = HallPremiereModule.class, dependencies = AppComponent.class)
public interface HallPremiereComponent {

    void inject(HallPremiereFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(HallPremiereContract.View view);

        Builder appComponent(AppComponent appComponent);

        HallPremiereComponent build();
    }
}
