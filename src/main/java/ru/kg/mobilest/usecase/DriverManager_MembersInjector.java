/*
 * Dagger members injector for DriverManager. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and assigns it directly to the instance's
 * protected field. The static inject methods set a single field from a value the caller supplies,
 * with no provider involved.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

public final class DriverManager_MembersInjector implements MembersInjector<DriverManager> {
  /**
   * Unlike the other two fields, this name has no Provider suffix. It still holds the provider for
   * the ContentProvider dependency.
   */
  private final Provider<ContentProvider> contentProvider;
  private final Provider<IDriverConnector> driverConnectorProvider;
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public DriverManager_MembersInjector(Provider<ContentProvider> contentProvider,
      Provider<IDriverConnector> driverConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.contentProvider = contentProvider;
    this.driverConnectorProvider = driverConnectorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<DriverManager> create(Provider<ContentProvider> contentProvider,
      Provider<IDriverConnector> driverConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new DriverManager_MembersInjector(contentProvider, driverConnectorProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(DriverManager instance) {
    injectContentProvider(instance, contentProvider.get());
    injectDriverConnector(instance, driverConnectorProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectContentProvider(DriverManager instance,
      ContentProvider contentProvider) {
    instance.contentProvider = contentProvider;
  }

  public static void injectDriverConnector(DriverManager instance,
      IDriverConnector driverConnector) {
    instance.driverConnector = driverConnector;
  }

  public static void injectPreferenceManager(DriverManager instance,
      IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
