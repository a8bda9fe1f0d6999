package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ISettingManager;

/**
 * Builds ISettingManager through the module's createCommonManager, with a Context taken from its
 * provider on every get(). Nothing here caches the result.
 */
public final class ObjectManagerModule_CreateCommonManagerFactory
    implements Factory<ISettingManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateCommonManagerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISettingManager get() {
    return createCommonManager(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateCommonManagerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateCommonManagerFactory(module, contextProvider);
  }

  public static ISettingManager createCommonManager(ObjectManagerModule instance, Context context) {
    // A null from the module method throws NullPointerException here instead of reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.createCommonManager(context));
  }
}
