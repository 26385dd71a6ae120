/*
 * Dagger component for MySceneActivity. It draws on AppComponent's provisions, MySceneModule's
 * bindings and a MySceneContract.View passed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.MySceneModule;
import com.pribenix.videosession.mvp.contract.MySceneContract;
import com.pribenix.videosession.mvp.ui.activity.MySceneActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MySceneModule.class)
public interface MySceneComponent {
    /**
     * Fills fields on an existing activity and does not construct it; call it after build().
     */
    void inject(MySceneActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MySceneContract.View view);

        Builder appComponent(AppComponent appComponent);

        MySceneComponent build();
    }
}
