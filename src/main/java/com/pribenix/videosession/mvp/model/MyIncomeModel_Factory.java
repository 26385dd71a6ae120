/*
 * Dagger factory for MyIncomeModel. It calls the constructor with a repository manager from its
 * provider, then fills the Gson and Application fields using MyIncomeModel_MembersInjector's
 * static setters. A fresh model is created on every get(), and each provider is queried each time,
 * so scoping is not enforced here.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyIncomeModel_Factory implements Factory<MyIncomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyIncomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The order matters: the instance must exist before its fields can be set, and Gson is set
   * before Application.
   */
  @Override
  public MyIncomeModel get() {
    MyIncomeModel instance = newInstance(repositoryManagerProvider.get());
    MyIncomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyIncomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyIncomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyIncomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so a model obtained only this way has null mGson and mApplication.
   */
  public static MyIncomeModel newInstance(IRepositoryManager repositoryManager) {
    return new MyIncomeModel(repositoryManager);
  }
}
