/*
 * Dagger members injector for TruckConnector. On injectMembers it gets an IDataSender from its
 * Provider and assigns it to the connector's client field. The static injectClient sets a client
 * passed in directly, without the provider.
 */
package ru.kg.mobilest.connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TruckConnector_MembersInjector implements MembersInjector<TruckConnector> {
    private final Provider<IDataSender> clientProvider;

    public TruckConnector_MembersInjector(Provider<IDataSender> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<TruckConnector> create(Provider<IDataSender> clientProvider) {
        return new TruckConnector_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(TruckConnector instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(TruckConnector instance, IDataSender client) {
        instance.client = client;
    }
}
