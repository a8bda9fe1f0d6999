/*
 * Dagger members injector for LocalSettingsFragment that holds one provider per injected field.
 * injectMembers calls get() on each provider and assigns the result straight to the protected
 * field. Repeated injection, as in onCreate and onResume, calls get() again and reassigns both
 * fields. The static inject methods set a single field from a given instance without a provider.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ILocalSettingsManager;
import ru.kg.mobilest.usecase.ISettingManager;

public final class LocalSettingsFragment_MembersInjector implements MembersInjector<LocalSettingsFragment> {
  private final Provider<ILocalSettingsManager> localSettingsManagerProvider;
  private final Provider<ISettingManager> settingManagerProvider;

  public LocalSettingsFragment_MembersInjector(
      Provider<ILocalSettingsManager> localSettingsManagerProvider, 
      Provider<ISettingManager> settingManagerProvider) {
    this.localSettingsManagerProvider = localSettingsManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
  }

  public static MembersInjector<LocalSettingsFragment> create(
      Provider<ILocalSettingsManager> localSettingsManagerProvider, 
      Provider<ISettingManager> settingManagerProvider) {
    return new LocalSettingsFragment_MembersInjector(localSettingsManagerProvider, settingManagerProvider);
  }

  @Override
  public void injectMembers(LocalSettingsFragment instance) {
    // Fields are set in this order, so if the first provider throws, the settings manager field is
    // not assigned.
    injectLocalSettingsManager(instance, localSettingsManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
  }

  public static void injectLocalSettingsManager(LocalSettingsFragment instance, ILocalSettingsManager localSettingsManager) {
    instance.localSettingsManager = localSettingsManager;
  }

  public static void injectSettingManager(LocalSettingsFragment instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
