/*
 * Connects the setting-manager binding of ObjectManagerModule to Dagger's Factory contract. The
 * module instance and a Context provider, both fixed at construction, are the only state it holds.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ISettingManager;

/**
 * Builds ISettingManager through the module's createSettingManager, with a Context taken from its
 * provider on every get(). Nothing here caches the result.
 */
public final class ObjectManagerModule_CreateSettingManagerFactory
    implements Factory<ISettingManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateSettingManagerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISettingManager get() {
    // The module passed to the constructor decides what is built, so a subclass that overrides the
    // protected createSettingManager changes the result.
    return createSettingManager(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateSettingManagerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateSettingManagerFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if createSettingManager returns null,
   * instead of handing null to an injection site.
   */
  public static ISettingManager createSettingManager(ObjectManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createSettingManager(context));
  }
}
