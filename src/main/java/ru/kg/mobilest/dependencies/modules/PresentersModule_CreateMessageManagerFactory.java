/*
 * Provides IMessageManager through PresentersModule.createMessageManager, with the Context taken
 * from an injected Provider.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IMessageManager;

public final class PresentersModule_CreateMessageManagerFactory
    implements Factory<IMessageManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both arguments are only stored. The module is not called until get(), so building the factory
   * has no effect on the module.
   */
  public PresentersModule_CreateMessageManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMessageManager get() {
    return createMessageManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateMessageManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateMessageManagerFactory(module, contextProvider);
  }

  /**
   * Delegates to the module and rejects a null return through checkNotNullFromProvides, which
   * throws NullPointerException.
   */
  public static IMessageManager createMessageManager(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createMessageManager(context));
  }
}
