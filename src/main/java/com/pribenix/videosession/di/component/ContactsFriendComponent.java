/*
 * Fragment-scoped Dagger graph that injects ContactsFriendFragment using ContactsFriendModule, the
 * parent AppComponent and a ContactsFriendContract.View bound through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.ContactsFriendModule;
import com.pribenix.videosession.mvp.contract.ContactsFriendContract;
import com.pribenix.videosession.mvp.ui.fragment.ContactsFriendFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 通讯录列表 兔友列表
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = ContactsFriendModule.class)
public interface ContactsFriendComponent {

    void inject(ContactsFriendFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ContactsFriendContract.View view);

        Builder appComponent(AppComponent appComponent);

        ContactsFriendComponent build();
    }

}
