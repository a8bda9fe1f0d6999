/*
 * Dagger member injector for MarkAct. Each injectMembers call fetches an IOperationManager from
 * the provider and assigns it to the fragment's operationManager field, and the static setter
 * makes the same write for a value it is given.
 */
package ru.kg.mobilest.view.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.kg.mobilest.usecase.IOperationManager;

public final class MarkAct_MembersInjector implements MembersInjector<MarkAct> {
  private final Provider<IOperationManager> operationManagerProvider;

  public MarkAct_MembersInjector(Provider<IOperationManager> operationManagerProvider) {
    this.operationManagerProvider = operationManagerProvider;
  }

  public static MembersInjector<MarkAct> create(
      Provider<IOperationManager> operationManagerProvider) {
    return new MarkAct_MembersInjector(operationManagerProvider);
  }

  @Override
  public void injectMembers(MarkAct instance) {
    injectOperationManager(instance, operationManagerProvider.get());
  }

  public static void injectOperationManager(MarkAct instance, IOperationManager operationManager) {
    instance.operationManager = operationManager;
  }
}
