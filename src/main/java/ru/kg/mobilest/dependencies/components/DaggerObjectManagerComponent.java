/*
 * Implements ObjectManagerComponent, which builds the use-case managers from ObjectManagerModule.
 * The one Context they all share comes from a required PreferencesComponent. initialize() wires
 * one DoubleCheck provider per manager in a fixed order, so each manager is created lazily on
 * first request and then reused for the life of this component instance. The operation manager
 * gets the cached order manager provider as a dependency, so the two stay linked. The preference
 * manager is not built here and is passed through from the PreferencesComponent on every call.
 * Builder.build() defaults the module and requires the PreferencesComponent.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.dependencies.modules.ObjectManagerModule;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateSettingManagerFactory;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateDriverManagerFactory;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateMessageManagerFactory;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateMobileInfoMangerFactory;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateOperationManagerFactory;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateOrderManagerFactory;
import ru.kg.mobilest.dependencies.modules.ObjectManagerModule_CreateTruckManagerFactory;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerObjectManagerComponent implements ObjectManagerComponent {
  // Every manager factory below shares this one Context source. It reads the parent component each
  // time a factory asks for it.
  private Provider<Context> contextProvider;

  // Each manager provider is a DoubleCheck, which gives one instance per component.
  private Provider<IDriverManager> createDriverManagerProvider;

  private Provider<IMessageManager> createMessageManagerProvider;

  private Provider<IOrderManager> createOrderManagerProvider;

  private Provider<IOperationManager> createOperationManagerProvider;

  private Provider<ITruckManager> createTruckManagerProvider;

  private Provider<ISettingManager> createSettingManagerProvider;

  private Provider<IMobileInfoManager> createMobileInfoMangerProvider;

  // It is kept so that createPreferenceManager() can delegate to it. The builder's copy feeds the
  // Context adapter.
  private final PreferencesComponent preferencesComponent;

  private DaggerObjectManagerComponent(Builder builder) {
    this.preferencesComponent = builder.preferencesComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Assignment order matters. contextProvider must exist before any factory is created, and
  // createOrderManagerProvider must be set before the operation manager factory captures it.
  // Otherwise a null provider would be handed over.
  private void initialize(final Builder builder) {

    this.contextProvider = new PreferencesContextProvider(builder.preferencesComponent);

    this.createDriverManagerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateDriverManagerFactory.create(
                builder.objectManagerModule, contextProvider));

    this.createMessageManagerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateMessageManagerFactory.create(
                builder.objectManagerModule, contextProvider));

    this.createOrderManagerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateOrderManagerFactory.create(
                builder.objectManagerModule, contextProvider));

    // The order manager provider is passed in, not a fresh factory. So createOperationManager() is
    // built around the same cached order manager that createOrderManager() returns on this
    // component.
    this.createOperationManagerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateOperationManagerFactory.create(
                builder.objectManagerModule, contextProvider, createOrderManagerProvider));

    this.createTruckManagerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateTruckManagerFactory.create(
                builder.objectManagerModule, contextProvider));

    // The ISettingManager binding comes from the module's createSettingManager factory, and the
    // interface exposes it under that name too.
    this.createSettingManagerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateSettingManagerFactory.create(
                builder.objectManagerModule, contextProvider));

    // The spelling of the factory and field follows the module's method name. The public method
    // createMobileInfoManager() reads from this field.
    this.createMobileInfoMangerProvider =
        DoubleCheck.provider(
            ObjectManagerModule_CreateMobileInfoMangerFactory.create(
                builder.objectManagerModule, contextProvider));
  }

  @Override
  public IDriverManager createDriverManager() {
    // The first call builds the driver manager and later calls return that instance. Two separate
    // component instances each hold their own.
    return createDriverManagerProvider.get();
  }

  @Override
  public IMessageManager createMessageManager() {
    return createMessageManagerProvider.get();
  }

  @Override
  public IOperationManager createOperationManager() {
    // Asking for the operation manager first also creates and caches the order manager, because
    // its factory pulls from createOrderManagerProvider.
    return createOperationManagerProvider.get();
  }

  @Override
  public IOrderManager createOrderManager() {
    return createOrderManagerProvider.get();
  }

  @Override
  public ITruckManager createTruckManager() {
    return createTruckManagerProvider.get();
  }

  @Override
  public ISettingManager createSettingManager() {
    return createSettingManagerProvider.get();
  }

  @Override
  public IMobileInfoManager createMobileInfoManager() {
    return createMobileInfoMangerProvider.get();
  }

  @Override
  public IPreferenceManager createPreferenceManager() {
    // Nothing is memoized in this class. The result depends on the PreferencesComponent, and a
    // null from it raises a NullPointerException.
    return Preconditions.checkNotNullFromComponent(preferencesComponent.preferenceManager());
  }

  public static final class Builder {
    private ObjectManagerModule objectManagerModule;

    private PreferencesComponent preferencesComponent;

    private Builder() {}

    public Builder objectManagerModule(ObjectManagerModule objectManagerModule) {
      this.objectManagerModule = Preconditions.checkNotNull(objectManagerModule);
      return this;
    }

    public Builder preferencesComponent(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = Preconditions.checkNotNull(preferencesComponent);
      return this;
    }

    public ObjectManagerComponent build() {
      if (objectManagerModule == null) {
        this.objectManagerModule = new ObjectManagerModule();
      }
      // The module may be defaulted, but the PreferencesComponent cannot, so build() throws an
      // IllegalStateException naming that interface.
      if (preferencesComponent == null) {
        throw new IllegalStateException(
            PreferencesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerObjectManagerComponent(this);
    }
  }

  // This adapter lets the module factories take a Provider<Context> while the real Context stays
  // owned by the PreferencesComponent.
  private static class PreferencesContextProvider implements Provider<Context> {
    private final PreferencesComponent preferencesComponent;

    PreferencesContextProvider(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = preferencesComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(preferencesComponent.context());
    }
  }
}
