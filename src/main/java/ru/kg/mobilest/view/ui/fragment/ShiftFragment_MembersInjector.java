/*
 * Dagger members injector that sets ShiftFragment's orderManager and driverManager from two
 * providers. create wraps the providers, and each injectMembers call fetches one value from each,
 * order manager first, then driver manager. The static inject methods can be called directly with
 * ready values, and they write the fields without any check.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOrderManager;

public final class ShiftFragment_MembersInjector implements MembersInjector<ShiftFragment> {
  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  public ShiftFragment_MembersInjector(
      Provider<IOrderManager> orderManagerProvider,
      Provider<IDriverManager> driverManagerProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
  }

  public static MembersInjector<ShiftFragment> create(
      Provider<IOrderManager> orderManagerProvider,
      Provider<IDriverManager> driverManagerProvider) {
    return new ShiftFragment_MembersInjector(orderManagerProvider, driverManagerProvider);
  }

  @Override
  public void injectMembers(ShiftFragment instance) {
    // Providers are asked once per injection, so each injected fragment may receive a new instance
    // if the binding is unscoped.
    injectOrderManager(instance, orderManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
  }

  public static void injectOrderManager(ShiftFragment instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectDriverManager(ShiftFragment instance, IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }
}
