/*
 * Produces TicketFolderDetailModel objects. get constructs each one with the repository manager
 * via newInstance and then assigns Gson and Application through the members injector's static
 * setters. Every call reads all three providers again and yields a separate model. create only
 * captures the providers. newInstance leaves both injected fields null unless the setters are
 * called afterwards.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketFolderDetailModel_Factory implements Factory<TicketFolderDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketFolderDetailModel get() {
    // The instance must exist before its fields can be written, so construction comes first and
    // the two setter calls follow.
    TicketFolderDetailModel instance = newInstance(repositoryManagerProvider.get());
    TicketFolderDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketFolderDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketFolderDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketFolderDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketFolderDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketFolderDetailModel(repositoryManager);
  }
}
