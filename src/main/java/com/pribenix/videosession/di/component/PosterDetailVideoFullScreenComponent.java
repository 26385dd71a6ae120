/*
 * Dagger component for PosterDetailVideoFullScreenActivity. It combines AppComponent's exposed
 * objects, the model binding in PosterDetailVideoFullScreenModule and a view instance supplied at
 * build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PosterDetailVideoFullScreenModule;
import com.pribenix.videosession.mvp.contract.PosterDetailVideoFullScreenContract;
import com.pribenix.videosession.mvp.ui.activity.PosterDetailVideoFullScreenActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PosterDetailVideoFullScreenModule.class)
public interface PosterDetailVideoFullScreenComponent {
    void inject(PosterDetailVideoFullScreenActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PosterDetailVideoFullScreenContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws if view or appComponent was not supplied, since the generated builder checks each
         * required input.
         */
        PosterDetailVideoFullScreenComponent build();
    }
}
