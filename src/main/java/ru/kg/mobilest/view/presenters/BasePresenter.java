/*
 * Base for presenters that hold one view reference, set by Subscribe and cleared by UnSubscribe,
 * plus the application's presenter-layer component used for injection.
 */
package ru.kg.mobilest.view.presenters;

import java.io.Serializable;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.dependencies.layers.PresenterLayerComponent;
import ru.kg.mobilest.view.interfaces.IBaseView;

public abstract class BasePresenter<T extends IBaseView> implements Serializable
{
    protected T view;

    /**
     * Read at field initialization, before subclass constructor bodies run, so subclasses can
     * inject from their constructors.
     */
    protected final PresenterLayerComponent presenterLayerComponent = ConsoleSTApplication.getPresenterLayerComponent();

    public void Subscribe(T view)
    {
        this.view = view;
    }

    public void UnSubscribe(T view)
    {
        // Clears the reference whichever view is passed, so code using view must check it for
        // null.
        this.view = null;
    }
}
