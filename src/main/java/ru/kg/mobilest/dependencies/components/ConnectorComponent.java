/*
 * Dagger component over ConnectorModule that hands out order, operation, message, driver and truck
 * connectors to whoever builds it.
 */
package ru.kg.mobilest.dependencies.components;

import dagger.Component;

import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.connection.IMessageConnector;
import ru.kg.mobilest.connection.IOperationConnector;
import ru.kg.mobilest.connection.IOrderConnector;
import ru.kg.mobilest.connection.ITruckConnector;
import ru.kg.mobilest.dependencies.modules.ConnectorModule;

/**
 * There is no scope annotation, so nothing is cached here: each method goes to the module's
 * provision method on every call.
 */
@Component(modules = ConnectorModule.class)
public interface ConnectorComponent {

    IOrderConnector createOrderConnector();

    IOperationConnector createOperationConnector();

    IMessageConnector createMessageConnector();

    IDriverConnector createDriverConnector();

    ITruckConnector createTruckConnector();
}
