/*
 * Implements ConnectorComponent by sending each connector request straight to the matching
 * ConnectorModule factory method, passing the one module instance the builder supplied or created.
 * The component holds no providers and no cache, so repeated calls return whatever the module
 * returns each time. Build it through builder() or create(). Both end in Builder.build(), which
 * fills in a default module when none was given.
 */
package ru.kg.mobilest.dependencies.components;

import dagger.internal.Preconditions;

import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.connection.IMessageConnector;
import ru.kg.mobilest.connection.IOperationConnector;
import ru.kg.mobilest.connection.IOrderConnector;
import ru.kg.mobilest.connection.ITruckConnector;
import ru.kg.mobilest.dependencies.modules.ConnectorModule;
import ru.kg.mobilest.dependencies.modules.ConnectorModule_CreateDriverConnectorFactory;
import ru.kg.mobilest.dependencies.modules.ConnectorModule_CreateMessageConnectorFactory;
import ru.kg.mobilest.dependencies.modules.ConnectorModule_CreateOperationConnectorFactory;
import ru.kg.mobilest.dependencies.modules.ConnectorModule_CreateOrderConnectorFactory;
import ru.kg.mobilest.dependencies.modules.ConnectorModule_CreateTruckConnectorFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerConnectorComponent implements ConnectorComponent {
  // This is the only state the component has. It is fixed at construction and shared by all five
  // connector methods.
  private final ConnectorModule connectorModule;

  private DaggerConnectorComponent(Builder builder) {
    this.connectorModule = builder.connectorModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new component with non-module dependencies having injectable or default constructors.
   */
  public static ConnectorComponent create() {
    // This works only because ConnectorModule can be made with its no-arg constructor. build()
    // falls back to that when no module was set.
    return new Builder().build();
  }

  @Override
  public IOrderConnector createOrderConnector() {
    // The static factory helper calls the module's method directly, with no Provider wrapper or
    // memoization, so two calls may give two instances if the module builds fresh ones.
    return ConnectorModule_CreateOrderConnectorFactory.createOrderConnector(connectorModule);
  }

  @Override
  public IOperationConnector createOperationConnector() {
    return ConnectorModule_CreateOperationConnectorFactory.createOperationConnector(connectorModule);
  }

  @Override
  public IMessageConnector createMessageConnector() {
    return ConnectorModule_CreateMessageConnectorFactory.createMessageConnector(connectorModule);
  }

  @Override
  public IDriverConnector createDriverConnector() {
    return ConnectorModule_CreateDriverConnectorFactory.createDriverConnector(connectorModule);
  }

  @Override
  public ITruckConnector createTruckConnector() {
    return ConnectorModule_CreateTruckConnectorFactory.createTruckConnector(connectorModule);
  }

  public static final class Builder {
    private ConnectorModule connectorModule;

    private Builder() {}

    /**
     * A null module is rejected at once with a NullPointerException instead of being silently
     * replaced by the default in build().
     */
    public Builder connectorModule(ConnectorModule connectorModule) {
      this.connectorModule = Preconditions.checkNotNull(connectorModule);
      return this;
    }

    public ConnectorComponent build() {
      // If the module is left unset, a fresh ConnectorModule is used. This is why create() needs
      // no arguments.
      if (connectorModule == null) {
        this.connectorModule = new ConnectorModule();
      }
      return new DaggerConnectorComponent(this);
    }
  }
}
