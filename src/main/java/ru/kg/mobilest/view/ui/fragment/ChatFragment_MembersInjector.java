/*
 * Dagger members injector that fills the three manager fields of a ChatFragment from three
 * providers supplied once at construction. Each injectMembers call asks every provider for one
 * value and hands it to a static per-field method, which writes the fragment's field directly. The
 * static inject methods can also be called one at a time to set a single field without the
 * injector.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.ISettingManager;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<IMessageManager> messageManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  public ChatFragment_MembersInjector(Provider<IMessageManager> messageManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<IMessageManager> messageManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    return new ChatFragment_MembersInjector(
        messageManagerProvider, driverManagerProvider, settingManagerProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Each provider is queried once per call, in this order, so the fragment gets whatever
    // instance its provider hands out at that moment.
    injectMessageManager(instance, messageManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
  }

  public static void injectMessageManager(ChatFragment instance, IMessageManager messageManager) {
    // Assigning the field directly requires it to be visible from this package, so the field in
    // ChatFragment must not be private.
    instance.messageManager = messageManager;
  }

  public static void injectDriverManager(ChatFragment instance, IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }

  public static void injectSettingManager(ChatFragment instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
