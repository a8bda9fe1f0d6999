/*
 * Binds each use-case manager interface to its implementation under ViewLayerScope. Every manager
 * is built from the injected Context. OperationManager also needs an IOrderManager, which Dagger
 * resolves through createOrderManager in this module, so the two are wired together here and not
 * at the call site.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.Provides;

import ru.kg.mobilest.dependencies.scopes.ViewLayerScope;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.usecase.MessageManager;
import ru.kg.mobilest.usecase.MobileInfoManager;
import ru.kg.mobilest.usecase.OperationManager;
import ru.kg.mobilest.usecase.OrderManager;
import ru.kg.mobilest.usecase.SettingManager;
import ru.kg.mobilest.usecase.TruckManager;

@dagger.Module
public class ObjectManagerModule {

    @Provides
    @ViewLayerScope
    protected IDriverManager createDriverManager(Context context) {
        return new DriverManager(context);
    }

    @Provides
    @ViewLayerScope
    protected IMessageManager createMessageManager(Context context) {
        return new MessageManager(context);
    }

    /**
     * The IOrderManager parameter makes this binding depend on the order-manager binding; changing
     * createOrderManager changes what OperationManager receives.
     */
    @Provides
    @ViewLayerScope
    protected IOperationManager createOperationManager(Context context,
                                                       IOrderManager orderManager) {
        return new OperationManager(context, orderManager);
    }

    @Provides
    @ViewLayerScope
    protected IOrderManager createOrderManager(Context context) {
        return new OrderManager(context);
    }

    @Provides
    @ViewLayerScope
    protected ITruckManager createTruckManager(Context context) {
        return new TruckManager(context);
    }

    @Provides
    @ViewLayerScope
    protected ISettingManager createSettingManager(Context context) {
        return new SettingManager(context);
    }

    /**
     * The method name is spelled createMobileInfoManger, and the matching factory class carries
     * the same spelling, so the two must change together.
     */
    @Provides
    @ViewLayerScope
    protected IMobileInfoManager createMobileInfoManger(Context context) {
        return new MobileInfoManager(context);
    }
}
