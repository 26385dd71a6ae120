/*
 * Makes LoginPwdModel instances. It supplies the repository manager to the constructor, then sets
 * Gson and Application through LoginPwdModel_MembersInjector. The only state the factory keeps is
 * its three providers.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPwdModel_Factory implements Factory<LoginPwdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public LoginPwdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call makes a separate model. The fields are assigned after construction, so a
   * constructor reading them would get null.
   */
  @Override
  public LoginPwdModel get() {
    LoginPwdModel instance = newInstance(repositoryManagerProvider.get());
    LoginPwdModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LoginPwdModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor taking the same three providers.
   */
  public static LoginPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LoginPwdModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor injection alone, with the two field dependencies left empty.
   */
  public static LoginPwdModel newInstance(IRepositoryManager repositoryManager) {
    return new LoginPwdModel(repositoryManager);
  }
}
