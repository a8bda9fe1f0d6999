/*
 * Dagger member injector that sets the CargoPresenter field of a CargoFragment, taking a value
 * from the provider on every injectMembers call.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.view.presenters.CargoPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CargoFragment_MembersInjector implements MembersInjector<CargoFragment> {
  private final Provider<CargoPresenter> cargoPresenterProvider;

  // Stores the provider without calling it.
  public CargoFragment_MembersInjector(Provider<CargoPresenter> cargoPresenterProvider) {
    this.cargoPresenterProvider = cargoPresenterProvider;
  }

  public static MembersInjector<CargoFragment> create(
      Provider<CargoPresenter> cargoPresenterProvider) {
    return new CargoFragment_MembersInjector(cargoPresenterProvider);
  }

  @Override
  public void injectMembers(CargoFragment instance) {
    injectCargoPresenter(instance, cargoPresenterProvider.get());
  }

  public static void injectCargoPresenter(CargoFragment instance, CargoPresenter cargoPresenter) {
    // Plain field write with no null check, used by injectMembers and callable on its own.
    instance.cargoPresenter = cargoPresenter;
  }
}
