package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.mvp.contract.ContactsContract;

import javax.inject.Inject;

/**
 * The screen makes no requests of its own; its pages do.
 */
@ActivityScope
public class ContactsPresenter extends BasePresenter<ContactsContract.Model, ContactsContract.View> {

    @Inject
    public ContactsPresenter(ContactsContract.Model model, ContactsContract.View rootView) {
        super(model, rootView);
    }
}
