/*
 * Lets Dagger obtain an IDriverManager. get() takes a Context from the held provider and passes
 * it, with the module, to the static createDriverManager. That helper calls
 * ObjectManagerModule.createDriverManager and throws NullPointerException on a null result.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IDriverManager;

public final class ObjectManagerModule_CreateDriverManagerFactory
    implements Factory<IDriverManager> {
  private final ObjectManagerModule module;

  private final Provider<Context> contextProvider;

  public ObjectManagerModule_CreateDriverManagerFactory(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IDriverManager get() {
    // Nothing is cached here; each call runs the module method again, which creates a new
    // DriverManager.
    return createDriverManager(module, contextProvider.get());
  }

  public static ObjectManagerModule_CreateDriverManagerFactory create(
      ObjectManagerModule module, Provider<Context> contextProvider) {
    return new ObjectManagerModule_CreateDriverManagerFactory(module, contextProvider);
  }

  public static IDriverManager createDriverManager(ObjectManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createDriverManager(context));
  }
}
