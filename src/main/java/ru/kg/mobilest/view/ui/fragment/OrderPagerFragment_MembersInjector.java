/*
 * Fills the order and operation manager fields of an OrderPagerFragment from Dagger providers.
 * injectMembers queries each provider once per call, order manager first. The static methods each
 * assign one field directly, without using a provider.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;

@SuppressWarnings("unchecked")
public final class OrderPagerFragment_MembersInjector implements MembersInjector<OrderPagerFragment> {

  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<IOperationManager> operationManagerProvider;

  public OrderPagerFragment_MembersInjector(Provider<IOrderManager> orderManagerProvider,
      Provider<IOperationManager> operationManagerProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.operationManagerProvider = operationManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the same argument order.
   */
  public static MembersInjector<OrderPagerFragment> create(
      Provider<IOrderManager> orderManagerProvider,
      Provider<IOperationManager> operationManagerProvider) {
    return new OrderPagerFragment_MembersInjector(orderManagerProvider, operationManagerProvider);
  }

  @Override
  public void injectMembers(OrderPagerFragment instance) {
    injectOrderManager(instance, orderManagerProvider.get());
    injectOperationManager(instance, operationManagerProvider.get());
  }

  /**
   * Assigns without a null check, so a null manager is stored as is.
   */
  public static void injectOrderManager(OrderPagerFragment instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectOperationManager(OrderPagerFragment instance,
      IOperationManager operationManager) {
    instance.operationManager = operationManager;
  }
}
