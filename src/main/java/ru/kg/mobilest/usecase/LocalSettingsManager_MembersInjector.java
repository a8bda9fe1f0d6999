/*
 * Sets a LocalSettingsManager's preferenceManager field from a Provider held since construction.
 * injectMembers asks the provider for one value per call and passes it to the static setter.
 */
package ru.kg.mobilest.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.model.IPreferenceManager;

public final class LocalSettingsManager_MembersInjector implements MembersInjector<LocalSettingsManager> {
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public LocalSettingsManager_MembersInjector(Provider<IPreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<LocalSettingsManager> create(Provider<IPreferenceManager> preferenceManagerProvider) {
    return new LocalSettingsManager_MembersInjector(preferenceManagerProvider);
  }

  @Override
  public void injectMembers(LocalSettingsManager instance) {
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * Assigns the field directly, which compiles because the field is protected and this class
   * shares its package.
   */
  public static void injectPreferenceManager(LocalSettingsManager instance, IPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
