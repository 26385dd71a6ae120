/*
 * Supplies FilmFestivalContract.View by reading the view from the module it was created with; the
 * module is its only state.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.FilmFestivalContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilmFestivalModule_ProvideFilmFestivalViewFactory implements Factory<FilmFestivalContract.View> {
  private final FilmFestivalModule module;

  public FilmFestivalModule_ProvideFilmFestivalViewFactory(FilmFestivalModule module) {
    this.module = module;
  }

  @Override
  public FilmFestivalContract.View get() {
    return provideFilmFestivalView(module);
  }

  public static FilmFestivalModule_ProvideFilmFestivalViewFactory create(FilmFestivalModule module) {
    return new FilmFestivalModule_ProvideFilmFestivalViewFactory(module);
  }

  public static FilmFestivalContract.View provideFilmFestivalView(FilmFestivalModule instance) {
    // The static form serves callers that hold a module but no factory; a null view fails here
    // with NullPointerException.
    return Preconditions.checkNotNull(instance.provideFilmFestivalView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
