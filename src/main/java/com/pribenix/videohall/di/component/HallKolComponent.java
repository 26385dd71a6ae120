/*
 * Dagger component that injects HallKolFragment at fragment scope, combining HallKolModule's model
 * binding with the objects AppComponent exposes. Its builder must receive the fragment's view,
 * bound as HallKolContract.View, and the AppComponent before build() is called.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videohall.di.module.HallKolModule;
import com.pribenix.videohall.mvp.contract.HallKolContract;
import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = HallKolModule.class, dependencies = AppComponent.class)
public interface HallKolComponent {

    void inject(HallKolFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(HallKolContract.View view);

        Builder appComponent(AppComponent appComponent);

        HallKolComponent build();
    }
}
