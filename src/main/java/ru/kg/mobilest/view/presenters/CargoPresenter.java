/*
 * Fetches a cargo by key from the injected operation manager and pushes its fields, as display
 * strings, to the subscribed ICargoView. The constructor performs injection, so operationManager
 * is set before any update.
 */
package ru.kg.mobilest.view.presenters;

import android.content.Context;

import javax.inject.Inject;

import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.view.interfaces.ICargoView;

public class CargoPresenter extends BasePresenter<ICargoView>
{
    @Inject
    protected IOperationManager operationManager;

    private final Object context;

    public CargoPresenter(Context context)
    {
        this.context = context;

        // Assigns operationManager through the presenter-layer component; updateCargoByKey depends
        // on it.
        presenterLayerComponent.inject(this);
    }

    public void updateCargoByKey(String key)
    {
        // When a view is subscribed, the key must resolve to a cargo, because its fields are read
        // below without a null check.
        Cargo cargo = this.operationManager.getCargoByKey(key);

        if (this.view != null)
        {
            this.view.updateCubicText(String.valueOf(cargo.Cubic));
            this.view.updateNameText(String.valueOf(cargo.Name));
            this.view.updateWeightText(String.valueOf(cargo.Weight));
            this.view.updateQuantityText(String.valueOf(cargo.Quantity));
            this.view.updateLoadingMetersText(String.valueOf(cargo.LoadingMeters));
            // Each flag shows Да only when its string form equals true; any other value, such as
            // false, shows Нет.
            this.view.updateFragileText(String.valueOf(cargo.Fragile).equals("true") ? "Да" : "Нет");
            this.view.updateCustomsPassedText(String.valueOf(cargo.CustomsPassed).equals("true") ? "Да": "Нет");
            this.view.updateCustomsClearedText(String.valueOf(cargo.CustomsCleared).equals("true") ? "Да": "Нет");
            this.view.updateStateText(String.valueOf(cargo.CargoState));
        }
    }
}
