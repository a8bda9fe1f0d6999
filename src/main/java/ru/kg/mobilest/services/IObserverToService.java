/*
 * Callback contract with one method, notifyChange, that takes no arguments and returns nothing.
 */
package ru.kg.mobilest.services;

public interface IObserverToService {

	void notifyChange();

}
