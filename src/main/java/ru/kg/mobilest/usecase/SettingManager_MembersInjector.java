/*
 * Fills SettingManager's single @Inject field. injectMembers takes one instance from the provider
 * and assigns it directly to preferenceManager. The static injectPreferenceManager lets that
 * assignment be done without building an injector.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.model.IPreferenceManager;

public final class SettingManager_MembersInjector implements MembersInjector<SettingManager> {
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public SettingManager_MembersInjector(Provider<IPreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<SettingManager> create(Provider<IPreferenceManager> preferenceManagerProvider) {
    return new SettingManager_MembersInjector(preferenceManagerProvider);
  }

  @Override
  public void injectMembers(SettingManager instance) {
    // A fresh get() is made on every call, so sharing depends on the provider's scope.
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectPreferenceManager(SettingManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
