package ru.kg.mobilest.connection;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: sets the client field of an existing OrderConnector, asking the
 * provider on each injectMembers call.
 */
public final class OrderConnector_MembersInjector implements MembersInjector<OrderConnector> {
    private final Provider<IDataSender> clientProvider;

    public OrderConnector_MembersInjector(Provider<IDataSender> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<OrderConnector> create(Provider<IDataSender> clientProvider) {
        return new OrderConnector_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(OrderConnector instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(OrderConnector instance, IDataSender client) {
        // This writes the protected field directly, so the field must stay non-private and in this
        // package.
        instance.client = client;
    }
}
