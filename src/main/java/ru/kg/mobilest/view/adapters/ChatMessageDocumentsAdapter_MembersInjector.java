/*
 * Sets the single contentProvider field of a ChatMessageDocumentsAdapter. injectMembers fetches a
 * value from the stored Provider at call time and passes it to the static setter, which writes the
 * field directly. create only wraps the provider, so nothing is resolved until injection runs.
 */
package ru.kg.mobilest.view.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.model.ContentProvider;

public final class ChatMessageDocumentsAdapter_MembersInjector implements MembersInjector<ChatMessageDocumentsAdapter> {
  private final Provider<ContentProvider> contentProvider;

  public ChatMessageDocumentsAdapter_MembersInjector(Provider<ContentProvider> contentProvider) {
    this.contentProvider = contentProvider;
  }

  public static MembersInjector<ChatMessageDocumentsAdapter> create(
      Provider<ContentProvider> contentProvider) {
    return new ChatMessageDocumentsAdapter_MembersInjector(contentProvider);
  }

  @Override
  public void injectMembers(ChatMessageDocumentsAdapter instance) {
    injectContentProvider(instance, contentProvider.get());
  }

  public static void injectContentProvider(
      ChatMessageDocumentsAdapter instance, ContentProvider contentProvider) {
    instance.contentProvider = contentProvider;
  }
}
