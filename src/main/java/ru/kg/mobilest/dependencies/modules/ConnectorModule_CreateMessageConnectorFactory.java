/*
 * Lets Dagger obtain an IMessageConnector: get() hands the stored module to
 * createMessageConnector, which calls the module's provider method and checks the result.
 */
package ru.kg.mobilest.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.kg.mobilest.connection.IMessageConnector;

public final class ConnectorModule_CreateMessageConnectorFactory
    implements Factory<IMessageConnector> {
  private final ConnectorModule module;

  public ConnectorModule_CreateMessageConnectorFactory(ConnectorModule module) {
    this.module = module;
  }

  @Override
  public IMessageConnector get() {
    return createMessageConnector(module);
  }

  public static ConnectorModule_CreateMessageConnectorFactory create(ConnectorModule module) {
    return new ConnectorModule_CreateMessageConnectorFactory(module);
  }

  public static IMessageConnector createMessageConnector(ConnectorModule instance) {
    // A null from ConnectorModule.createMessageConnector makes checkNotNullFromProvides throw
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.createMessageConnector());
  }
}
