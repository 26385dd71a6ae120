/*
 * Component behind EditReleasePostActivity. It reads shared objects from AppComponent and screen
 * objects from EditReleasePostModule, with the EditReleasePostContract.View bound through the
 * Builder so the module can receive it.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.EditReleasePostModule;
import com.pribenix.videosession.mvp.contract.EditReleasePostContract;
import com.pribenix.videosession.mvp.ui.activity.EditReleasePostActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Scoped bindings live once per built component.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditReleasePostModule.class)
public interface EditReleasePostComponent {
    void inject(EditReleasePostActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(EditReleasePostContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditReleasePostComponent build();
    }
}
