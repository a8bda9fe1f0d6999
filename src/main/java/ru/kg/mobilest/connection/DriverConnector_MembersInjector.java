package ru.kg.mobilest.connection;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the client field of an already built DriverConnector, asking the
 * provider on each injectMembers call.
 */
public final class DriverConnector_MembersInjector implements MembersInjector<DriverConnector> {
    private final Provider<IDataSender> clientProvider;

    public DriverConnector_MembersInjector(Provider<IDataSender> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<DriverConnector> create(Provider<IDataSender> clientProvider) {
        return new DriverConnector_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(DriverConnector instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(DriverConnector instance, IDataSender client) {
        // This writes the protected field directly, so the field must stay non-private and in this
        // package.
        instance.client = client;
    }
}
