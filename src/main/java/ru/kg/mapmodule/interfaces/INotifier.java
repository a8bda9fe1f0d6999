package ru.kg.mapmodule.interfaces;

/**
 * Listener registry shared by overlays, route and cache managers.
 */
public interface INotifier<T> {

    /**Добавление слушателя для списка обработчиков событий****/
    void addListener(T listener);

    /**Удалени слушателя из списка обработчиков событий****/
    void removeListener(T listener);

    /**Удаление всех слушателей****/
    void removeAllListeners();

}
