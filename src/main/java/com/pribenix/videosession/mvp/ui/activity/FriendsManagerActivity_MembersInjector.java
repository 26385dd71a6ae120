/*
 * Dagger member injector that puts the presenter from its provider into the friends screen's
 * base-class presenter field.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.FriendsManagerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsManagerActivity_MembersInjector implements MembersInjector<FriendsManagerActivity> {
  private final Provider<FriendsManagerPresenter> mPresenterProvider;

  public FriendsManagerActivity_MembersInjector(
      Provider<FriendsManagerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendsManagerActivity> create(
      Provider<FriendsManagerPresenter> mPresenterProvider) {
    return new FriendsManagerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendsManagerActivity instance) {
    // The provider is asked again on each injection, and the result goes into the field declared
    // by BaseActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
