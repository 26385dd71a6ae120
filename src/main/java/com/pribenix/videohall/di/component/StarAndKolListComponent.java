/*
 * Dagger component that injects StarAndKolListActivity at activity scope, joining
 * StarAndKolListModule's model binding with AppComponent's objects. Before build() is called, its
 * builder must receive the view, bound as StarAndKolListContract.View, and the AppComponent.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.StarAndKolListModule;
import com.pribenix.videohall.mvp.contract.StarAndKolListContract;
import com.pribenix.videohall.mvp.ui.activity.StarAndKolListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = StarAndKolListModule.class, dependencies = AppComponent.class)
public interface StarAndKolListComponent {

    void inject(StarAndKolListActivity activity);

    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(StarAndKolListContract.View view);

        Builder appComponent(AppComponent appComponent);

        StarAndKolListComponent build();
    }

}
