/*
 * Dagger members injector for MessageConnector. On injectMembers it asks its Provider for an
 * IDataSender and assigns it to the connector's client field. The static injectClient assigns a
 * given client directly, without the provider.
 */
package ru.kg.mobilest.connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageConnector_MembersInjector implements MembersInjector<MessageConnector> {
    private final Provider<IDataSender> clientProvider;

    public MessageConnector_MembersInjector(Provider<IDataSender> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<MessageConnector> create(Provider<IDataSender> clientProvider) {
        return new MessageConnector_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(MessageConnector instance) {
        injectClient(instance, clientProvider.get());
    }

    public static void injectClient(MessageConnector instance, IDataSender client) {
        instance.client = client;
    }
}
