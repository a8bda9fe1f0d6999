/*
 * Listener registration contract that the dialog windows implement.
 */
package ru.kg.viewcomponents.modal;

public interface INotifier<T> {
    void addListener(T listener);
    void removeListener(T listener);
}
