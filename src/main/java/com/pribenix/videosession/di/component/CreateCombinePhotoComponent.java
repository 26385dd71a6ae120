/*
 * Dagger component that injects CreateCombinePhotoActivity under activity scope, drawing on
 * CreateCombinePhotoModule, the parent AppComponent and a view supplied to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CreateCombinePhotoModule;
import com.pribenix.videosession.mvp.contract.CreateCombinePhotoContract;
import com.pribenix.videosession.mvp.ui.activity.CreateCombinePhotoActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 创建入镜照片合照
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CreateCombinePhotoModule.class)
public interface CreateCombinePhotoComponent {

    void inject(CreateCombinePhotoActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view as CreateCombinePhotoContract.View so the module can ask for it; leaving
         * out this or appComponent makes build() fail.
         */
        @BindsInstance
        Builder view(CreateCombinePhotoContract.View view);

        Builder appComponent(AppComponent appComponent);

        CreateCombinePhotoComponent build();
    }

}
