/*
 * Declares a Dagger component, scoped by PresenterLayerScope and drawing on
 * ObjectManagerComponent, that fills the fields of two services and two presenters.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.Component;

import ru.kg.mobilest.dependencies.components.ObjectManagerComponent;
import ru.kg.mobilest.dependencies.scopes.PresenterLayerScope;
import ru.kg.mobilest.services.OperationTrackerService;
import ru.kg.mobilest.services.UpdateDataService;
import ru.kg.mobilest.view.presenters.CargoPresenter;
import ru.kg.mobilest.view.presenters.NavigationPresenter;

/**
 * All four targets take their objects from what ObjectManagerComponent exposes, because no modules
 * are listed.
 */
@PresenterLayerScope
@Component(dependencies = ObjectManagerComponent.class)
public interface PresenterLayerComponent {
   void inject(OperationTrackerService service);

   void inject(UpdateDataService service);

   void inject(CargoPresenter presenter);

   void inject(NavigationPresenter presenter);
}
