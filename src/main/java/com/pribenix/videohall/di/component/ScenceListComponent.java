/*
 * Dagger component that injects ScenceListActivity at activity scope, joining ScenceListModule's
 * model binding with AppComponent's objects. Its builder must receive the activity's view, bound
 * as ScenceListContract.View, and the AppComponent before build() is called.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.ScenceListModule;
import com.pribenix.videohall.mvp.contract.ScenceListContract;
import com.pribenix.videohall.mvp.ui.activity.ScenceListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ScenceListModule.class, dependencies = AppComponent.class)
public interface ScenceListComponent {

    void inject(ScenceListActivity activity);

    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(ScenceListContract.View view);

        Builder appComponent(AppComponent appComponent);

        ScenceListComponent build();
    }

}
