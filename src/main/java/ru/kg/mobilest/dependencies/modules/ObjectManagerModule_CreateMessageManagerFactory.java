/*
 * Wraps ObjectManagerModule.createMessageManager as a Factory. The module and a Context provider
 * are stored at construction, and each get() resolves a Context before the static helper builds
 * the manager. The helper rejects a null result.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IMessageManager;

public final class ObjectManagerModule_CreateMessageManagerFactory
    implements Factory<IMessageManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateMessageManagerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMessageManager get() {
    return createMessageManager(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateMessageManagerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateMessageManagerFactory(module, contextProvider);
  }

  /**
   * Public and static, so an IMessageManager can be built straight from a module and a Context
   * without creating a factory or a provider.
   */
  public static IMessageManager createMessageManager(ObjectManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createMessageManager(context));
  }
}
