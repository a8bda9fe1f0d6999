/*
 * Turns ConnectorModule.createOrderConnector into a Factory: get() delegates to the static
 * createOrderConnector with the module held since construction.
 */
package ru.kg.mobilest.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.kg.mobilest.connection.IOrderConnector;

public final class ConnectorModule_CreateOrderConnectorFactory
    implements Factory<IOrderConnector> {
  private final ConnectorModule module;

  public ConnectorModule_CreateOrderConnectorFactory(ConnectorModule module) {
    this.module = module;
  }

  @Override
  public IOrderConnector get() {
    return createOrderConnector(module);
  }

  public static ConnectorModule_CreateOrderConnectorFactory create(ConnectorModule module) {
    return new ConnectorModule_CreateOrderConnectorFactory(module);
  }

  public static IOrderConnector createOrderConnector(ConnectorModule instance) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null;
    // otherwise it returns a new OrderConnector on every call.
    return Preconditions.checkNotNullFromProvides(instance.createOrderConnector());
  }
}
