/*
 * Supplies FilmFestivalContract.Model on demand. get() takes a FilmFestivalModel from the stored
 * provider, runs it through the module's provide method and rejects null. Because the factory
 * keeps no instance, each get() call repeats the provider call.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.FilmFestivalContract;
import com.pribenix.mainticket.mvp.model.FilmFestivalModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilmFestivalModule_ProvideFilmFestivalModelFactory implements Factory<FilmFestivalContract.Model> {
  private final FilmFestivalModule module;

  private final Provider<FilmFestivalModel> modelProvider;

  public FilmFestivalModule_ProvideFilmFestivalModelFactory(FilmFestivalModule module,
      Provider<FilmFestivalModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FilmFestivalContract.Model get() {
    // The provider is resolved here, at lookup time, not when the factory is created.
    return provideFilmFestivalModel(module, modelProvider.get());
  }

  public static FilmFestivalModule_ProvideFilmFestivalModelFactory create(FilmFestivalModule module,
      Provider<FilmFestivalModel> modelProvider) {
    return new FilmFestivalModule_ProvideFilmFestivalModelFactory(module, modelProvider);
  }

  public static FilmFestivalContract.Model provideFilmFestivalModel(FilmFestivalModule instance,
      FilmFestivalModel model) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.provideFilmFestivalModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
