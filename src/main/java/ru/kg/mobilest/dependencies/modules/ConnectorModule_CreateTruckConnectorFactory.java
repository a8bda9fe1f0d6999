/*
 * Exposes ConnectorModule.createTruckConnector to Dagger: the static create builds the factory,
 * and get() calls the module through the static helper below.
 */
package ru.kg.mobilest.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.kg.mobilest.connection.ITruckConnector;

public final class ConnectorModule_CreateTruckConnectorFactory
    implements Factory<ITruckConnector> {
  private final ConnectorModule module;

  public ConnectorModule_CreateTruckConnectorFactory(ConnectorModule module) {
    this.module = module;
  }

  @Override
  public ITruckConnector get() {
    return createTruckConnector(module);
  }

  public static ConnectorModule_CreateTruckConnectorFactory create(ConnectorModule module) {
    return new ConnectorModule_CreateTruckConnectorFactory(module);
  }

  public static ITruckConnector createTruckConnector(ConnectorModule instance) {
    // Nothing is cached here; each call builds a new TruckConnector, and a null result triggers
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createTruckConnector());
  }
}
