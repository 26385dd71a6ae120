/*
 * Dagger module that resolves ContactsContract.Model to ContactsModel; it is abstract and never
 * instantiated.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ContactsContract;
import com.pribenix.videosession.mvp.model.ContactsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ContactsModule {

    @Binds
    abstract ContactsContract.Model bindContactsModel(ContactsModel model);
}
