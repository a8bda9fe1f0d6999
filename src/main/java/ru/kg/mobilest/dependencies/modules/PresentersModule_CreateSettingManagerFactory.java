/*
 * Adapts PresentersModule.createSettingManager to Dagger's Factory interface, so ISettingManager
 * can be requested by type; the Context comes from an injected Provider.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ISettingManager;

/**
 * Each get() produces a new SettingManager through the module's createSettingManager, nothing
 * cached here.
 */
public final class PresentersModule_CreateSettingManagerFactory implements Factory<ISettingManager> {
  private final PresentersModule module;

  /**
   * Kept as a Provider rather than a Context, so the Context is looked up only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public PresentersModule_CreateSettingManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISettingManager get() {
    return createSettingManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateSettingManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateSettingManagerFactory(module, contextProvider);
  }

  /**
   * Entry point that needs no factory instance. A null from the module becomes a
   * NullPointerException here instead of being passed on.
   */
  public static ISettingManager createSettingManager(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createSettingManager(context));
  }
}
