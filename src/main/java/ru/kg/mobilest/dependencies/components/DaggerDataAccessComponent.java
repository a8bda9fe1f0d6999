/*
 * Implements DataAccessComponent by combining DataAccessModule with a required
 * PreferencesComponent. The Context for the module comes from the PreferencesComponent through a
 * small adapter Provider. The ContentProvider is built lazily once and cached for the life of this
 * component. The preference manager is not cached here and is fetched from the
 * PreferencesComponent on each call. Builder.build() defaults the module but refuses to build
 * without a PreferencesComponent.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.dependencies.modules.DataAccessModule;
import ru.kg.mobilest.dependencies.modules.DataAccessModule_CreateContentProviderFactory;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerDataAccessComponent implements DataAccessComponent {
  // This adapter reads the Context from the parent component on each get(), so no Context is
  // captured when the component is built.
  private Provider<Context> contextProvider;

  // It is wrapped in DoubleCheck, so the first getContentProvider() call creates the instance and
  // every later call on this component returns that same object.
  private Provider<ContentProvider> createContentProvider;

  private final PreferencesComponent preferencesComponent;

  private DaggerDataAccessComponent(Builder builder) {
    this.preferencesComponent = builder.preferencesComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must be assigned before createContentProvider, because the factory below takes this
    // provider as its Context source.
    this.contextProvider = new PreferencesContextProvider(builder.preferencesComponent);

    this.createContentProvider =
        DoubleCheck.provider(
            DataAccessModule_CreateContentProviderFactory.create(
                builder.dataAccessModule, contextProvider));
  }

  @Override
  public ContentProvider getContentProvider() {
    return createContentProvider.get();
  }

  @Override
  public IPreferenceManager getPreferenceManager() {
    // The call is delegated on every invocation, so any caching depends on the
    // PreferencesComponent. A null result raises a NullPointerException here.
    return Preconditions.checkNotNullFromComponent(preferencesComponent.preferenceManager());
  }

  public static final class Builder {
    private DataAccessModule dataAccessModule;

    private PreferencesComponent preferencesComponent;

    private Builder() {}

    public Builder dataAccessModule(DataAccessModule dataAccessModule) {
      this.dataAccessModule = Preconditions.checkNotNull(dataAccessModule);
      return this;
    }

    public Builder preferencesComponent(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = Preconditions.checkNotNull(preferencesComponent);
      return this;
    }

    public DataAccessComponent build() {
      if (dataAccessModule == null) {
        this.dataAccessModule = new DataAccessModule();
      }
      // If the dependency is missing, construction fails early with an IllegalStateException whose
      // message is the interface's canonical name plus " must be set".
      if (preferencesComponent == null) {
        throw new IllegalStateException(
            PreferencesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDataAccessComponent(this);
    }
  }

  private static class PreferencesContextProvider implements Provider<Context> {
    private final PreferencesComponent preferencesComponent;

    PreferencesContextProvider(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = preferencesComponent;
    }

    @Override
    public Context get() {
      // A null Context from the parent raises a NullPointerException at the point the module first
      // needs it.
      return Preconditions.checkNotNullFromComponent(preferencesComponent.context());
    }
  }
}
