/*
 * Dagger component that fills MyKolFragment's @Inject fields using AppComponent, MyKolModule's
 * model binding and the view bound at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.MyKolModule;
import com.pribenix.videosession.mvp.contract.MyKolContract;
import com.pribenix.videosession.mvp.ui.fragment.MyKolFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MyKolModule.class)
public interface MyKolComponent {
    void inject(MyKolFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The bound view becomes injectable anywhere in this graph under the contract View type.
         */
        @BindsInstance
        Builder view(MyKolContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyKolComponent build();
    }
}
