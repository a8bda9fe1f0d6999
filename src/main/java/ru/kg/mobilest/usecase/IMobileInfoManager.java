/*
 * Declares three void operations: updating mobile info, and saving and reading device preferences.
 */
package ru.kg.mobilest.usecase;

public interface IMobileInfoManager {
    void updateMobileInfo();

    void saveDevicePreferences();

    void getDevicePreferences();
}
