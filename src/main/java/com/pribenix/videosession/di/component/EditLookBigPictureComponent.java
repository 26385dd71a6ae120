/*
 * Resolves EditLookBigPictureActivity's @Inject fields from EditLookBigPictureModule and from
 * objects AppComponent exposes. The Builder takes the screen's view as a bound instance and
 * AppComponent as a dependency.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.EditLookBigPictureModule;
import com.pribenix.videosession.mvp.contract.EditLookBigPictureContract;
import com.pribenix.videosession.mvp.ui.activity.EditLookBigPictureActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditLookBigPictureModule.class)
public interface EditLookBigPictureComponent {
    void inject(EditLookBigPictureActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(EditLookBigPictureContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException if either builder input was skipped.
         */
        EditLookBigPictureComponent build();
    }
}
