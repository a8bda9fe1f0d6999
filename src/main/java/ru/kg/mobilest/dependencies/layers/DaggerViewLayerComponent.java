/*
 * Fills the fields of the app's activities and fragments with objects taken from one
 * PresenterComponent. A caller gets a Builder from builder(), supplies the PresenterComponent,
 * calls build(), and then passes each screen to the matching inject overload. Every public inject
 * method forwards to a private helper. That helper calls one PresenterComponent getter per field,
 * checks the result with checkNotNullFromComponent, and passes it to that class's MembersInjector.
 * The PresenterComponent reference is the only state and is fixed at construction. Nothing
 * provided is kept here, so each injection asks the PresenterComponent again.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.internal.Preconditions;

import ru.kg.mobilest.dependencies.components.PresenterComponent;
import ru.kg.mobilest.view.ui.activity.ContainerActivity;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_MembersInjector;
import ru.kg.mobilest.view.ui.activity.MainActivity;
import ru.kg.mobilest.view.ui.activity.MainActivity_MembersInjector;
import ru.kg.mobilest.view.ui.activity.MapDownloadDataActivity;
import ru.kg.mobilest.view.ui.activity.MapDownloadDataActivity_MembersInjector;
import ru.kg.mobilest.view.ui.activity.SettingActivity;
import ru.kg.mobilest.view.ui.activity.SettingActivity_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.AddStanding;
import ru.kg.mobilest.view.ui.fragment.AddStanding_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.BaseTabOrder;
import ru.kg.mobilest.view.ui.fragment.BaseTabOrder_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.CargoFragment;
import ru.kg.mobilest.view.ui.fragment.CargoFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.ChatFragment;
import ru.kg.mobilest.view.ui.fragment.ChatFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.CostTruckFragment;
import ru.kg.mobilest.view.ui.fragment.CostTruckFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.CostTrucksFragment;
import ru.kg.mobilest.view.ui.fragment.CostTrucksFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.LocalSettingsFragment;
import ru.kg.mobilest.view.ui.fragment.LocalSettingsFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.MapFragment;
import ru.kg.mobilest.view.ui.fragment.MapFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.MarkAct;
import ru.kg.mobilest.view.ui.fragment.MarkAct_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.OpenOrdersFragment;
import ru.kg.mobilest.view.ui.fragment.OpenOrdersFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.ReceiversFragment;
import ru.kg.mobilest.view.ui.fragment.ReceiversFragment_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.ScanWindow;
import ru.kg.mobilest.view.ui.fragment.ScanWindow_MembersInjector;
import ru.kg.mobilest.view.ui.fragment.ShiftFragment;
import ru.kg.mobilest.view.ui.fragment.ShiftFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerViewLayerComponent implements ViewLayerComponent {
  // Source of every injected object. It is final and set once from the Builder, and build()
  // refuses to construct without it, so it is never null for a built component.
  private final PresenterComponent presenterComponent;

  // Private, so Builder.build() is the only way in, and build() has already checked that
  // presenterComponent is set. The constructor just copies the reference and does no checks of its
  // own.
  private DaggerViewLayerComponent(Builder builder) {
    this.presenterComponent = builder.presenterComponent;

  }

  // Returns a new, empty Builder on every call, so separate builders share no state.
  public static Builder builder() {
    return new Builder();
  }

  // Each public overload only forwards to its helper and ignores the returned instance. All work
  // happens inside the helper.
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(MapDownloadDataActivity mapDownloadDataActivity) {
    injectMapDownloadDataActivity(mapDownloadDataActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  @Override
  public void inject(ContainerActivity containerActivity) {
    injectContainerActivity(containerActivity);
  }

  @Override
  public void inject(AddStanding fragment) {
    injectAddStanding(fragment);
  }

  // The overload is chosen by the argument's static type, so a subclass of BaseTabOrder passed
  // here gets only the five fields set in injectBaseTabOrder.
  @Override
  public void inject(BaseTabOrder fragment) {
    injectBaseTabOrder(fragment);
  }

  @Override
  public void inject(MapFragment fragment) {
    injectMapFragment(fragment);
  }

  @Override
  public void inject(MarkAct fragment) {
    injectMarkAct(fragment);
  }

  @Override
  public void inject(ScanWindow fragment) {
    injectScanWindow(fragment);
  }

  @Override
  public void inject(CargoFragment fragment) {
    injectCargoFragment(fragment);
  }

  @Override
  public void inject(OpenOrdersFragment fragment) {
    injectOpenOrdersFragment(fragment);
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  @Override
  public void inject(ReceiversFragment fragment) {
    injectReceiversFragment(fragment);
  }

  @Override
  public void inject(LocalSettingsFragment fragment) {
    injectLocalSettingsFragment(fragment);
  }

  @Override
  public void inject(ShiftFragment fragment) {
    injectShiftFragment(fragment);
  }

  @Override
  public void inject(CostTrucksFragment fragment) {
    injectCostTrucksFragment(fragment);
  }

  @Override
  public void inject(CostTruckFragment fragment) {
    injectCostTruckFragment(fragment);
  }

  // Sets five managers in the order written. checkNotNullFromComponent throws NullPointerException
  // if a getter returns null. Because the steps run one after another, a null from
  // getMobileManager leaves the driver, truck and setting managers already set and the message
  // manager unset. The getMobileManager result goes into the field set by injectMobileInfoManager.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    MainActivity_MembersInjector.injectTruckManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getTruckManager()));
    MainActivity_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    MainActivity_MembersInjector.injectMobileInfoManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMobileManager()));
    MainActivity_MembersInjector.injectMessageManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMessageManager()));
    return instance;
  }

  // The setting manager is the only object this component gives MapDownloadDataActivity.
  private MapDownloadDataActivity injectMapDownloadDataActivity(MapDownloadDataActivity instance) {
    MapDownloadDataActivity_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // Same truck, setting and mobile-info getters as injectMainActivity, but without the driver and
  // message managers.
  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectTruckManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getTruckManager()));
    SettingActivity_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    SettingActivity_MembersInjector.injectMobileInfoManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMobileManager()));
    return instance;
  }

  // Sets seven fields, the most of any helper here. The navigation presenter comes from
  // navigationPresenter(), a getter without the get prefix that the managers' getters use.
  private ContainerActivity injectContainerActivity(ContainerActivity instance) {
    ContainerActivity_MembersInjector.injectMessageManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMessageManager()));
    ContainerActivity_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    ContainerActivity_MembersInjector.injectTruckManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getTruckManager()));
    ContainerActivity_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOperationManager()));
    ContainerActivity_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    ContainerActivity_MembersInjector.injectNavigationPresenter(instance, Preconditions.checkNotNullFromComponent(presenterComponent.navigationPresenter()));
    ContainerActivity_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // Only the operation manager is set. injectMarkAct does the same for MarkAct.
  private AddStanding injectAddStanding(AddStanding instance) {
    AddStanding_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOperationManager()));
    return instance;
  }

  // Five fields, set in this order. A null from any getter stops the method with the earlier
  // fields already assigned.
  private BaseTabOrder injectBaseTabOrder(BaseTabOrder instance) {
    BaseTabOrder_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOperationManager()));
    BaseTabOrder_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    BaseTabOrder_MembersInjector.injectMessageManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMessageManager()));
    BaseTabOrder_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    BaseTabOrder_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    return instance;
  }

  // The order manager is set before the setting manager. If getOrderManager returns null, neither
  // field is set.
  private MapFragment injectMapFragment(MapFragment instance) {
    MapFragment_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    MapFragment_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  private MarkAct injectMarkAct(MarkAct instance) {
    MarkAct_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOperationManager()));
    return instance;
  }

  // The operation manager is set first and the setting manager second.
  private ScanWindow injectScanWindow(ScanWindow instance) {
    ScanWindow_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOperationManager()));
    ScanWindow_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // CargoFragment is the only target that gets no manager, just the object from cargoPresenter().
  private CargoFragment injectCargoFragment(CargoFragment instance) {
    CargoFragment_MembersInjector.injectCargoPresenter(instance, Preconditions.checkNotNullFromComponent(presenterComponent.cargoPresenter()));
    return instance;
  }

  // Sets four managers; each getter is called once for this fragment.
  private OpenOrdersFragment injectOpenOrdersFragment(OpenOrdersFragment instance) {
    OpenOrdersFragment_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOperationManager()));
    OpenOrdersFragment_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    OpenOrdersFragment_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    OpenOrdersFragment_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // Message, driver and setting managers, in that order.
  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragment_MembersInjector.injectMessageManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMessageManager()));
    ChatFragment_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    ChatFragment_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // Shares the message and driver managers with injectChatFragment, but takes the order manager
  // instead of the setting manager.
  private ReceiversFragment injectReceiversFragment(ReceiversFragment instance) {
    ReceiversFragment_MembersInjector.injectMessageManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getMessageManager()));
    ReceiversFragment_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    ReceiversFragment_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    return instance;
  }

  // The only helper that uses getLocalSettingsManager. It is set before the setting manager.
  private LocalSettingsFragment injectLocalSettingsFragment(LocalSettingsFragment instance) {
    LocalSettingsFragment_MembersInjector.injectLocalSettingsManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getLocalSettingsManager()));
    LocalSettingsFragment_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // Order and driver managers only. injectCostTrucksFragment sets the same pair.
  private ShiftFragment injectShiftFragment(ShiftFragment instance) {
    ShiftFragment_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    ShiftFragment_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    return instance;
  }

  private CostTrucksFragment injectCostTrucksFragment(CostTrucksFragment instance) {
    CostTrucksFragment_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    CostTrucksFragment_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    return instance;
  }

  // Sets the same order and driver managers as injectCostTrucksFragment, plus the setting manager.
  // The two class names differ by one letter, so check which helper a change belongs in.
  private CostTruckFragment injectCostTruckFragment(CostTruckFragment instance) {
    CostTruckFragment_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getOrderManager()));
    CostTruckFragment_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getDriverManager()));
    CostTruckFragment_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(presenterComponent.getSettingManager()));
    return instance;
  }

  // Holds the PresenterComponent until build(). The same Builder can call build() more than once,
  // and each call returns a new component sharing that reference.
  public static final class Builder {
    private PresenterComponent presenterComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on a null argument, so a null never reaches
     * build(). Calling this again replaces the earlier value. Returning this allows chaining, as
     * in builder().presenterComponent(pc).build().
     */
    public Builder presenterComponent(PresenterComponent presenterComponent) {
      this.presenterComponent = Preconditions.checkNotNull(presenterComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when presenterComponent(...) was never
     * called. The return type is the ViewLayerComponent interface, so callers see only the inject
     * methods.
     */
    public ViewLayerComponent build() {
      Preconditions.checkBuilderRequirement(presenterComponent, PresenterComponent.class);
      return new DaggerViewLayerComponent(this);
    }
  }
}
