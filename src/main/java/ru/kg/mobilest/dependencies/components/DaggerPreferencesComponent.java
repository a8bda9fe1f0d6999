/*
 * Implements PreferencesComponent on top of a required AppComponent. The Context is passed through
 * from AppComponent on each request, both directly via context() and to the module through an
 * adapter Provider. The preference manager is built lazily by PreferencesModule from that Context
 * and cached per component instance. Downstream components such as the data-access and
 * object-manager ones therefore share one preference manager when they share this component.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.dependencies.modules.PreferencesModule;
import ru.kg.mobilest.dependencies.modules.PreferencesModule_PreferenceManagerFactory;
import ru.kg.mobilest.model.IPreferenceManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerPreferencesComponent implements PreferencesComponent {
  // This adapter is handed to the module factory so the Context is resolved only when the
  // preference manager is first built.
  private Provider<Context> contextProvider;

  private Provider<IPreferenceManager> preferenceManagerProvider;

  private final AppComponent appComponent;

  private DaggerPreferencesComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider = new AppContextProvider(builder.appComponent);

    // DoubleCheck memoizes the result, so every preferenceManager() call on this instance returns
    // the same object.
    this.preferenceManagerProvider =
        DoubleCheck.provider(
            PreferencesModule_PreferenceManagerFactory.create(
                builder.preferencesModule, contextProvider));
  }

  @Override
  public Context context() {
    // This is not cached. Each call asks AppComponent again and throws a NullPointerException if
    // it returns null.
    return Preconditions.checkNotNullFromComponent(appComponent.context());
  }

  @Override
  public IPreferenceManager preferenceManager() {
    // The first call builds the manager, and dependent components that delegate here receive that
    // same instance afterwards.
    return preferenceManagerProvider.get();
  }

  public static final class Builder {
    private PreferencesModule preferencesModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PreferencesComponent build() {
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      // AppComponent has no default, so leaving it unset fails here with an IllegalStateException
      // instead of later, at first use.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreferencesComponent(this);
    }
  }

  // Its get() goes to AppComponent each time rather than keeping a Context.
  private static class AppContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    AppContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(appComponent.context());
    }
  }
}
