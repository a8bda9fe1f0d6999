package ru.kg.mobilest.view.interfaces;

/**
 * Представление в паттерне MVP
 */
public interface IMainTabView extends IBaseView
{
}
