/*
 * Implements DataAccessLayerComponent by filling a ContentProvider's preference-manager field from
 * the PreferencesComponent given to the builder, which is the only dependency and is required.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.internal.Preconditions;

import ru.kg.mobilest.dependencies.components.PreferencesComponent;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.ContentProvider_MembersInjector;

public final class DaggerDataAccessLayerComponent implements DataAccessLayerComponent {
  private final PreferencesComponent preferencesComponent;

  private DaggerDataAccessLayerComponent(PreferencesComponent preferencesComponentParam) {
    this.preferencesComponent = preferencesComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ContentProvider contentProvider) {
    injectContentProvider(contentProvider);
  }

  private ContentProvider injectContentProvider(ContentProvider instance) {
    // The preference manager is fetched again on each inject; a null from the dependency throws
    // NullPointerException before the field is written.
    ContentProvider_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(preferencesComponent.preferenceManager()));
    return instance;
  }

  public static final class Builder {
    private PreferencesComponent preferencesComponent;

    private Builder() {
    }

    public Builder preferencesComponent(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = Preconditions.checkNotNull(preferencesComponent);
      return this;
    }

    /**
     * Example: builder().build() without preferencesComponent(...) throws IllegalStateException
     * whose message is the dependency's canonical class name followed by " must be set".
     */
    public DataAccessLayerComponent build() {
      if (preferencesComponent == null) {
        throw new IllegalStateException(PreferencesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDataAccessLayerComponent(preferencesComponent);
    }
  }
}
