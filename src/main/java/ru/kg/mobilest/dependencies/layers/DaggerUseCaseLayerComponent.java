/*
 * Implements UseCaseLayerComponent, wiring use-case managers, a chat-documents adapter and a
 * location broadcast receiver by members injection. Local data (content provider and preference
 * manager) comes from the DataAccessComponent and connectors come from the ConnectorComponent;
 * both must be supplied to the builder. The class caches nothing, so each field write calls the
 * dependency again, and any sharing of instances is decided by those components.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.internal.Preconditions;

import ru.kg.mobilest.LocationUpdatesBroadcastReceiver;
import ru.kg.mobilest.LocationUpdatesBroadcastReceiver_MembersInjector;
import ru.kg.mobilest.dependencies.components.ConnectorComponent;
import ru.kg.mobilest.dependencies.components.DataAccessComponent;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.usecase.DriverManager_MembersInjector;
import ru.kg.mobilest.usecase.LocalSettingsManager;
import ru.kg.mobilest.usecase.LocalSettingsManager_MembersInjector;
import ru.kg.mobilest.usecase.MessageManager;
import ru.kg.mobilest.usecase.MessageManager_MembersInjector;
import ru.kg.mobilest.usecase.MobileInfoManager;
import ru.kg.mobilest.usecase.MobileInfoManager_MembersInjector;
import ru.kg.mobilest.usecase.OperationManager;
import ru.kg.mobilest.usecase.OperationManager_MembersInjector;
import ru.kg.mobilest.usecase.OrderManager;
import ru.kg.mobilest.usecase.OrderManager_MembersInjector;
import ru.kg.mobilest.usecase.SettingManager;
import ru.kg.mobilest.usecase.SettingManager_MembersInjector;
import ru.kg.mobilest.usecase.TruckManager;
import ru.kg.mobilest.usecase.TruckManager_MembersInjector;
import ru.kg.mobilest.view.adapters.ChatMessageDocumentsAdapter;
import ru.kg.mobilest.view.adapters.ChatMessageDocumentsAdapter_MembersInjector;

public final class DaggerUseCaseLayerComponent implements UseCaseLayerComponent {
  /**
   * Source of the five connector kinds; used only by the operation, order, driver, message, truck
   * and mobile-info managers.
   */
  private final ConnectorComponent connectorComponent;

  /**
   * Source of the content provider and preference manager, used by every injection in this class.
   */
  private final DataAccessComponent dataAccessComponent;

  /**
   * The order of field assignment here has no effect; nothing is resolved until an inject method
   * runs.
   */
  private DaggerUseCaseLayerComponent(ConnectorComponent connectorComponentParam, DataAccessComponent dataAccessComponentParam) {
    this.dataAccessComponent = dataAccessComponentParam;
    this.connectorComponent = connectorComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each inject method forwards to a private helper that returns the instance; the returned
   * reference is dropped.
   */
  @Override
  public void inject(OperationManager operationManager) {
    injectOperationManager(operationManager);
  }

  @Override
  public void inject(OrderManager orderManager) {
    injectOrderManager(orderManager);
  }

  @Override
  public void inject(DriverManager driverManager) {
    injectDriverManager(driverManager);
  }

  @Override
  public void inject(MessageManager messageManager) {
    injectMessageManager(messageManager);
  }

  @Override
  public void inject(TruckManager truckManager) {
    injectTruckManager(truckManager);
  }

  @Override
  public void inject(SettingManager settingManager) {
    injectSettingManager(settingManager);
  }

  @Override
  public void inject(MobileInfoManager mobileInfoManager) {
    injectMobileInfoManager(mobileInfoManager);
  }

  @Override
  public void inject(LocalSettingsManager localSettingsManager) {
    injectLocalSettingsManager(localSettingsManager);
  }

  @Override
  public void inject(ChatMessageDocumentsAdapter chatMessageDocumentsAdapter) {
    injectChatMessageDocumentsAdapter(chatMessageDocumentsAdapter);
  }

  @Override
  public void inject(LocationUpdatesBroadcastReceiver locationUpdatesBroadcastReceiver) {
    injectLocationUpdatesBroadcastReceiver(locationUpdatesBroadcastReceiver);
  }

  /**
   * Pattern shared by most manager injections: content provider, preference manager and the
   * manager's own connector, each checked so a null from a dependency throws NullPointerException.
   * Here the preference manager is written before the connector; the order matters only in that a
   * failure stops the writes after it.
   */
  private OperationManager injectOperationManager(OperationManager instance) {
    OperationManager_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    OperationManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    OperationManager_MembersInjector.injectOperationConnector(instance, Preconditions.checkNotNullFromComponent(connectorComponent.createOperationConnector()));
    return instance;
  }

  /**
   * Same three dependencies as OperationManager, but the connector is written before the
   * preference manager.
   */
  private OrderManager injectOrderManager(OrderManager instance) {
    OrderManager_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    OrderManager_MembersInjector.injectOrderConnector(instance, Preconditions.checkNotNullFromComponent(connectorComponent.createOrderConnector()));
    OrderManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  /**
   * This createDriverConnector() call is separate from the one MobileInfoManager makes, so whether
   * the two managers share a connector depends on ConnectorComponent.
   */
  private DriverManager injectDriverManager(DriverManager instance) {
    DriverManager_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    DriverManager_MembersInjector.injectDriverConnector(instance, Preconditions.checkNotNullFromComponent(connectorComponent.createDriverConnector()));
    DriverManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  /**
   * Follows the same content provider, connector, preference manager order as OrderManager.
   */
  private MessageManager injectMessageManager(MessageManager instance) {
    MessageManager_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    MessageManager_MembersInjector.injectMessageConnector(instance, Preconditions.checkNotNullFromComponent(connectorComponent.createMessageConnector()));
    MessageManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  /**
   * Same three-field pattern, with the truck connector.
   */
  private TruckManager injectTruckManager(TruckManager instance) {
    TruckManager_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    TruckManager_MembersInjector.injectTruckConnector(instance, Preconditions.checkNotNullFromComponent(connectorComponent.createTruckConnector()));
    TruckManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  /**
   * The setting and local-settings managers need no connector or content provider, only the
   * preference manager.
   */
  private SettingManager injectSettingManager(SettingManager instance) {
    SettingManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  /**
   * The only manager here that gets a connector but no content provider.
   */
  private MobileInfoManager injectMobileInfoManager(MobileInfoManager instance) {
    MobileInfoManager_MembersInjector.injectDriverConnector(instance, Preconditions.checkNotNullFromComponent(connectorComponent.createDriverConnector()));
    MobileInfoManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  private LocalSettingsManager injectLocalSettingsManager(LocalSettingsManager instance) {
    LocalSettingsManager_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getPreferenceManager()));
    return instance;
  }

  /**
   * The adapter and the broadcast receiver receive only the content provider, yet building this
   * component still requires a ConnectorComponent.
   */
  private ChatMessageDocumentsAdapter injectChatMessageDocumentsAdapter(ChatMessageDocumentsAdapter instance) {
    ChatMessageDocumentsAdapter_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    return instance;
  }

  /**
   * Uses its own getContentProvider() call, separate from the adapter's.
   */
  private LocationUpdatesBroadcastReceiver injectLocationUpdatesBroadcastReceiver(LocationUpdatesBroadcastReceiver instance) {
    LocationUpdatesBroadcastReceiver_MembersInjector.injectContentProvider(instance, Preconditions.checkNotNullFromComponent(dataAccessComponent.getContentProvider()));
    return instance;
  }

  /**
   * Both setters reject null at once with NullPointerException, so a field left null here means
   * its setter was never called.
   */
  public static final class Builder {
    private ConnectorComponent connectorComponent;

    private DataAccessComponent dataAccessComponent;

    private Builder() {
    }

    public Builder connectorComponent(ConnectorComponent connectorComponent) {
      this.connectorComponent = Preconditions.checkNotNull(connectorComponent);
      return this;
    }

    public Builder dataAccessComponent(DataAccessComponent dataAccessComponent) {
      this.dataAccessComponent = Preconditions.checkNotNull(dataAccessComponent);
      return this;
    }

    /**
     * Checks run in a fixed order: if neither dependency was set, the exception names
     * ConnectorComponent, and a missing DataAccessComponent is reported only once the connector
     * component is supplied. Example: builder().dataAccessComponent(d).build() throws
     * IllegalStateException with ConnectorComponent's canonical name followed by " must be set".
     */
    public UseCaseLayerComponent build() {
      if (connectorComponent == null) {
        throw new IllegalStateException(ConnectorComponent.class.getCanonicalName() + " must be set");
      }
      if (dataAccessComponent == null) {
        throw new IllegalStateException(DataAccessComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUseCaseLayerComponent(connectorComponent, dataAccessComponent);
    }
  }
}
