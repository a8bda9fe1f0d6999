/*
 * Supplies CargoPresenter instances by calling PresentersModule.cargoPresenter with a Context
 * taken from an injected provider.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.view.presenters.CargoPresenter;

public final class PresentersModule_CargoPresenterFactory implements Factory<CargoPresenter> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_CargoPresenterFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CargoPresenter get() {
    // Reads the Context at call time and keeps nothing between calls, so each call builds a new
    // presenter from whatever the provider returns at that moment.
    return cargoPresenter(module, contextProvider.get());
  }

  public static PresentersModule_CargoPresenterFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CargoPresenterFactory(module, contextProvider);
  }

  /**
   * This static form needs no factory object. checkNotNullFromProvides throws NullPointerException
   * if the module method returns null, so a null presenter never reaches an injection site.
   */
  public static CargoPresenter cargoPresenter(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.cargoPresenter(context));
  }
}
