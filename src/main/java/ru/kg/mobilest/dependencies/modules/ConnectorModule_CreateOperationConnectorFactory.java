/*
 * Wraps ConnectorModule.createOperationConnector as a Dagger Factory: the module instance is fixed
 * at construction, and each get() routes through the static helper, which calls it.
 */
package ru.kg.mobilest.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.kg.mobilest.connection.IOperationConnector;

public final class ConnectorModule_CreateOperationConnectorFactory
    implements Factory<IOperationConnector> {
  private final ConnectorModule module;

  public ConnectorModule_CreateOperationConnectorFactory(ConnectorModule module) {
    this.module = module;
  }

  @Override
  public IOperationConnector get() {
    return createOperationConnector(module);
  }

  public static ConnectorModule_CreateOperationConnectorFactory create(ConnectorModule module) {
    return new ConnectorModule_CreateOperationConnectorFactory(module);
  }

  public static IOperationConnector createOperationConnector(ConnectorModule instance) {
    // Each call runs the module method again, which creates a new OperationConnector;
    // checkNotNullFromProvides throws if that method returns null.
    return Preconditions.checkNotNullFromProvides(instance.createOperationConnector());
  }
}
