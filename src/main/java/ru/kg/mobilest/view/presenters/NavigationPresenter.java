/*
 * Serializable holder of a context, a main tab view reference and an operation manager.
 * NavigationPresenter_MembersInjector assigns the manager.
 */
package ru.kg.mobilest.view.presenters;

import android.content.Context;

import java.io.Serializable;

import javax.inject.Inject;

import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.view.interfaces.IMainTabView;

public class NavigationPresenter implements Serializable
{
    /**
     * Package-private so NavigationPresenter_MembersInjector in this package can assign it.
     */
    @Inject
    IOperationManager operationManager;

    private IMainTabView view;

    private final Context context;

    public NavigationPresenter(Context context)
    {
        this.context = context;
    }
}
