/*
 * Dagger component for CircleDraftsFragment under fragment scope, combining CircleDraftsModule,
 * the parent AppComponent and a view given to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleDraftsModule;
import com.pribenix.videosession.mvp.contract.CircleDraftsContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleDraftsFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 我的圈子草稿箱
 */
@FragmentScope
@Component(dependencies = AppComponent.class,modules = CircleDraftsModule.class)
public interface CircleDraftsComponent {
    /**
     * Populates the fragment's injectable members; call it after build(), which requires both view
     * and appComponent to have been set.
     */
    void  inject(CircleDraftsFragment fragment);
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CircleDraftsContract.View view);

        Builder appComponent(AppComponent appComponent);

        CircleDraftsComponent build();
    }
}
