/*
 * A Dagger MembersInjector that fills the five manager fields of a MainActivity. It keeps one
 * provider per field; injectMembers calls get() on each provider in a fixed order and stores the
 * results through the static inject methods.
 */
package ru.kg.mobilest.view.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {



  /**
   * Providers are stored and asked for an instance only when injectMembers runs, not at
   * construction.
   */
  private final Provider<IDriverManager> driverManagerProvider;
  private final Provider<ITruckManager> truckManagerProvider;
  private final Provider<ISettingManager> settingManagerProvider;
  private final Provider<IMobileInfoManager> mobileInfoManagerProvider;
  private final Provider<IMessageManager> messageManagerProvider;

  public MainActivity_MembersInjector(
      Provider<IDriverManager> driverManagerProvider,
      Provider<ITruckManager> truckManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IMobileInfoManager> mobileInfoManagerProvider,
      Provider<IMessageManager> messageManagerProvider) {

    this.driverManagerProvider = driverManagerProvider;
    this.truckManagerProvider = truckManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.mobileInfoManagerProvider = mobileInfoManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  /**
   * Static factory that only forwards its five providers to the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<IDriverManager> driverManagerProvider,
      Provider<ITruckManager> truckManagerProvider,
      Provider<ISettingManager> settingManagerProvider,
      Provider<IMobileInfoManager> mobileInfoManagerProvider,
      Provider<IMessageManager> messageManagerProvider) {
    return new MainActivity_MembersInjector(
        driverManagerProvider,
        truckManagerProvider,
        settingManagerProvider,
        mobileInfoManagerProvider,
        messageManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {


    // Fields are assigned directly, so MainActivity's manager fields must be visible from this
    // package; any earlier values are overwritten.
    injectDriverManager(instance, driverManagerProvider.get());
    injectTruckManager(instance, truckManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
    injectMobileInfoManager(instance, mobileInfoManagerProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
  }

  /**
   * Writes one field without touching the others, so it can be used apart from injectMembers.
   */
  public static void injectDriverManager(MainActivity instance, IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }

  public static void injectTruckManager(MainActivity instance, ITruckManager truckManager) {
    instance.truckManager = truckManager;
  }

  public static void injectSettingManager(MainActivity instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }

  public static void injectMobileInfoManager(MainActivity instance, IMobileInfoManager mobileInfoManager) {
    instance.mobileInfoManager = mobileInfoManager;
  }

  public static void injectMessageManager(MainActivity instance, IMessageManager messageManager) {
    instance.messageManager = messageManager;
  }

}
