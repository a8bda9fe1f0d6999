/*
 * Makes IOrderManager available to the graph by calling PresentersModule.createOrderManager with a
 * Context from its provider. IOrderManager is also the dependency that the module's
 * operation-manager binding takes.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOrderManager;

public final class PresentersModule_CreateOrderManagerFactory implements Factory<IOrderManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_CreateOrderManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IOrderManager get() {
    // The class has no state beyond its two fields, so every call constructs a new OrderManager.
    return createOrderManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateOrderManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateOrderManagerFactory(module, contextProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException on a null
   * result.
   */
  public static IOrderManager createOrderManager(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createOrderManager(context));
  }
}
