/*
 * Assigns the order, driver and setting managers of a CostTruckFragment from three Dagger
 * providers. injectMembers asks each provider for a value once per call, in the order order,
 * driver, setting, and stores it through the static helpers. Each helper can also be called alone
 * to set a single field, and assigns the field directly, so the fields must be visible from this
 * package.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

public final class CostTruckFragment_MembersInjector implements MembersInjector<CostTruckFragment> {
    private final Provider<IOrderManager> orderManagerProvider;

    private final Provider<IDriverManager> driverManagerProvider;

    private final Provider<ISettingManager> settingManagerProvider;

    public CostTruckFragment_MembersInjector(
        Provider<IOrderManager> orderManagerProvider,
        Provider<IDriverManager> driverManagerProvider,
        Provider<ISettingManager> settingManagerProvider) {
        this.orderManagerProvider = orderManagerProvider;
        this.driverManagerProvider = driverManagerProvider;
        this.settingManagerProvider = settingManagerProvider;
    }

    public static MembersInjector<CostTruckFragment> create(
        Provider<IOrderManager> orderManagerProvider,
        Provider<IDriverManager> driverManagerProvider,
        Provider<ISettingManager> settingManagerProvider) {
      return new CostTruckFragment_MembersInjector(
          orderManagerProvider, driverManagerProvider, settingManagerProvider);
    }

    @Override
    public void injectMembers(CostTruckFragment instance) {
        // Each injection asks the providers again; whether the same instance comes back depends on
        // how each provider is scoped.
        injectOrderManager(instance, orderManagerProvider.get());
        injectDriverManager(instance, driverManagerProvider.get());
        injectSettingManager(instance, settingManagerProvider.get());
    }

    public static void injectOrderManager(CostTruckFragment instance, IOrderManager orderManager) {
        instance.orderManager = orderManager;
    }

    public static void injectDriverManager(CostTruckFragment instance, IDriverManager driverManager) {
        instance.driverManager = driverManager;
    }

    public static void injectSettingManager(CostTruckFragment instance, ISettingManager settingManager) {
        instance.settingManager = settingManager;
    }
}
