/*
 * Shows one cargo's details in nine text fields, which CargoPresenter fills through the ICargoView
 * update methods. The presenter is injected in init, which runs once the views are bound, and that
 * first pass loads the cargo named by the cargo_key_param argument. Between onResume and onPause
 * the fragment stays subscribed to the presenter and asks it to reload the same key, so returning
 * to the screen refreshes the data.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import javax.inject.Inject;

import ru.kg.mobilest.view.interfaces.ICargoView;
import ru.kg.mobilest.view.presenters.CargoPresenter;

/**
 * Фрагмент отображения информации о грузе. Который забит в заявку.
 */
public class CargoFragment extends BaseFragment implements ICargoView {

    /**
     * Argument key for the cargo identifier; the lookups below repeat the same literal, so a
     * change here must be made there too.
     */
    public static final String CARGO_KEY_PARAM = "cargo_key_param";

    protected TextView cargoName;

    protected TextView cargoQuantity;

    protected TextView cargoWeight;

    protected TextView cargoCubic;

    protected TextView cargoLoadingMeters;

    protected TextView cargoFragile;

    protected TextView cargoCustomsPassed;

    protected TextView cargoCustomsCleared;

    protected TextView cargoState;

    /**
     * Null until init runs viewLayerComponent.inject, so init has to come before onResume and
     * before any update call.
     */
    @Inject
    protected CargoPresenter cargoPresenter;

    public CargoFragment() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Subscription comes before the reload request and is undone by UnSubscribe in onPause.
        cargoPresenter.Subscribe(this);

        Bundle args = getArguments();
        // Without arguments nothing is loaded; with arguments but no key entry, null is passed on
        // as the key.
        if (args != null) {
            String key = args.getString("cargo_key_param");
            cargoPresenter.updateCargoByKey(key);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cargoPresenter.UnSubscribe(this);
    }

    protected void init() {
        // Injection has to come first, because the lines after it call the presenter.
        viewLayerComponent.inject(this);
        Bundle args = getArguments();
        if (args != null) {
            String key = args.getString("cargo_key_param");
            cargoPresenter.updateCargoByKey(key);
        }
    }

    /**
     * Обновляем информацию о названии груза.
     *
     * @param text текст
     */
    @Override
    public void updateNameText(String text) {
        // Both null and the literal text "null" clear the field, so updateNameText("null") shows
        // an empty name; every update method below follows the same rule.
        if (text == null || text.equals("null")) {
            cargoName.setText("");
        } else {
            cargoName.setText(text);
        }
    }

    /**
     * Обновляем информацию о кубатуре.
     *
     * @param text текст
     */
    @Override
    public void updateCubicText(String text) {
        if (text == null || text.equals("null")) {
            cargoCubic.setText("");
        } else {
            cargoCubic.setText(text);
        }
    }

    /**
     * Обновляем информацию о весе.
     *
     * @param text текст
     */
    @Override
    public void updateWeightText(String text) {
        if (text == null || text.equals("null")) {
            cargoWeight.setText("");
        } else {
            cargoWeight.setText(text);
        }
    }

    /**
     * Обновляем информацию о количестве.
     *
     * @param text текст
     */
    @Override
    public void updateQuantityText(String text) {
        if (text == null || text.equals("null")) {
            cargoQuantity.setText("");
        } else {
            cargoQuantity.setText(text);
        }
    }

    /**
     * Обновляем информацию о погрузочных метрах.
     *
     * @param text текст
     */
    @Override
    public void updateLoadingMetersText(String text) {
        if (text == null || text.equals("null")) {
            cargoLoadingMeters.setText("");
        } else {
            cargoLoadingMeters.setText(text);
        }
    }

    /**
     * Груз хрупкий.
     *
     * @param text текст
     */
    @Override
    public void updateFragileText(String text) {
        if (text == null || text.equals("null")) {
            cargoFragile.setText("");
        } else {
            cargoFragile.setText(text);
        }
    }

    /**
     * Прохождние груза через таможню.
     *
     * @param text текст
     */
    @Override
    public void updateCustomsPassedText(String text) {
        if (text == null || text.equals("null")) {
            cargoCustomsPassed.setText("");
        } else {
            cargoCustomsPassed.setText(text);
        }
    }

    /**
     * Растаможен ли груз.
     *
     * @param text текст
     */
    @Override
    public void updateCustomsClearedText(String text) {
        if (text == null || text.equals("null")) {
            cargoCustomsCleared.setText("");
        } else {
            cargoCustomsCleared.setText(text);
        }
    }

    /**
     * Обновляем информации о состоянии груза.
     *
     * @param text текст
     */
    @Override
    public void updateStateText(String text) {
        // Like the other update methods, this writes to a bound view, so it may be called only
        // while the view exists.
        if (text == null || text.equals("null")) {
            cargoState.setText("");
        } else {
            cargoState.setText(text);
        }
    }
}
