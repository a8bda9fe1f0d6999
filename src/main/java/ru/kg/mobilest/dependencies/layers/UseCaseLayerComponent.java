/*
 * Declares a Dagger component, scoped by UseCaseLayerScope, that fills the fields of the use-case
 * managers, a location broadcast receiver and a chat documents adapter. Its objects come from
 * ConnectorComponent and DataAccessComponent, so both must be supplied when it is built.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.Component;

import ru.kg.mobilest.LocationUpdatesBroadcastReceiver;
import ru.kg.mobilest.dependencies.components.ConnectorComponent;
import ru.kg.mobilest.dependencies.components.DataAccessComponent;
import ru.kg.mobilest.dependencies.scopes.UseCaseLayerScope;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.usecase.LocalSettingsManager;
import ru.kg.mobilest.usecase.MessageManager;
import ru.kg.mobilest.usecase.MobileInfoManager;
import ru.kg.mobilest.usecase.OperationManager;
import ru.kg.mobilest.usecase.OrderManager;
import ru.kg.mobilest.usecase.SettingManager;
import ru.kg.mobilest.usecase.TruckManager;
import ru.kg.mobilest.view.adapters.ChatMessageDocumentsAdapter;

@UseCaseLayerScope
@Component(dependencies = {ConnectorComponent.class, DataAccessComponent.class})
public interface UseCaseLayerComponent {
   void inject(LocationUpdatesBroadcastReceiver locationUpdatesBroadcastReceiver);

   // The managers get their fields through member injection: an existing manager instance is
   // passed in and filled, not created by this component.
   void inject(DriverManager driverManager);

   void inject(LocalSettingsManager localSettingsManager);

   void inject(MessageManager messageManager);

   void inject(MobileInfoManager mobileInfoManager);

   void inject(OperationManager operationManager);

   void inject(OrderManager orderManager);

   void inject(SettingManager settingManager);

   void inject(TruckManager truckManager);

   void inject(ChatMessageDocumentsAdapter chatMessageDocumentsAdapter);
}
