/*
 * Fills three fields of a TruckManager from Dagger providers. injectMembers asks each Provider for
 * a value in a fixed order (content provider, truck connector, preference manager) and passes it
 * to a static setter that writes the field directly. The static setters can also be called on
 * their own with ready values. They write the fields without a setter method, so those fields must
 * be visible from this package.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.connection.ITruckConnector;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

public final class TruckManager_MembersInjector implements MembersInjector<TruckManager> {
  private final Provider<ContentProvider> contentProvider;

  private final Provider<ITruckConnector> truckConnectorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public TruckManager_MembersInjector(
      Provider<ContentProvider> contentProvider,
      Provider<ITruckConnector> truckConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.contentProvider = contentProvider;
    this.truckConnectorProvider = truckConnectorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Works the same as the constructor: the providers are only stored, so nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<TruckManager> create(
      Provider<ContentProvider> contentProvider,
      Provider<ITruckConnector> truckConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new TruckManager_MembersInjector(
        contentProvider, truckConnectorProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(TruckManager instance) {
    // get() is called again on every injection, so whether instances are shared or fresh depends
    // on each provider's binding.
    injectContentProvider(instance, contentProvider.get());
    injectTruckConnector(instance, truckConnectorProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectContentProvider(
      TruckManager instance, ContentProvider contentProvider) {
    instance.contentProvider = contentProvider;
  }

  public static void injectTruckConnector(
      TruckManager instance, ITruckConnector truckConnector) {
    instance.truckConnector = truckConnector;
  }

  public static void injectPreferenceManager(
      TruckManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
