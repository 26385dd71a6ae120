/*
 * Dagger component for EditLongPosterPushActivity, joining EditLongPosterPushModule with the
 * AppComponent dependency. The Builder must receive the EditLongPosterPushContract.View and the
 * AppComponent before build returns a usable component.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.EditLongPosterPushModule;
import com.pribenix.videosession.mvp.contract.EditLongPosterPushContract;
import com.pribenix.videosession.mvp.ui.activity.EditLongPosterPushActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditLongPosterPushModule.class)
public interface EditLongPosterPushComponent {
    void inject(EditLongPosterPushActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the exact instance passed in, so module providers asking for this view get that
         * object; null is rejected.
         */
        @BindsInstance
        Builder view(EditLongPosterPushContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditLongPosterPushComponent build();
    }
}
