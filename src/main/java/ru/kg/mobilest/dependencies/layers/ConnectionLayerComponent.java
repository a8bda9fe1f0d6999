/*
 * Declares the Dagger component that fills the data-sender field of five connector classes by
 * members injection, using DataSenderModule and the bindings PreferencesComponent exposes. Callers
 * build it first, then pass each newly constructed connector to the matching inject method.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.Component;

import ru.kg.mobilest.connection.DriverConnector;
import ru.kg.mobilest.connection.MessageConnector;
import ru.kg.mobilest.connection.OperationConnector;
import ru.kg.mobilest.connection.OrderConnector;
import ru.kg.mobilest.connection.TruckConnector;
import ru.kg.mobilest.dependencies.components.PreferencesComponent;
import ru.kg.mobilest.dependencies.modules.DataSenderModule;
import ru.kg.mobilest.dependencies.scopes.ConnectionLayerScope;

/**
 * Bindings scoped with this annotation live as long as one built instance of the component.
 */
@ConnectionLayerScope
@Component(
        modules = {DataSenderModule.class},
        dependencies = {PreferencesComponent.class}
)
public interface ConnectionLayerComponent {
    void inject(MessageConnector messageConnector);
    void inject(OperationConnector operationConnector);
    void inject(OrderConnector orderConnector);
    void inject(TruckConnector truckConnector);
    void inject(DriverConnector driverConnector);
}
