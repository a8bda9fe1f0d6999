/*
 * Declares a Dagger component in the presenter scope that builds on AppComponent and
 * PresentersModule and hands out the Android context, the two presenters and eight use-case
 * manager interfaces to whoever holds a built instance. Each binding must come from
 * PresentersModule or be exposed by AppComponent for the graph to resolve.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.Component;

import ru.kg.mobilest.dependencies.modules.PresentersModule;
import ru.kg.mobilest.dependencies.scopes.PresenterScope;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.ILocalSettingsManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.presenters.CargoPresenter;
import ru.kg.mobilest.view.presenters.NavigationPresenter;

/**
 * Any binding in PresentersModule marked with this scope is created once per built instance of
 * this component and reused after that.
 */
@PresenterScope
@Component(
        modules = {PresentersModule.class},
        dependencies = AppComponent.class
)
public interface PresenterComponent {
    Context context();
    NavigationPresenter navigationPresenter();
    CargoPresenter cargoPresenter();

    IOrderManager getOrderManager();
    IOperationManager getOperationManager();
    ISettingManager getSettingManager();
    IMessageManager getMessageManager();
    ITruckManager getTruckManager();
    IDriverManager getDriverManager();
    IMobileInfoManager getMobileManager();
    ILocalSettingsManager getLocalSettingsManager();
}
