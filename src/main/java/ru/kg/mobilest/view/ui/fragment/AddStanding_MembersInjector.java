/*
 * Sets AddStanding's operationManager from a Dagger provider. injectMembers asks the provider for
 * an instance on each call and assigns it through the static injectOperationManager, which can
 * also be used on its own. The field is written directly, so it must be visible within this
 * package.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;

public final class AddStanding_MembersInjector implements MembersInjector<AddStanding> {
  private final Provider<IOperationManager> operationManagerProvider;

  public AddStanding_MembersInjector(Provider<IOperationManager> operationManagerProvider) {
    this.operationManagerProvider = operationManagerProvider;
  }

  public static MembersInjector<AddStanding> create(
      Provider<IOperationManager> operationManagerProvider) {
    return new AddStanding_MembersInjector(operationManagerProvider);
  }

  @Override
  public void injectMembers(AddStanding instance) {
    injectOperationManager(instance, operationManagerProvider.get());
  }

  public static void injectOperationManager(
      AddStanding instance, IOperationManager operationManager) {
    instance.operationManager = operationManager;
  }
}
