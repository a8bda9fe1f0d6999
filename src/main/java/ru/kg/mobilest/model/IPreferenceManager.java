/*
 * Contract for a string key-value settings store: write a value, read a value, and seed defaults.
 */
package ru.kg.mobilest.model;

public interface IPreferenceManager {
    void setSharedPreference(String name, String value);

    String getSharedPreference(String key);

    void initPreferences();
}
