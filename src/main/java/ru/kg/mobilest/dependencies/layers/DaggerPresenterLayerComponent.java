/*
 * Implements PresenterLayerComponent by members injection: each inject method asks the
 * ObjectManagerComponent for the managers a target needs and writes them into its fields. No
 * providers or caches are kept here; the only state is the ObjectManagerComponent reference, so
 * whether two targets share a manager depends entirely on what its create methods return. The
 * builder requires that reference.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.internal.Preconditions;

import ru.kg.mobilest.dependencies.components.ObjectManagerComponent;
import ru.kg.mobilest.services.OperationTrackerService;
import ru.kg.mobilest.services.OperationTrackerService_MembersInjector;
import ru.kg.mobilest.services.UpdateDataService;
import ru.kg.mobilest.services.UpdateDataService_MembersInjector;
import ru.kg.mobilest.view.presenters.CargoPresenter;
import ru.kg.mobilest.view.presenters.CargoPresenter_MembersInjector;
import ru.kg.mobilest.view.presenters.NavigationPresenter;
import ru.kg.mobilest.view.presenters.NavigationPresenter_MembersInjector;

public final class DaggerPresenterLayerComponent implements PresenterLayerComponent {
  /**
   * Queried on each injection; each field write below makes its own create call.
   */
  private final ObjectManagerComponent objectManagerComponent;

  private DaggerPresenterLayerComponent(ObjectManagerComponent objectManagerComponentParam) {
    this.objectManagerComponent = objectManagerComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each public inject method delegates to a private helper that returns the instance; the
   * returned reference is discarded here.
   */
  @Override
  public void inject(NavigationPresenter navigationPresenter) {
    injectNavigationPresenter(navigationPresenter);
  }

  @Override
  public void inject(CargoPresenter cargoPresenter) {
    injectCargoPresenter(cargoPresenter);
  }

  @Override
  public void inject(UpdateDataService updateDataService) {
    injectUpdateDataService(updateDataService);
  }

  @Override
  public void inject(OperationTrackerService operationTrackerService) {
    injectOperationTrackerService(operationTrackerService);
  }

  /**
   * Both presenters receive only an operation manager, obtained by a separate
   * createOperationManager() call per injection.
   */
  private NavigationPresenter injectNavigationPresenter(NavigationPresenter instance) {
    NavigationPresenter_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createOperationManager()));
    return instance;
  }

  private CargoPresenter injectCargoPresenter(CargoPresenter instance) {
    // Same call as for NavigationPresenter; this class carries no instance over between the two
    // injections.
    CargoPresenter_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createOperationManager()));
    return instance;
  }

  /**
   * Eight fields are filled in a fixed order, one create call each; if any create method returns
   * null, checkNotNullFromComponent throws NullPointerException and the fields after it stay
   * unset, leaving the service partly injected.
   */
  private UpdateDataService injectUpdateDataService(UpdateDataService instance) {
    UpdateDataService_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createOrderManager()));
    UpdateDataService_MembersInjector.injectOperationManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createOperationManager()));
    UpdateDataService_MembersInjector.injectMessageManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createMessageManager()));
    // The setting manager field is filled from createSettingManager(). OperationTrackerService
    // below does the same.
    UpdateDataService_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createSettingManager()));
    UpdateDataService_MembersInjector.injectMobileInfoManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createMobileInfoManager()));
    UpdateDataService_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createPreferenceManager()));
    UpdateDataService_MembersInjector.injectDriverManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createDriverManager()));
    UpdateDataService_MembersInjector.injectTruckManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createTruckManager()));
    return instance;
  }

  /**
   * The tracker service gets three of the managers the update service receives: setting, order and
   * preference managers.
   */
  private OperationTrackerService injectOperationTrackerService(OperationTrackerService instance) {
    OperationTrackerService_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createSettingManager()));
    OperationTrackerService_MembersInjector.injectOrderManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createOrderManager()));
    OperationTrackerService_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNullFromComponent(objectManagerComponent.createPreferenceManager()));
    return instance;
  }

  /**
   * Holds the dependency until build(); the setter rejects null at once with NullPointerException.
   */
  public static final class Builder {
    private ObjectManagerComponent objectManagerComponent;

    private Builder() {
    }

    public Builder objectManagerComponent(ObjectManagerComponent objectManagerComponent) {
      this.objectManagerComponent = Preconditions.checkNotNull(objectManagerComponent);
      return this;
    }

    /**
     * The only check is that the setter was called; build() can run repeatedly, each time wrapping
     * the same ObjectManagerComponent in a new component.
     */
    public PresenterLayerComponent build() {
      if (objectManagerComponent == null) {
        throw new IllegalStateException(ObjectManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresenterLayerComponent(objectManagerComponent);
    }
  }
}
