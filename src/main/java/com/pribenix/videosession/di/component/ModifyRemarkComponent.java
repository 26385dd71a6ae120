/*
 * Dagger component that injects ModifyRemarkFragment from AppComponent's provisions,
 * ModifyRemarkModule's model binding and the view passed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ModifyRemarkModule;
import com.pribenix.videosession.mvp.contract.ModifyRemarkContract;
import com.pribenix.videosession.mvp.ui.fragment.ModifyRemarkFragment;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ModifyRemarkModule.class)
public interface ModifyRemarkComponent {
    void inject(ModifyRemarkFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ModifyRemarkContract.View view);

        /**
         * Required: the generated build() fails if this dependency or the view was not supplied.
         */
        Builder appComponent(AppComponent appComponent);

        ModifyRemarkComponent build();
    }
}
