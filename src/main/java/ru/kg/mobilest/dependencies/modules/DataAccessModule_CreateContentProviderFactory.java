/*
 * Builds a ContentProvider for Dagger. get() pulls a Context from contextProvider, and the static
 * createContentProvider passes it to the module method and rejects a null result. The static
 * create and createContentProvider let callers build the factory or the object without calling the
 * constructor.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.model.ContentProvider;

public final class DataAccessModule_CreateContentProviderFactory
    implements Factory<ContentProvider> {
  private final DataAccessModule module;

  /**
   * Kept as a Provider, not a Context, so the Context is looked up only when get() runs, not when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  public DataAccessModule_CreateContentProviderFactory(
      DataAccessModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentProvider get() {
    return createContentProvider(module, contextProvider.get());
  }

  public static DataAccessModule_CreateContentProviderFactory create(
      DataAccessModule module, Provider<Context> contextProvider) {
    return new DataAccessModule_CreateContentProviderFactory(module, contextProvider);
  }

  public static ContentProvider createContentProvider(DataAccessModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createContentProvider(context));
  }
}
