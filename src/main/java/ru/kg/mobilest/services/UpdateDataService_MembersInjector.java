/*
 * Fills the eight injected fields of UpdateDataService from Dagger providers. The constructor and
 * create only store the providers, and nothing is fetched until injectMembers runs. injectMembers
 * calls get() on each provider once, in a fixed order, and hands each result to the matching
 * static setter. The setters write the protected fields directly, which works because they are in
 * the same package as the service.
 */
package ru.kg.mobilest.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;

public final class UpdateDataService_MembersInjector implements MembersInjector<UpdateDataService> {
  /**
   * One provider per injected field; whether repeated get() calls return the same object depends
   * on how each binding is scoped, not on this class.
   */
  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<IOperationManager> operationManagerProvider;

  private final Provider<IMessageManager> messageManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  private final Provider<IMobileInfoManager> mobileInfoManagerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  private final Provider<ITruckManager> truckManagerProvider;

  /**
   * Only stores the providers, so no dependency is created when the injector itself is built.
   */
  public UpdateDataService_MembersInjector(Provider<IOrderManager> orderManagerProvider,
      Provider<IOperationManager> operationManagerProvider,
      Provider<IMessageManager> messageManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IMobileInfoManager> mobileInfoManagerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IDriverManager> driverManagerProvider, Provider<ITruckManager> truckManagerProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.operationManagerProvider = operationManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.mobileInfoManagerProvider = mobileInfoManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.truckManagerProvider = truckManagerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and passes them
   * through unchanged.
   */
  public static MembersInjector<UpdateDataService> create(
      Provider<IOrderManager> orderManagerProvider,
      Provider<IOperationManager> operationManagerProvider,
      Provider<IMessageManager> messageManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IMobileInfoManager> mobileInfoManagerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ITruckManager> truckManagerProvider) {
    return new UpdateDataService_MembersInjector(
        orderManagerProvider,
        operationManagerProvider,
        messageManagerProvider,
        settingManagerProvider,
        mobileInfoManagerProvider,
        preferenceManagerProvider,
        driverManagerProvider,
        truckManagerProvider);
  }

  @Override
  public void injectMembers(UpdateDataService instance) {
    // Each call fetches values from all eight providers and overwrites any earlier ones, so
    // injecting the same service twice replaces every manager.
    injectOrderManager(instance, orderManagerProvider.get());
    injectOperationManager(instance, operationManagerProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
    injectMobileInfoManager(instance, mobileInfoManagerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
    injectTruckManager(instance, truckManagerProvider.get());
  }

  /**
   * Each static setter assigns one field with no check, so a caller can inject a single dependency
   * without going through the providers.
   */
  public static void injectOrderManager(UpdateDataService instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectOperationManager(UpdateDataService instance,
      IOperationManager operationManager) {
    instance.operationManager = operationManager;
  }

  public static void injectMessageManager(UpdateDataService instance,
      IMessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectSettingManager(UpdateDataService instance,
      ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }

  public static void injectMobileInfoManager(UpdateDataService instance,
      IMobileInfoManager mobileInfoManager) {
    instance.mobileInfoManager = mobileInfoManager;
  }

  public static void injectPreferenceManager(UpdateDataService instance,
      IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectDriverManager(UpdateDataService instance,
      IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }

  public static void injectTruckManager(UpdateDataService instance,
      ITruckManager truckManager) {
    instance.truckManager = truckManager;
  }
}
