/*
 * Activity-scoped Dagger component injecting ContactsActivity from ContactsModule, the
 * AppComponent dependency and a ContactsContract.View bound by the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ContactsModule;
import com.pribenix.videosession.mvp.contract.ContactsContract;
import com.pribenix.videosession.mvp.ui.activity.ContactsActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 通讯录 通讯录
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ContactsModule.class)
public interface ContactsComponent {

    void inject(ContactsActivity activity);

    /**
     * Set view and appComponent before build(); objects that AppComponent does not expose through
     * its own methods stay out of reach here.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ContactsContract.View view);

        Builder appComponent(AppComponent appComponent);

        ContactsComponent build();
    }

}
