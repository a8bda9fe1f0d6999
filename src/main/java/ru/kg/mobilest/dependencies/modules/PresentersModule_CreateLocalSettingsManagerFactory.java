/*
 * Turns PresentersModule.createLocalSettingsManager into a Factory of ILocalSettingsManager, so
 * the graph can request that binding without knowing the concrete LocalSettingsManager class.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ILocalSettingsManager;

public final class PresentersModule_CreateLocalSettingsManagerFactory
    implements Factory<ILocalSettingsManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_CreateLocalSettingsManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILocalSettingsManager get() {
    // Each call asks the Context provider again and builds a new manager. This class holds no
    // instance, so any reuse of one manager has to come from outside it.
    return createLocalSettingsManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateLocalSettingsManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateLocalSettingsManagerFactory(module, contextProvider);
  }

  /**
   * The null check wraps the module call, so a provider method that returns null fails with
   * NullPointerException when the object is created.
   */
  public static ILocalSettingsManager createLocalSettingsManager(
      PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createLocalSettingsManager(context));
  }
}
