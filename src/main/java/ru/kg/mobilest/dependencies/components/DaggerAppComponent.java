/*
 * Wires the root Dagger graph: the builder takes an AppModule, build() passes it to initialize,
 * and context() reads through the provider set there.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.dependencies.modules.AppModule;
import ru.kg.mobilest.dependencies.modules.AppModule_ContextFactory;

/**
 * Root component: one Context per instance, taken from the AppModule the builder was given.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Set once in initialize and never reassigned.
  private Provider<Context> contextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result, so AppModule.context() runs at most once per component,
    // even across threads.
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(builder.appModule));
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // A null module fails here with NullPointerException, before build() runs.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * AppModule has no default constructor, so building without one fails here.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
