/*
 * Implements the presenter component from PresentersModule and a required AppComponent, whose
 * Context feeds every factory through an adapter Provider. initialize() creates one DoubleCheck
 * provider for each of the two presenters and the eight managers, so each object is built on first
 * request and reused for the life of this component instance. The operation manager is wired to
 * the cached order manager provider. The managers here come from PresentersModule and are cached
 * separately from any held by an ObjectManagerComponent, so the two components do not share
 * manager instances.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.dependencies.modules.PresentersModule;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CargoPresenterFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateSettingManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateDriverManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateLocalSettingsManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateMessageManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateMobileInfoManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateOperationManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateOrderManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_CreateTruckManagerFactory;
import ru.kg.mobilest.dependencies.modules.PresentersModule_MainTabPresenterFactory;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.ILocalSettingsManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.presenters.CargoPresenter;
import ru.kg.mobilest.view.presenters.NavigationPresenter;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerPresenterComponent implements PresenterComponent {
  // This is the single Context source for every factory in initialize(). It resolves through
  // AppComponent when a factory first needs it.
  private Provider<Context> contextProvider;

  private Provider<CargoPresenter> cargoPresenterProvider;

  // It holds the NavigationPresenter. The field and factory names follow the module method, and
  // navigationPresenter() reads from here.
  private Provider<NavigationPresenter> mainTabPresenterProvider;

  private Provider<IDriverManager> createDriverManagerProvider;

  private Provider<IMessageManager> createMessageManagerProvider;

  private Provider<IOrderManager> createOrderManagerProvider;

  private Provider<IOperationManager> createOperationManagerProvider;

  private Provider<ITruckManager> createTruckManagerProvider;

  private Provider<ISettingManager> createSettingManagerProvider;

  private Provider<IMobileInfoManager> createMobileInfoManagerProvider;

  private Provider<ILocalSettingsManager> createLocalSettingsManagerProvider;

  // This is used only by context(). The factories reach AppComponent through contextProvider
  // instead.
  private final AppComponent appComponent;

  private DaggerPresenterComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // contextProvider has to be assigned first, and createOrderManagerProvider before the operation
  // manager factory that takes it. Moving either later would pass null providers into the
  // factories.
  private void initialize(final Builder builder) {

    this.contextProvider = new AppContextProvider(builder.appComponent);

    this.cargoPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_CargoPresenterFactory.create(
                builder.presentersModule, contextProvider));

    this.mainTabPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_MainTabPresenterFactory.create(
                builder.presentersModule, contextProvider));

    this.createDriverManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateDriverManagerFactory.create(
                builder.presentersModule, contextProvider));

    this.createMessageManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateMessageManagerFactory.create(
                builder.presentersModule, contextProvider));

    this.createOrderManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateOrderManagerFactory.create(
                builder.presentersModule, contextProvider));

    // Because the cached order provider is shared, getOperationManager() and getOrderManager()
    // work with the same order manager on this component. Calling getOperationManager() first also
    // creates that order manager.
    this.createOperationManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateOperationManagerFactory.create(
                builder.presentersModule, contextProvider, createOrderManagerProvider));

    this.createTruckManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateTruckManagerFactory.create(
                builder.presentersModule, contextProvider));

    // Bound from the module's createSettingManager factory and exposed as getSettingManager().
    this.createSettingManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateSettingManagerFactory.create(
                builder.presentersModule, contextProvider));

    // getMobileManager() reads this field. The name differs from the public method, but the
    // binding is the module's mobile-info factory.
    this.createMobileInfoManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateMobileInfoManagerFactory.create(
                builder.presentersModule, contextProvider));

    // This binding exists only in this component. ObjectManagerComponent exposes no local settings
    // manager.
    this.createLocalSettingsManagerProvider =
        DoubleCheck.provider(
            PresentersModule_CreateLocalSettingsManagerFactory.create(
                builder.presentersModule, contextProvider));
  }

  @Override
  public Context context() {
    // This is not cached. AppComponent is asked on every call, and a null result raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromComponent(appComponent.context());
  }

  @Override
  public CargoPresenter cargoPresenter() {
    // The first call builds the presenter and later calls return it. A new
    // DaggerPresenterComponent would build a new one.
    return cargoPresenterProvider.get();
  }

  @Override
  public NavigationPresenter navigationPresenter() {
    return mainTabPresenterProvider.get();
  }

  @Override
  public IDriverManager getDriverManager() {
    return createDriverManagerProvider.get();
  }

  @Override
  public IMessageManager getMessageManager() {
    return createMessageManagerProvider.get();
  }

  @Override
  public IOperationManager getOperationManager() {
    return createOperationManagerProvider.get();
  }

  @Override
  public IOrderManager getOrderManager() {
    return createOrderManagerProvider.get();
  }

  @Override
  public ITruckManager getTruckManager() {
    return createTruckManagerProvider.get();
  }

  @Override
  public ISettingManager getSettingManager() {
    return createSettingManagerProvider.get();
  }

  @Override
  public IMobileInfoManager getMobileManager() {
    return createMobileInfoManagerProvider.get();
  }

  @Override
  public ILocalSettingsManager getLocalSettingsManager() {
    return createLocalSettingsManagerProvider.get();
  }

  public static final class Builder {
    private PresentersModule presentersModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder presentersModule(PresentersModule presentersModule) {
      this.presentersModule = Preconditions.checkNotNull(presentersModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * PresentersModule falls back to its no-arg constructor, but AppComponent is required. Without
     * it this throws an IllegalStateException whose message is the canonical interface name plus "
     * must be set".
     */
    public PresenterComponent build() {
      if (presentersModule == null) {
        this.presentersModule = new PresentersModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresenterComponent(this);
    }
  }

  // This adapter turns AppComponent.context() into a Provider so the module factories can take
  // their Context lazily.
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
