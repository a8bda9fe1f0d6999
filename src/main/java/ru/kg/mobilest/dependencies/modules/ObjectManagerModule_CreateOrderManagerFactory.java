/*
 * Turns ObjectManagerModule.createOrderManager into a Factory. get() resolves a Context from the
 * held provider, and the static createOrderManager passes it to the module, refusing a null
 * result.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOrderManager;

public final class ObjectManagerModule_CreateOrderManagerFactory
    implements Factory<IOrderManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateOrderManagerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IOrderManager get() {
    // A new OrderManager is built per call here; contextProvider is consulted each time, not once
    // at construction.
    return createOrderManager(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateOrderManagerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateOrderManagerFactory(module, contextProvider);
  }

  /**
   * Callable without a factory instance, so code holding a module and a Context can build the
   * manager directly.
   */
  public static IOrderManager createOrderManager(ObjectManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createOrderManager(context));
  }
}
