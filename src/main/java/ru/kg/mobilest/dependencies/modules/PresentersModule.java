/*
 * Declares how the presentation layer's objects are built for dependency injection: two presenters
 * and eight use-case managers, each constructed from an Android Context. Every provider carries
 * PresenterScope, so a component of that scope builds each binding once and hands the same
 * instance to all of its injection points. Each manager is bound to its interface, so injection
 * sites request the interface type and only this module names the concrete class.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import ru.kg.mobilest.dependencies.scopes.PresenterScope;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.ILocalSettingsManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.usecase.LocalSettingsManager;
import ru.kg.mobilest.usecase.MessageManager;
import ru.kg.mobilest.usecase.MobileInfoManager;
import ru.kg.mobilest.usecase.OperationManager;
import ru.kg.mobilest.usecase.OrderManager;
import ru.kg.mobilest.usecase.SettingManager;
import ru.kg.mobilest.usecase.TruckManager;
import ru.kg.mobilest.view.presenters.CargoPresenter;
import ru.kg.mobilest.view.presenters.NavigationPresenter;

/**
 * The provider methods are protected instance methods, not static, so each matching factory class
 * holds a module object and calls the method on it.
 */
@Module
public class PresentersModule {

    @PresenterScope
    @Provides
    protected NavigationPresenter mainTabPresenter(Context context) {
        return new NavigationPresenter(context);
    }

    @PresenterScope
    @Provides
    protected CargoPresenter cargoPresenter(Context context) {
        return new CargoPresenter(context);
    }

    @Provides
    @PresenterScope
    protected IDriverManager createDriverManager(Context context) {
        return new DriverManager(context);
    }

    @Provides
    @PresenterScope
    protected IMessageManager createMessageManager(Context context) {
        return new MessageManager(context);
    }

    /**
     * Takes IOrderManager from the graph instead of constructing an OrderManager itself, so within
     * one scope the operation manager shares the instance bound by createOrderManager.
     */
    @Provides
    @PresenterScope
    protected IOperationManager createOperationManager(Context context, IOrderManager orderManager) {
        return new OperationManager(context, orderManager);
    }

    @Provides
    @PresenterScope
    protected IOrderManager createOrderManager(Context context){
        return new OrderManager(context);
    }

    @Provides
    @PresenterScope
    protected ITruckManager createTruckManager(Context context) {
        return new TruckManager(context);
    }

    @Provides
    @PresenterScope
    protected ISettingManager createSettingManager(Context context){
        return new SettingManager(context);
    }

    @Provides
    @PresenterScope
    protected IMobileInfoManager createMobileInfoManager(Context context) {
        return new MobileInfoManager(context);
    }

    @Provides
    @PresenterScope
    protected ILocalSettingsManager createLocalSettingsManager(Context context) {
        return new LocalSettingsManager(context);
    }
}
