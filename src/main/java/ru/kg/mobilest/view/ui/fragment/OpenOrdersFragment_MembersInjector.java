/*
 * Fills the four manager fields of an OpenOrdersFragment from Dagger providers. The providers are
 * stored once, either through the constructor or through create. They are queried again on every
 * injectMembers call, so whether a manager instance is shared or new depends on how each provider
 * is bound. The static inject methods write the package-visible fields directly and can be used
 * alone, for example in tests, without any provider.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

@SuppressWarnings("unchecked")
public final class OpenOrdersFragment_MembersInjector implements MembersInjector<OpenOrdersFragment> {

  private final Provider<IOperationManager> operationManagerProvider;

  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  public OpenOrdersFragment_MembersInjector(
      Provider<IOperationManager> operationManagerProvider,
      Provider<IOrderManager> orderManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    this.operationManagerProvider = operationManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<OpenOrdersFragment> create(
      Provider<IOperationManager> operationManagerProvider,
      Provider<IOrderManager> orderManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    return new OpenOrdersFragment_MembersInjector(operationManagerProvider, orderManagerProvider, driverManagerProvider, settingManagerProvider);
  }

  /**
   * Each provider's get() is called once per injected fragment, in the fixed order operation,
   * order, driver, setting. If one throws, the fields set before it stay assigned.
   */
  @Override
  public void injectMembers(OpenOrdersFragment instance) {
    injectOperationManager(instance, operationManagerProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
  }

  /**
   * Assigns without a null check, so a null manager is stored as is.
   */
  public static void injectOperationManager(OpenOrdersFragment instance,
      IOperationManager operationManager) {
    instance.operationManager = operationManager;
  }

  public static void injectOrderManager(OpenOrdersFragment instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectDriverManager(OpenOrdersFragment instance,
      IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }

  public static void injectSettingManager(OpenOrdersFragment instance,
      ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
