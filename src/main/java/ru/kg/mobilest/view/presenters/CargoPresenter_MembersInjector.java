/*
 * Dagger members injector that sets CargoPresenter.operationManager. On each injectMembers call it
 * asks the provider for a manager and passes it to the static setter.
 */
package ru.kg.mobilest.view.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;

public final class CargoPresenter_MembersInjector implements MembersInjector<CargoPresenter>
{
    private final Provider<IOperationManager> operationManagerProvider;

    public CargoPresenter_MembersInjector(
            Provider<IOperationManager> operationManagerProvider)
    {
        this.operationManagerProvider = operationManagerProvider;
    }

    public static MembersInjector<CargoPresenter> create(
            Provider<IOperationManager> operationManagerProvider)
    {
        return new CargoPresenter_MembersInjector(operationManagerProvider);
    }

    @Override
    public void injectMembers(CargoPresenter instance)
    {
        // Calls Provider.get once per injected presenter. Whether presenters share one manager
        // depends on how the provider's binding is scoped.
        injectOperationManager(instance, operationManagerProvider.get());
    }

    public static void injectOperationManager(
            CargoPresenter instance, IOperationManager operationManager)
    {
        // Writes the protected field directly, which works because this class is in the
        // presenter's package.
        instance.operationManager = operationManager;
    }
}
