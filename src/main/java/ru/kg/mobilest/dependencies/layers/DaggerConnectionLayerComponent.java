/*
 * Implements ConnectionLayerComponent: a builder collects a DataSenderModule and a
 * PreferencesComponent, the constructor wires providers once, and each inject method writes a data
 * sender into a connector's client field. Context and preference manager are looked up on the
 * PreferencesComponent on each request, while the data sender is cached, so all five connector
 * kinds injected through one instance of this class receive the same sender object.
 */
package ru.kg.mobilest.dependencies.layers;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.connection.DriverConnector;
import ru.kg.mobilest.connection.DriverConnector_MembersInjector;
import ru.kg.mobilest.connection.IDataSender;
import ru.kg.mobilest.connection.MessageConnector;
import ru.kg.mobilest.connection.MessageConnector_MembersInjector;
import ru.kg.mobilest.connection.OperationConnector;
import ru.kg.mobilest.connection.OperationConnector_MembersInjector;
import ru.kg.mobilest.connection.OrderConnector;
import ru.kg.mobilest.connection.OrderConnector_MembersInjector;
import ru.kg.mobilest.connection.TruckConnector;
import ru.kg.mobilest.connection.TruckConnector_MembersInjector;
import ru.kg.mobilest.dependencies.components.PreferencesComponent;
import ru.kg.mobilest.dependencies.modules.DataSenderModule;
import ru.kg.mobilest.dependencies.modules.DataSenderModule_CreateDataSenderFactory;
import ru.kg.mobilest.model.IPreferenceManager;

public final class DaggerConnectionLayerComponent implements ConnectionLayerComponent {
  /**
   * Reads the context from the PreferencesComponent each time it is asked; it is passed only to
   * the data-sender factory.
   */
  private Provider<Context> contextProvider;

  private Provider<IPreferenceManager> preferenceManagerProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the sender and each later get() on this
   * component returns that same instance, also under concurrent calls.
   */
  private Provider<IDataSender> createDataSenderProvider;

  private DaggerConnectionLayerComponent(DataSenderModule dataSenderModuleParam, PreferencesComponent preferencesComponentParam) {

    initialize(dataSenderModuleParam, preferencesComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the two lookup providers must be assigned before the factory is created,
   * because the factory receives them as arguments and would otherwise hold null.
   */
  private void initialize(final DataSenderModule dataSenderModuleParam, final PreferencesComponent preferencesComponentParam) {
    this.contextProvider = new ContextProvider(preferencesComponentParam);
    this.preferenceManagerProvider = new PreferenceManagerProvider(preferencesComponentParam);
    this.createDataSenderProvider = DoubleCheck.provider(DataSenderModule_CreateDataSenderFactory.create(dataSenderModuleParam, contextProvider, preferenceManagerProvider));
  }

  @Override
  public void inject(MessageConnector messageConnector) {
    injectMessageConnector(messageConnector);
  }

  @Override
  public void inject(OperationConnector operationConnector) {
    injectOperationConnector(operationConnector);
  }

  @Override
  public void inject(OrderConnector orderConnector) {
    injectOrderConnector(orderConnector);
  }

  @Override
  public void inject(TruckConnector truckConnector) {
    injectTruckConnector(truckConnector);
  }

  @Override
  public void inject(DriverConnector driverConnector) {
    injectDriverConnector(driverConnector);
  }

  /**
   * The first of these helpers to run triggers creation of the data sender; later injections reuse
   * it. The inject method discards the returned reference.
   */
  private MessageConnector injectMessageConnector(MessageConnector instance) {
    MessageConnector_MembersInjector.injectClient(instance, createDataSenderProvider.get());
    return instance;
  }

  private OperationConnector injectOperationConnector(OperationConnector instance) {
    OperationConnector_MembersInjector.injectClient(instance, createDataSenderProvider.get());
    return instance;
  }

  private OrderConnector injectOrderConnector(OrderConnector instance) {
    OrderConnector_MembersInjector.injectClient(instance, createDataSenderProvider.get());
    return instance;
  }

  private TruckConnector injectTruckConnector(TruckConnector instance) {
    TruckConnector_MembersInjector.injectClient(instance, createDataSenderProvider.get());
    return instance;
  }

  private DriverConnector injectDriverConnector(DriverConnector instance) {
    DriverConnector_MembersInjector.injectClient(instance, createDataSenderProvider.get());
    return instance;
  }

  public static final class Builder {
    private DataSenderModule dataSenderModule;

    private PreferencesComponent preferencesComponent;

    private Builder() {
    }

    /**
     * Optional setter; a null argument throws NullPointerException at once rather than being
     * stored.
     */
    public Builder dataSenderModule(DataSenderModule dataSenderModule) {
      this.dataSenderModule = Preconditions.checkNotNull(dataSenderModule);
      return this;
    }

    public Builder preferencesComponent(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = Preconditions.checkNotNull(preferencesComponent);
      return this;
    }

    /**
     * Only the PreferencesComponent is required; a missing module falls back to a new
     * DataSenderModule built with its no-argument constructor. Calling build twice yields two
     * components, each with its own cached data sender.
     */
    public ConnectionLayerComponent build() {
      if (dataSenderModule == null) {
        this.dataSenderModule = new DataSenderModule();
      }
      if (preferencesComponent == null) {
        throw new IllegalStateException(PreferencesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConnectionLayerComponent(dataSenderModule, preferencesComponent);
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final PreferencesComponent preferencesComponent;

    ContextProvider(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = preferencesComponent;
    }

    @Override
    public Context get() {
      // checkNotNullFromComponent throws NullPointerException if preferencesComponent.context()
      // returns null, so a bad dependency fails at first use, not at build time.
      return Preconditions.checkNotNullFromComponent(preferencesComponent.context());
    }
  }

  private static class PreferenceManagerProvider implements Provider<IPreferenceManager> {
    private final PreferencesComponent preferencesComponent;

    PreferenceManagerProvider(PreferencesComponent preferencesComponent) {
      this.preferencesComponent = preferencesComponent;
    }

    @Override
    public IPreferenceManager get() {
      // Same pattern as ContextProvider with no caching, so repeated calls query the
      // PreferencesComponent again.
      return Preconditions.checkNotNullFromComponent(preferencesComponent.preferenceManager());
    }
  }
}
