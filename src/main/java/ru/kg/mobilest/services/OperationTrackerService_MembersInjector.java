/*
 * Sets the three injected fields of OperationTrackerService from providers it holds. create builds
 * an injector from the three providers. injectMembers asks each provider for a value in turn and
 * writes it into the service through the matching static method, and each of those methods writes
 * one field and can be called alone.
 */
package ru.kg.mobilest.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

public final class OperationTrackerService_MembersInjector implements MembersInjector<OperationTrackerService> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks every provider again.
   */
  private final Provider<ISettingManager> settingManagerProvider;
  private final Provider<IOrderManager> orderManagerProvider;
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public OperationTrackerService_MembersInjector(Provider<ISettingManager> settingManagerProvider, Provider<IOrderManager> orderManagerProvider, Provider<IPreferenceManager> preferenceManagerProvider) {  
    this.settingManagerProvider = settingManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<OperationTrackerService> create(Provider<ISettingManager> settingManagerProvider, Provider<IOrderManager> orderManagerProvider, Provider<IPreferenceManager> preferenceManagerProvider) {  
      return new OperationTrackerService_MembersInjector(settingManagerProvider, orderManagerProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(OperationTrackerService instance) {  
    // Fields are filled in the order setting, order, preference manager. A provider that throws
    // leaves the later fields unset.
    injectSettingManager(instance, settingManagerProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectSettingManager(OperationTrackerService instance, ISettingManager settingManager) {
    // The field can be written directly because it is protected and this class is in the same
    // package.
    instance.settingManager = settingManager;
  }

  public static void injectOrderManager(OperationTrackerService instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectPreferenceManager(OperationTrackerService instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
