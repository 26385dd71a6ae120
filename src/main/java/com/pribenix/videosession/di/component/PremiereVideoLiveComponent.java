/*
 * Dagger component for PremiereVideoLiveActivity. It fills the activity's @Inject fields from
 * AppComponent's exposed objects, PremiereVideoLiveModule's model binding and the view passed to
 * the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PremiereVideoLiveModule;
import com.pribenix.videosession.mvp.contract.PremiereVideoLiveContract;
import com.pribenix.videosession.mvp.ui.activity.PremiereVideoLiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PremiereVideoLiveModule.class)
public interface PremiereVideoLiveComponent {
    void inject(PremiereVideoLiveActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PremiereVideoLiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * The generated build() throws unless both view and appComponent were set beforehand.
         */
        PremiereVideoLiveComponent build();
    }
}
