/*
 * Dagger component, scoped to a fragment, that injects CircleUserFragment using CircleUserModule,
 * the parent AppComponent and a view passed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleUserModule;
import com.pribenix.videosession.mvp.contract.CircleUserContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleUserFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子用户
 */
@FragmentScope
@Component(dependencies = AppComponent.class,modules = CircleUserModule.class)
public interface CircleUserComponent {
    void  inject(CircleUserFragment fragment);
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CircleUserContract.View view);

        /**
         * The only parent objects reachable are those AppComponent exposes through its own
         * methods; build() fails without this reference.
         */
        Builder appComponent(AppComponent appComponent);

        CircleUserComponent build();
    }
}
