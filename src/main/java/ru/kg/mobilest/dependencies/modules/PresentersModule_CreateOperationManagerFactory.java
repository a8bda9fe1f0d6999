/*
 * Supplies IOperationManager from two upstream providers, one for Context and one for
 * IOrderManager, and passes both to PresentersModule.createOperationManager. The order manager is
 * whatever its provider yields, so this class never builds one.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;

public final class PresentersModule_CreateOperationManagerFactory
    implements Factory<IOperationManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the source of the order-manager dependency. If that provider is scoped, every operation
   * manager made here sees the same order manager.
   */
  private final Provider<IOrderManager> orderManagerProvider;

  public PresentersModule_CreateOperationManagerFactory(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IOrderManager> orderManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  @Override
  public IOperationManager get() {
    // The Context is fetched before the order manager, following the argument order. Both are
    // fetched on every call, and nothing is cached.
    return createOperationManager(module, contextProvider.get(), orderManagerProvider.get());
  }

  public static PresentersModule_CreateOperationManagerFactory create(
      PresentersModule module,
      Provider<Context> contextProvider,
      Provider<IOrderManager> orderManagerProvider) {
    return new PresentersModule_CreateOperationManagerFactory(
        module, contextProvider, orderManagerProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null return from the module with NullPointerException.
   */
  public static IOperationManager createOperationManager(
      PresentersModule instance, Context context, IOrderManager orderManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.createOperationManager(context, orderManager));
  }
}
