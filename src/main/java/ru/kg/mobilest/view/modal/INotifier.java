/*
 * Generic contract to register and unregister listeners of type T.
 */
package ru.kg.mobilest.view.modal;

public interface INotifier<T>
{
	void addListener(T listener);
	void removeListener(T listener);
}
