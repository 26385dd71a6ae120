/*
 * Dagger component that injects MoreOperateFragment, drawing on AppComponent, the model binding in
 * MoreOperateModule and the view supplied through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.MoreOperateModule;
import com.pribenix.videosession.mvp.contract.MoreOperateContract;
import com.pribenix.videosession.mvp.ui.fragment.MoreOperateFragment;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MoreOperateModule.class)
public interface MoreOperateComponent {
    void inject(MoreOperateFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MoreOperateContract.View view);

        /**
         * Must be set before build(); otherwise Dagger's builder throws at build time.
         */
        Builder appComponent(AppComponent appComponent);

        MoreOperateComponent build();
    }
}
