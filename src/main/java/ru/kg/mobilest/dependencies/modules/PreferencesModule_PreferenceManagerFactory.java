/*
 * Exposes PreferencesModule.preferenceManager as a Dagger Factory. get() fetches a Context from
 * the held provider and hands it to the static preferenceManager helper. The helper calls the
 * module and throws NullPointerException if the module returns null.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.model.IPreferenceManager;

public final class PreferencesModule_PreferenceManagerFactory
    implements Factory<IPreferenceManager> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_PreferenceManagerFactory(
      PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPreferenceManager get() {
    // The Context is resolved at call time, not when the factory is created.
    return preferenceManager(module, contextProvider.get());
  }

  public static PreferencesModule_PreferenceManagerFactory create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new PreferencesModule_PreferenceManagerFactory(module, contextProvider);
  }

  /**
   * Each call builds a new PreferenceManager through the module; this helper caches nothing of its
   * own.
   */
  public static IPreferenceManager preferenceManager(PreferencesModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.preferenceManager(context));
  }
}
