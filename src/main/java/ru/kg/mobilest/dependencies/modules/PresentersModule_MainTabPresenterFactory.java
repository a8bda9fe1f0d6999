/*
 * Supplies NavigationPresenter for the binding declared by the module's mainTabPresenter method,
 * using a Context from its provider.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.view.presenters.NavigationPresenter;

public final class PresentersModule_MainTabPresenterFactory implements Factory<NavigationPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_MainTabPresenterFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationPresenter get() {
    // Fetches the Context and builds a new NavigationPresenter on every call. This class holds no
    // presenter between calls.
    return mainTabPresenter(module, contextProvider.get());
  }

  public static PresentersModule_MainTabPresenterFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_MainTabPresenterFactory(module, contextProvider);
  }

  /**
   * A null from the module is rejected with NullPointerException, so injection never receives a
   * null presenter.
   */
  public static NavigationPresenter mainTabPresenter(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.mainTabPresenter(context));
  }
}
