/*
 * Dagger members injector for ContainerActivity. It holds one Provider per dependency, and in
 * injectMembers it takes an instance from each and assigns it straight to the matching field of
 * the activity. Because the assignments are direct, those fields must be visible from this
 * package. create builds the injector from the same seven providers, in the same order as the
 * constructor, and each static inject helper sets one field on its own.
 */
package ru.kg.mobilest.view.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.presenters.NavigationPresenter;

public final class ContainerActivity_MembersInjector implements MembersInjector<ContainerActivity> {
  /**
   * Providers are kept rather than instances, so nothing is obtained until injectMembers runs.
   * Whether repeated injections receive the same object depends on how each binding is scoped.
   */
  private final Provider<IMessageManager> messageManagerProvider;

  private final Provider<IDriverManager> driverManagerProvider;

  private final Provider<ITruckManager> truckManagerProvider;

  private final Provider<IOperationManager> operationManagerProvider;

  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<NavigationPresenter> navigationPresenterProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  /**
   * The constructor only stores the providers; every parameter has a distinct type, so a
   * mismatched argument order fails to compile instead of cross-wiring fields.
   */
  public ContainerActivity_MembersInjector(
      Provider<IMessageManager> messageManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ITruckManager> truckManagerProvider,
      Provider<IOperationManager> operationManagerProvider,
      Provider<IOrderManager> orderManagerProvider,
      Provider<NavigationPresenter> navigationPresenterProvider,
      Provider<ISettingManager> settingManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.driverManagerProvider = driverManagerProvider;
    this.truckManagerProvider = truckManagerProvider;
    this.operationManagerProvider = operationManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.settingManagerProvider = settingManagerProvider;
  }

  /**
   * This factory returns the interface type and is equivalent to calling the constructor with the
   * same arguments.
   */
  public static MembersInjector<ContainerActivity> create(
      Provider<IMessageManager> messageManagerProvider,
      Provider<IDriverManager> driverManagerProvider,
      Provider<ITruckManager> truckManagerProvider,
      Provider<IOperationManager> operationManagerProvider,
      Provider<IOrderManager> orderManagerProvider,
      Provider<NavigationPresenter> navigationPresenterProvider,
      Provider<ISettingManager> settingManagerProvider) {
    return new ContainerActivity_MembersInjector(messageManagerProvider, driverManagerProvider, truckManagerProvider, operationManagerProvider, orderManagerProvider, navigationPresenterProvider, settingManagerProvider);
  }

  /**
   * get() is called once per provider per injection, in this fixed order. If a provider throws,
   * fields set earlier in the sequence stay assigned and later ones keep their previous values.
   */
  @Override
  public void injectMembers(ContainerActivity instance) {
    // messageManager is injected first, so its provider is the first one asked for an instance.
    injectMessageManager(instance, messageManagerProvider.get());
    injectDriverManager(instance, driverManagerProvider.get());
    injectTruckManager(instance, truckManagerProvider.get());
    injectOperationManager(instance, operationManagerProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
  }

  /**
   * The helper is public and static, so a single field can be set without building the whole
   * injector. It overwrites whatever value the field held before.
   */
  public static void injectMessageManager(ContainerActivity instance,
      IMessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectDriverManager(ContainerActivity instance, IDriverManager driverManager) {
    instance.driverManager = driverManager;
  }

  public static void injectTruckManager(ContainerActivity instance, ITruckManager truckManager) {
    instance.truckManager = truckManager;
  }

  public static void injectOperationManager(ContainerActivity instance,
      IOperationManager operationManager) {
    instance.operationManager = operationManager;
  }

  public static void injectOrderManager(ContainerActivity instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  /**
   * Unlike the other fields, this one receives a concrete NavigationPresenter rather than an
   * interface.
   */
  public static void injectNavigationPresenter(ContainerActivity instance,
      NavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  /**
   * settingManager is the last field assigned in injectMembers, so a failure in any earlier
   * provider leaves it unset.
   */
  public static void injectSettingManager(ContainerActivity instance,
      ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
