/*
 * Builds IDriverManager values for injection by calling the module's createDriverManager with a
 * Context fetched from its provider.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;

public final class PresentersModule_CreateDriverManagerFactory implements Factory<IDriverManager> {
  private final PresentersModule module;

  private final Provider<Context> contextProvider;

  public PresentersModule_CreateDriverManagerFactory(
      PresentersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IDriverManager get() {
    // The Context is read on every get() and the module creates a new DriverManager each time, so
    // this factory keeps no instance between calls.
    return createDriverManager(module, contextProvider.get());
  }

  public static PresentersModule_CreateDriverManagerFactory create(
      PresentersModule module, Provider<Context> contextProvider) {
    return new PresentersModule_CreateDriverManagerFactory(module, contextProvider);
  }

  /**
   * Shared by get() and by callers that already hold a module and a Context. A null result from
   * the module raises NullPointerException here instead of being injected.
   */
  public static IDriverManager createDriverManager(PresentersModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createDriverManager(context));
  }
}
