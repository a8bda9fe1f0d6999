/*
 * Dagger component in the view-layer scope that builds the use-case managers from
 * ObjectManagerModule. It takes its Context and preference manager from a PreferencesComponent it
 * depends on.
 */
package ru.kg.mobilest.dependencies.components;

import dagger.Component;

import ru.kg.mobilest.dependencies.modules.ObjectManagerModule;
import ru.kg.mobilest.dependencies.scopes.ViewLayerScope;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;

/**
 * Under this scope, each scoped manager binding is kept as one instance per component rather than
 * rebuilt on every call.
 */
@ViewLayerScope
@Component(dependencies = PreferencesComponent.class, modules = ObjectManagerModule.class)
public interface ObjectManagerComponent {

    IDriverManager createDriverManager();

    IMessageManager createMessageManager();

    IOperationManager createOperationManager();

    IOrderManager createOrderManager();

    ITruckManager createTruckManager();

    ISettingManager createSettingManager();

    IMobileInfoManager createMobileInfoManager();

    /**
     * This is not provided by ObjectManagerModule. It is re-exposed from the PreferencesComponent
     * dependency.
     */
    IPreferenceManager createPreferenceManager();
}
