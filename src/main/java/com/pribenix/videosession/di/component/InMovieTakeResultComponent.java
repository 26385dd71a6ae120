/*
 * Dagger component for InMovieTakeResultActivity. inject() sets the activity's @Inject fields from
 * AppComponent's exposed objects, InMovieTakeResultModule's bindings and the view bound through
 * the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.InMovieTakeResultModule;
import com.pribenix.videosession.mvp.contract.InMovieTakeResultContract;
import com.pribenix.videosession.mvp.ui.activity.InMovieTakeResultActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InMovieTakeResultModule.class)
public interface InMovieTakeResultComponent {
    void inject(InMovieTakeResultActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view can then be injected into anything in this graph that asks for the
         * contract's View type.
         */
        @BindsInstance
        Builder view(InMovieTakeResultContract.View view);

        Builder appComponent(AppComponent appComponent);

        InMovieTakeResultComponent build();
    }
}
