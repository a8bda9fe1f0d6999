/*
 * Exposes ObjectManagerModule.createTruckManager as a Dagger Factory. get() takes a Context from
 * the stored provider, and the static createTruckManager calls the module with it and throws on a
 * null result.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ITruckManager;

public final class ObjectManagerModule_CreateTruckManagerFactory
    implements Factory<ITruckManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateTruckManagerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITruckManager get() {
    // Each call runs the module method again, which creates a new TruckManager.
    return createTruckManager(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateTruckManagerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateTruckManagerFactory(module, contextProvider);
  }

  /**
   * Public and static, so a caller with a module and a Context can build the manager without this
   * factory.
   */
  public static ITruckManager createTruckManager(ObjectManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createTruckManager(context));
  }
}
