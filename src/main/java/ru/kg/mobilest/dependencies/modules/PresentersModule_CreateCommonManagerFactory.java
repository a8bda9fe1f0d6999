package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.ISettingManager;

/**
 * Named after createCommonManager but supplies ISettingManager; each get() produces a new
 * SettingManager through the module, nothing cached here.
 */
public final class PresentersModule_CreateCommonManagerFactory implements Factory<ISettingManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_CreateCommonManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISettingManager get() {
    return createCommonManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateCommonManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateCommonManagerFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive null.
   */
  public static ISettingManager createCommonManager(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createCommonManager(context));
  }
}
