/*
 * Dagger member injector that fills the five manager fields of a BaseTabOrder from providers given
 * at construction. injectMembers asks each provider once per call, in a fixed order, and writes
 * each result straight into its field. Each static inject method sets one field and can be called
 * on its own.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseTabOrder_MembersInjector implements MembersInjector<BaseTabOrder> {
  private final Provider<IOperationManager> operationManagerProvider;

  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<IMessageManager> messageManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  // Keeps the providers without calling them, so nothing is resolved until injectMembers runs.
  public BaseTabOrder_MembersInjector(Provider<IOperationManager> operationManagerProvider,
      Provider<IOrderManager> orderManagerProvider,
      Provider<IMessageManager> messageManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IDriverManager> driverManagerProvider) {
    this.operationManagerProvider = operationManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
  }

  // Factory that forwards all five providers unchanged to the constructor and returns the instance
  // as the MembersInjector interface type.
  public static MembersInjector<BaseTabOrder> create(
      Provider<IOperationManager> operationManagerProvider,
      Provider<IOrderManager> orderManagerProvider,
      Provider<IMessageManager> messageManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IDriverManager> driverManagerProvider) {
    return new BaseTabOrder_MembersInjector(operationManagerProvider, orderManagerProvider, messageManagerProvider, settingManagerProvider, driverManagerProvider);
  }

  @Override
  public void injectMembers(BaseTabOrder instance) {
    // A get happens on every injection, so whether two fragments share a manager depends on how
    // each provider is bound.
    injectOperationManager(instance, operationManagerProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
  }

  public static void injectOperationManager(BaseTabOrder instance,
      IOperationManager operationManager) {
    // Direct field write from this package with no null check; the value is stored exactly as
    // given.
    instance.operationManager = operationManager;
  }

  public static void injectOrderManager(BaseTabOrder instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectMessageManager(BaseTabOrder instance, IMessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectSettingManager(BaseTabOrder instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }

  public static void injectDriverManager(BaseTabOrder instance, IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }
}
