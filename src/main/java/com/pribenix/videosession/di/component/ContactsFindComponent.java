/*
 * Dagger component for ContactsFindFragment under fragment scope, combining ContactsFindModule
 * with the parent AppComponent and a view given to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.ContactsFindModule;
import com.pribenix.videosession.mvp.contract.ContactsFindContract;
import com.pribenix.videosession.mvp.ui.fragment.ContactsFindFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 通讯录列表 附近的人/朋友
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = ContactsFindModule.class)
public interface ContactsFindComponent {

    void inject(ContactsFindFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Exposes the given view as ContactsFindContract.View inside this graph; build() fails if
         * it was not set.
         */
        @BindsInstance
        Builder view(ContactsFindContract.View view);

        Builder appComponent(AppComponent appComponent);

        ContactsFindComponent build();
    }

}
