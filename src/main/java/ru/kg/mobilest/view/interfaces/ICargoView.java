/*
 * Receives display strings for each cargo field. CargoPresenter.updateCargoByKey pushes already
 * formatted values through these callbacks, one call per field.
 */
package ru.kg.mobilest.view.interfaces;

public interface ICargoView extends IBaseView
{
    void updateCubicText(String text);
    void updateNameText(String text);
    void updateWeightText(String text);
    void updateQuantityText(String text);
    void updateLoadingMetersText(String text);
    void updateFragileText(String text);
    void updateCustomsPassedText(String text);
    void updateCustomsClearedText(String text);
    void updateStateText(String text);
}
