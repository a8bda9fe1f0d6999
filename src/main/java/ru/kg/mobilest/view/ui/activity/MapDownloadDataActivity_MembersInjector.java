/*
 * Fills MapDownloadDataActivity's settingManager field with an ISettingManager taken from a
 * Provider. create builds the injector. Each injectMembers call asks the provider for a value and
 * assigns it through the static helper, which callers can also use directly.
 */
package ru.kg.mobilest.view.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ISettingManager;

public final class MapDownloadDataActivity_MembersInjector implements MembersInjector<MapDownloadDataActivity> {
  private final Provider<ISettingManager> settingManagerProvider;

  public MapDownloadDataActivity_MembersInjector(Provider<ISettingManager> settingManagerProvider) {
    this.settingManagerProvider = settingManagerProvider;
  }

  public static MembersInjector<MapDownloadDataActivity> create(
      Provider<ISettingManager> settingManagerProvider) {
    return new MapDownloadDataActivity_MembersInjector(settingManagerProvider);
  }

  @Override
  public void injectMembers(MapDownloadDataActivity instance) {
    // The provider is asked on every call, so whether the same instance comes back depends on the
    // provider.
    injectSettingManager(instance, settingManagerProvider.get());
  }

  public static void injectSettingManager(
      MapDownloadDataActivity instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
