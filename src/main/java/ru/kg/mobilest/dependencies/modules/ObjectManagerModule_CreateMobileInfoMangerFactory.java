/*
 * Adapts ObjectManagerModule.createMobileInfoManger to Dagger's Factory contract. get() fetches a
 * Context, and the static helper calls the module with it, throwing NullPointerException if the
 * module returns null.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IMobileInfoManager;

public final class ObjectManagerModule_CreateMobileInfoMangerFactory
    implements Factory<IMobileInfoManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateMobileInfoMangerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMobileInfoManager get() {
    // Each call builds a new MobileInfoManager; this factory holds no instance of its own.
    return createMobileInfoManger(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateMobileInfoMangerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateMobileInfoMangerFactory(module, contextProvider);
  }

  /**
   * The name follows the module's createMobileInfoManger spelling; renaming either one means
   * renaming both.
   */
  public static IMobileInfoManager createMobileInfoManger(
      ObjectManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createMobileInfoManger(context));
  }
}
