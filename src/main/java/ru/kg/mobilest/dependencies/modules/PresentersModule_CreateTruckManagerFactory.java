/*
 * Creates ITruckManager values by handing a newly fetched Context to
 * PresentersModule.createTruckManager.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ITruckManager;

public final class PresentersModule_CreateTruckManagerFactory implements Factory<ITruckManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores only the module and the Context provider. The module method is not called until get().
   */
  public PresentersModule_CreateTruckManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITruckManager get() {
    return createTruckManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateTruckManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateTruckManagerFactory(module, contextProvider);
  }

  /**
   * Static delegate shared with get(). checkNotNullFromProvides throws NullPointerException if the
   * module returns null.
   */
  public static ITruckManager createTruckManager(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createTruckManager(context));
  }
}
