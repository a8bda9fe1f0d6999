/*
 * Assigns the order and driver managers of a CostTrucksFragment from two Dagger providers.
 * injectMembers asks each provider for a value once per call, order first, and stores it through
 * static helpers that can also be used alone. The fields are set directly, so they must be visible
 * from this package.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOrderManager;

public final class CostTrucksFragment_MembersInjector implements MembersInjector<CostTrucksFragment> {
    private final Provider<IOrderManager> orderManagerProvider;

    private final Provider<IDriverManager> driverManagerProvider;

    public CostTrucksFragment_MembersInjector(
        Provider<IOrderManager> orderManagerProvider,
        Provider<IDriverManager> driverManagerProvider) {
        this.orderManagerProvider = orderManagerProvider;
        this.driverManagerProvider = driverManagerProvider;
    }

    public static MembersInjector<CostTrucksFragment> create(
        Provider<IOrderManager> orderManagerProvider,
        Provider<IDriverManager> driverManagerProvider) {
      return new CostTrucksFragment_MembersInjector(orderManagerProvider, driverManagerProvider);
    }

    @Override
    public void injectMembers(CostTrucksFragment instance) {
        // Both fields are set on every call to injectMembers, replacing whatever the instance held
        // before.
        injectOrderManager(instance, orderManagerProvider.get());
        injectDriverManager(instance, driverManagerProvider.get());
    }

    public static void injectOrderManager(CostTrucksFragment instance, IOrderManager orderManager) {
        instance.orderManager = orderManager;
    }

    public static void injectDriverManager(CostTrucksFragment instance, IDriverManager driverManager) {
        instance.driverManager = driverManager;
    }
}
