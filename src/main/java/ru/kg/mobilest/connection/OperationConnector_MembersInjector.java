/*
 * Dagger members injector for OperationConnector. On injectMembers it takes an IDataSender from
 * its Provider and stores it in the connector's client field. The static injectClient performs
 * that assignment for a client passed in directly.
 */
package ru.kg.mobilest.connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OperationConnector_MembersInjector implements MembersInjector<OperationConnector> {
    private final Provider<IDataSender> clientProvider;

    public OperationConnector_MembersInjector(Provider<IDataSender> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<OperationConnector> create(Provider<IDataSender> clientProvider) {
        return new OperationConnector_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(OperationConnector instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(OperationConnector instance, IDataSender client) {
        instance.client = client;
    }
}
