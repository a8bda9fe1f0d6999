package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IOrderManager;

/**
 * Sets the fragment's three injected manager fields with Dagger. injectMembers takes one instance
 * from each provider, in order: message, driver, then order manager. The static inject methods let
 * a component set any one field directly; create just wraps the providers.
 */
public final class ReceiversFragment_MembersInjector implements MembersInjector<ReceiversFragment> {
  private final Provider<IMessageManager> messageManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  private final Provider<IOrderManager> orderManagerProvider;

  public ReceiversFragment_MembersInjector(Provider<IMessageManager> messageManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<IOrderManager> orderManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  public static MembersInjector<ReceiversFragment> create(
      Provider<IMessageManager> messageManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<IOrderManager> orderManagerProvider) {
    return new ReceiversFragment_MembersInjector(
        messageManagerProvider, driverManagerProvider, orderManagerProvider);
  }

  @Override
  public void injectMembers(ReceiversFragment instance) {
    // Each provider is asked once per call, so a provider that creates new instances gives a fresh
    // manager on each injection.
    injectMessageManager(instance, messageManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
  }

  public static void injectMessageManager(
      ReceiversFragment instance, IMessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectDriverManager(
      ReceiversFragment instance, IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }

  public static void injectOrderManager(
      ReceiversFragment instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }
}
