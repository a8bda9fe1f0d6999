/*
 * Dagger members injector that fills the two @Inject fields of ScanWindow from providers. create
 * wraps the providers, and injectMembers calls get on each provider once per call, operation
 * manager first and then setting manager, passing the results to the static inject methods. Those
 * static methods can also be called directly with ready values, with no provider involved.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.ISettingManager;

public final class ScanWindow_MembersInjector implements MembersInjector<ScanWindow> {
  private final Provider<IOperationManager> operationManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  public ScanWindow_MembersInjector(
      Provider<IOperationManager> operationManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    this.operationManagerProvider = operationManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
  }

  public static MembersInjector<ScanWindow> create(
      Provider<IOperationManager> operationManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    return new ScanWindow_MembersInjector(operationManagerProvider, settingManagerProvider);
  }

  @Override
  public void injectMembers(ScanWindow instance) {
    injectOperationManager(instance, operationManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
  }

  public static void injectOperationManager(
      ScanWindow instance, IOperationManager operationManager) {
    // Assigns the field directly, so ScanWindow must keep operationManager and settingManager
    // non-private and visible from this package.
    instance.operationManager = operationManager;
  }

  public static void injectSettingManager(ScanWindow instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
