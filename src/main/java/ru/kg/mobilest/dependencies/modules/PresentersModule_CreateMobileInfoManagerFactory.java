/*
 * Produces IMobileInfoManager objects by passing a Context from a provider to
 * PresentersModule.createMobileInfoManager.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IMobileInfoManager;

public final class PresentersModule_CreateMobileInfoManagerFactory
    implements Factory<IMobileInfoManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_CreateMobileInfoManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMobileInfoManager get() {
    return createMobileInfoManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateMobileInfoManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    // create is the static way to obtain a factory. It gives the same result as calling the
    // constructor with the same module and Context provider.
    return new PresentersModule_CreateMobileInfoManagerFactory(module, contextProvider);
  }

  /**
   * Static, so the same construction path can be used with an explicit module and Context. A null
   * from the module ends in NullPointerException.
   */
  public static IMobileInfoManager createMobileInfoManager(
      PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createMobileInfoManager(context));
  }
}
