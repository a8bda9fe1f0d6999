/*
 * Lets Dagger build an IOperationManager from two dependencies. get() asks contextProvider for a
 * Context and orderManagerProvider for an IOrderManager. createOperationManager then passes both
 * to the module method and rejects a null result.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;

public final class ObjectManagerModule_CreateOperationManagerFactory
    implements Factory<IOperationManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the order manager that OperationManager is constructed with; in the shown module that
   * binding is createOrderManager.
   */
  private final Provider<IOrderManager> orderManagerProvider;

  public ObjectManagerModule_CreateOperationManagerFactory(
      ObjectManagerModule module,
      Provider<Context> contextProvider,
      Provider<IOrderManager> orderManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  @Override
  public IOperationManager get() {
    // Both providers are asked on every call, Context first, so the operation manager gets
    // whichever IOrderManager that provider hands out at that moment.
    return createOperationManager(module, contextProvider.get(), orderManagerProvider.get());
  }

  public static ObjectManagerModule_CreateOperationManagerFactory create(
      ObjectManagerModule module,
      Provider<Context> contextProvider,
      Provider<IOrderManager> orderManagerProvider) {
    return new ObjectManagerModule_CreateOperationManagerFactory(
        module, contextProvider, orderManagerProvider);
  }

  public static IOperationManager createOperationManager(
      ObjectManagerModule instance, Context context, IOrderManager orderManager) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.createOperationManager(context, orderManager));
  }
}
