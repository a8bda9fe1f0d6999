/*
 * Supplies MessageManager's three protected fields from three providers. create and the
 * constructor keep the providers. Each injectMembers call fetches one fresh value from each
 * provider and assigns it through the static inject methods, which set the fields directly. The
 * static methods can also be called alone to set a single field.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.connection.IMessageConnector;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

public final class MessageManager_MembersInjector implements MembersInjector<MessageManager> {
  private final Provider<ContentProvider> contentProvider;

  private final Provider<IMessageConnector> messageConnectorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public MessageManager_MembersInjector(
      Provider<ContentProvider> contentProvider,
      Provider<IMessageConnector> messageConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.contentProvider = contentProvider;
    this.messageConnectorProvider = messageConnectorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<MessageManager> create(
      Provider<ContentProvider> contentProvider,
      Provider<IMessageConnector> messageConnectorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new MessageManager_MembersInjector(
        contentProvider, messageConnectorProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(MessageManager instance) {
    // Assignment order is content store, connector, then preferences. Each get() happens at
    // injection time, not when the injector is created.
    injectContentProvider(instance, contentProvider.get());
    injectMessageConnector(instance, messageConnectorProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectContentProvider(
      MessageManager instance, ContentProvider contentProvider) {
    // A plain field assignment; a second call replaces the earlier value.
    instance.contentProvider = contentProvider;
  }

  public static void injectMessageConnector(
      MessageManager instance, IMessageConnector messageConnector) {
    instance.messageConnector = messageConnector;
  }

  public static void injectPreferenceManager(
      MessageManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
