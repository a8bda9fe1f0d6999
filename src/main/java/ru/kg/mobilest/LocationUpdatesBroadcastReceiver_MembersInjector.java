/*
 * Fills the contentProvider field of a LocationUpdatesBroadcastReceiver. injectMembers asks the
 * Provider for a ContentProvider on every call, so whether receivers share one instance depends on
 * how that Provider is bound.
 */
package ru.kg.mobilest;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.model.ContentProvider;

public final class LocationUpdatesBroadcastReceiver_MembersInjector implements MembersInjector<LocationUpdatesBroadcastReceiver> {
  private final Provider<ContentProvider> contentProvider;

  public LocationUpdatesBroadcastReceiver_MembersInjector(Provider<ContentProvider> contentProvider) {
    this.contentProvider = contentProvider;
  }

  public static MembersInjector<LocationUpdatesBroadcastReceiver> create(Provider<ContentProvider> contentProvider) {
    return new LocationUpdatesBroadcastReceiver_MembersInjector(contentProvider);
  }

  @Override
  public void injectMembers(LocationUpdatesBroadcastReceiver instance) {
    injectContentProvider(instance, contentProvider.get());
  }

  public static void injectContentProvider(LocationUpdatesBroadcastReceiver instance,
      ContentProvider contentProvider) {
    // A plain field write; it compiles because the field is protected and this class shares its
    // package.
    instance.contentProvider = contentProvider;
  }
}
