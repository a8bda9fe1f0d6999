/*
 * Supplies Dagger bindings that map each connection interface to its concrete connector, so
 * injection sites depend only on the I-prefixed types. None of the five provider methods takes
 * arguments or carries a scope annotation, so every request for a connector runs the method again
 * and gets a new object.
 */
package ru.kg.mobilest.dependencies.modules;

import dagger.Provides;

import ru.kg.mobilest.connection.DriverConnector;
import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.connection.IMessageConnector;
import ru.kg.mobilest.connection.IOperationConnector;
import ru.kg.mobilest.connection.IOrderConnector;
import ru.kg.mobilest.connection.ITruckConnector;
import ru.kg.mobilest.connection.MessageConnector;
import ru.kg.mobilest.connection.OperationConnector;
import ru.kg.mobilest.connection.OrderConnector;
import ru.kg.mobilest.connection.TruckConnector;

@dagger.Module
public class ConnectorModule {

    /**
     * To swap an implementation, for example for a test double, change only the object built here;
     * code that injects the interface stays the same.
     */
    @Provides
    public IOrderConnector createOrderConnector() {
        return new OrderConnector();
    }

    @Provides
    public IOperationConnector createOperationConnector() {
        return new OperationConnector();
    }

    @Provides
    public IMessageConnector createMessageConnector() {
        return new MessageConnector();
    }

    @Provides
    public IDriverConnector createDriverConnector() {
        return new DriverConnector();
    }

    @Provides
    public ITruckConnector createTruckConnector() {
        return new TruckConnector();
    }
}
