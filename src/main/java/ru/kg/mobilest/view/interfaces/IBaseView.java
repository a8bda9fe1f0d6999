/*
 * Empty marker type that bounds the view parameter of BasePresenter; it declares no methods.
 */
package ru.kg.mobilest.view.interfaces;

public interface IBaseView
{
}
