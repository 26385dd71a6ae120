/*
 * Builds the activity-scoped Dagger graph for VideoDetail2Activity from AppComponent and
 * VideoDetail2Module, and takes the contract view at build time through its builder.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.VideoDetail2Module;
import com.pribenix.mainticket.mvp.contract.VideoDetail2Contract;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetail2Activity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = VideoDetail2Module.class)
public interface VideoDetail2Component {


    void inject(VideoDetail2Activity activity);

    /**
     * Both view and appComponent must be set before build(). The view is bound as an instance, so
     * the module does not have to provide it.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VideoDetail2Contract.View view);

        Builder appComponent(AppComponent appComponent);

        VideoDetail2Component build();
    }
}
