/*
 * Wires EditPushPostActivity by combining EditPushPostModule, the EditPushPostContract.View given
 * to the Builder, and the AppComponent dependency. Build first, then call inject with the
 * activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.EditPushPostModule;
import com.pribenix.videosession.mvp.contract.EditPushPostContract;
import com.pribenix.videosession.mvp.ui.activity.EditPushPostActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditPushPostModule.class)
public interface EditPushPostComponent {
    void inject(EditPushPostActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(EditPushPostContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditPushPostComponent build();
    }
}
