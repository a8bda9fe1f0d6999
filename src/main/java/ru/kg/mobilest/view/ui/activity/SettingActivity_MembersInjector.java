/*
 * Fills the three manager fields of a SettingActivity from Dagger providers. The constructor, or
 * create, stores one provider per dependency. injectMembers then calls get on the truck, setting
 * and mobile info providers in that order, and writes each result into the matching activity field
 * through the static inject methods. Those static methods can also be called on their own to set a
 * single field. They assign the fields directly, so the fields must be visible from this package.
 */
package ru.kg.mobilest.view.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<ITruckManager> truckManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  private final Provider<IMobileInfoManager> mobileInfoManagerProvider;

  public SettingActivity_MembersInjector(
      Provider<ITruckManager> truckManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IMobileInfoManager> mobileInfoManagerProvider) {
    this.truckManagerProvider = truckManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.mobileInfoManagerProvider = mobileInfoManagerProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<ITruckManager> truckManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IMobileInfoManager> mobileInfoManagerProvider) {
    return new SettingActivity_MembersInjector(
        truckManagerProvider, settingManagerProvider, mobileInfoManagerProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Each injection calls get anew, so whether the activity gets a shared or a fresh instance
    // depends on how the provider is scoped, not on this class.
    injectTruckManager(instance, truckManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
    injectMobileInfoManager(instance, mobileInfoManagerProvider.get());
  }

  public static void injectTruckManager(SettingActivity instance, ITruckManager truckManager) {
    instance.truckManager = truckManager;
  }

  public static void injectSettingManager(
      SettingActivity instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }

  public static void injectMobileInfoManager(
      SettingActivity instance, IMobileInfoManager mobileInfoManager) {
    instance.mobileInfoManager = mobileInfoManager;
  }
}
