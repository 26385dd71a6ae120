/*
 * Activity-scoped Dagger graph for CreateInMovieSelectModelActivity, combining
 * CreateInMovieSelectModelModule, the AppComponent dependency and a
 * CreateInMovieSelectModelContract.View bound through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CreateInMovieSelectModelModule;
import com.pribenix.videosession.mvp.contract.CreateInMovieSelectModelContract;
import com.pribenix.videosession.mvp.ui.activity.CreateInMovieSelectModelActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 创建模版选择 入镜灵感搜索
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CreateInMovieSelectModelModule.class)
public interface CreateInMovieSelectModelComponent {

    /**
     * Populates the activity's injectable members; call it on a component from build(), which
     * rejects a builder missing view or appComponent.
     */
    void inject(CreateInMovieSelectModelActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CreateInMovieSelectModelContract.View view);

        /**
         * Only objects AppComponent exposes through its own methods reach this graph.
         */
        Builder appComponent(AppComponent appComponent);

        CreateInMovieSelectModelComponent build();
    }

}
