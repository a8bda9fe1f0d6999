/*
 * Dagger members injector that assigns MobileInfoManager's two protected fields, driverConnector
 * and preferenceManager, from the providers it was created with.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.model.IPreferenceManager;

public final class MobileInfoManager_MembersInjector implements MembersInjector<MobileInfoManager> {
  private final Provider<IDriverConnector> driverConnectorProvider;
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public MobileInfoManager_MembersInjector(
      Provider<IDriverConnector> driverConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.driverConnectorProvider = driverConnectorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Calls get() on each provider on every injection, connector first; whether instances are shared
   * depends on how the providers are bound.
   */
  @Override
  public void injectMembers(MobileInfoManager instance) {
    injectDriverConnector(instance, driverConnectorProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static MembersInjector<MobileInfoManager> create(
      Provider<IDriverConnector> driverConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new MobileInfoManager_MembersInjector(driverConnectorProvider, preferenceManagerProvider);
  }

  /**
   * Static setters assign the field directly without an injector instance; this works because the
   * protected fields are accessible within the same package.
   */
  public static void injectDriverConnector(
      MobileInfoManager instance, IDriverConnector driverConnector) {
    instance.driverConnector = driverConnector;
  }

  public static void injectPreferenceManager(
      MobileInfoManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
