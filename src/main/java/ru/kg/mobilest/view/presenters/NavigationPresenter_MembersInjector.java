/*
 * Dagger members injector that sets NavigationPresenter.operationManager. On each injectMembers
 * call it asks the provider for a manager and passes it to the static setter.
 */
package ru.kg.mobilest.view.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;

public final class NavigationPresenter_MembersInjector implements MembersInjector<NavigationPresenter>
{
    private final Provider<IOperationManager> operationManagerProvider;

    public NavigationPresenter_MembersInjector(
            Provider<IOperationManager> operationManagerProvider)
    {
        this.operationManagerProvider = operationManagerProvider;
    }

    public static MembersInjector<NavigationPresenter> create(
            Provider<IOperationManager> operationManagerProvider)
    {
        return new NavigationPresenter_MembersInjector(operationManagerProvider);
    }

    @Override
    public void injectMembers(NavigationPresenter instance)
    {
        // Calls Provider.get once per injected presenter, so sharing one manager depends on the
        // binding's scope.
        injectOperationManager(instance, operationManagerProvider.get());
    }

    public static void injectOperationManager(
            NavigationPresenter instance, IOperationManager operationManager)
    {
        // Writes the package-private field directly; this class must stay in the presenter's
        // package.
        instance.operationManager = operationManager;
    }
}
