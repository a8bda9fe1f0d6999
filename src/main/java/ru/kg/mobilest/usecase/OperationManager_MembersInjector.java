/*
 * Fills the three @Inject fields of an OperationManager from Dagger Provider instances. The
 * constructor, or create, stores the providers. injectMembers then calls get on each provider and
 * assigns the values through the static inject methods. Those methods write the protected fields
 * directly, so this class must stay in the same package as OperationManager.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.connection.IOperationConnector;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

public final class OperationManager_MembersInjector implements MembersInjector<OperationManager> {
  private final Provider<ContentProvider> contentProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  private final Provider<IOperationConnector> operationConnectorProvider;

  public OperationManager_MembersInjector(
      Provider<ContentProvider> contentProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IOperationConnector> operationConnectorProvider) {
    this.contentProvider = contentProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.operationConnectorProvider = operationConnectorProvider;
  }

  public static MembersInjector<OperationManager> create(
      Provider<ContentProvider> contentProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IOperationConnector> operationConnectorProvider) {
    return new OperationManager_MembersInjector(
        contentProvider, preferenceManagerProvider, operationConnectorProvider);
  }

  /**
   * Every call asks each provider again, so whether instances are shared between managers depends
   * on the providers' scopes.
   */
  @Override
  public void injectMembers(OperationManager instance) {
    injectContentProvider(instance, contentProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectOperationConnector(instance, operationConnectorProvider.get());
  }

  /**
   * Each static method sets a single field, so one dependency can be assigned without touching the
   * others.
   */
  public static void injectContentProvider(
      OperationManager instance, ContentProvider contentProvider) {
    instance.contentProvider = contentProvider;
  }

  public static void injectPreferenceManager(
      OperationManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectOperationConnector(
      OperationManager instance, IOperationConnector operationConnector) {
    instance.operationConnector = operationConnector;
  }
}
