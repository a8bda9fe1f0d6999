/*
 * Fills OrderManager's three @Inject fields from Dagger providers. injectMembers calls get() on
 * each provider in a fixed order (content provider, order connector, preference manager) and
 * assigns the result straight to the field. The static inject methods allow a single field to be
 * set on its own.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.connection.IOrderConnector;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

public final class OrderManager_MembersInjector implements MembersInjector<OrderManager> {
  /**
   * One provider per injected field, held for the injector's lifetime.
   */
  private final Provider<ContentProvider> contentProviderProvider;
  private final Provider<IOrderConnector> orderConnectorProvider;
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public OrderManager_MembersInjector(Provider<ContentProvider> contentProviderProvider, 
      Provider<IOrderConnector> orderConnectorProvider, 
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.contentProviderProvider = contentProviderProvider;
    this.orderConnectorProvider = orderConnectorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<OrderManager> create(Provider<ContentProvider> contentProviderProvider, 
      Provider<IOrderConnector> orderConnectorProvider, 
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new OrderManager_MembersInjector(contentProviderProvider, orderConnectorProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(OrderManager instance) {
    // get() is called on every injectMembers call, so whether instances are shared depends on the
    // providers' scope.
    injectContentProvider(instance, contentProviderProvider.get());
    injectOrderConnector(instance, orderConnectorProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares OrderManager's
   * package.
   */
  public static void injectContentProvider(OrderManager instance, ContentProvider contentProvider) {
    instance.contentProvider = contentProvider;
  }

  public static void injectOrderConnector(OrderManager instance, IOrderConnector orderConnector) {
    instance.orderConnector = orderConnector;
  }

  public static void injectPreferenceManager(OrderManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
