/*
 * Dagger member injector for MapFragment. injectMembers asks each provider for a value at call
 * time and writes it straight into the fragment's orderManager field and then its settingManager
 * field.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<IOrderManager> orderManagerProvider;

  private final Provider<ISettingManager> settingManagerProvider;

  public MapFragment_MembersInjector(
      Provider<IOrderManager> orderManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.settingManagerProvider = settingManagerProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<IOrderManager> orderManagerProvider,
      Provider<ISettingManager> settingManagerProvider) {
    return new MapFragment_MembersInjector(orderManagerProvider, settingManagerProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    injectOrderManager(instance, orderManagerProvider.get());
    injectSettingManager(instance, settingManagerProvider.get());
  }

  /**
   * Static setters perform the same field writes for a given value without needing an injector
   * instance; neither setter checks for null.
   */
  public static void injectOrderManager(MapFragment instance, IOrderManager orderManager) {
    instance.orderManager = orderManager;
  }

  public static void injectSettingManager(MapFragment instance, ISettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
