/*
 * Adapts ConnectorModule.createDriverConnector to Dagger's Factory interface: get() passes the
 * held module to the static helper, which calls the module method and rejects a null result.
 */
package ru.kg.mobilest.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.kg.mobilest.connection.IDriverConnector;

public final class ConnectorModule_CreateDriverConnectorFactory
    implements Factory<IDriverConnector> {
  private final ConnectorModule module;

  public ConnectorModule_CreateDriverConnectorFactory(ConnectorModule module) {
    this.module = module;
  }

  @Override
  public IDriverConnector get() {
    return createDriverConnector(module);
  }

  public static ConnectorModule_CreateDriverConnectorFactory create(ConnectorModule module) {
    return new ConnectorModule_CreateDriverConnectorFactory(module);
  }

  public static IDriverConnector createDriverConnector(ConnectorModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null connector never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.createDriverConnector());
  }
}
