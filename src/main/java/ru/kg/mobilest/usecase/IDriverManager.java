/*
 * Contract for driver login, resource-state updates, and reading back the driver, shift, trailer
 * and dictionary data that those operations store.
 */
package ru.kg.mobilest.usecase;

import java.util.Map;

import ru.kg.mobilest.model.objects.Driver;

public interface IDriverManager {
    /**
     * These are the result strings initDriver returns. DriverManager returns the literal values
     * "fail" and "success", which are equal to FAIL and SUCCESS, so callers can compare results
     * against these constants.
     */
    static final String FAIL = "fail";
    static final String STATE_OF_RESOURCE_FAIL = "state_of_resource_fail";
    static final String SUCCESS = "success";

    public String initDriver(String login1, String password1, String login2, String password2);

    public Driver getCurrentSavedDriver1();

    public Driver getCurrentSavedDriver2();

    public void sendErrorReport(byte[] zippedLogs);

    /**
     * In DriverManager, state takes 1, 2 or 3. Other values make no local change but still send
     * the pending entries to the server.
     */
    public void updateStateOfResource(String truckKey, int state, String inaccessibilityKey, String inaccessibilityName);

    public String getShiftStartTime();

    public String getShiftFinishTime();

    public String getTrailerNameFromPrefs();

    public String getDriver1NameFromPrefs();

    public String getDriver2NameFromPrefs();

    public Map<String, String> getInaccessibilityTypes();

    public Map<String, String> getCostTypes();

    public Map<String, String> getCourseCurrencies();

    public Map<String, String> getTruckUsers();

    public Map<String, String> getMessageTypes();

    /**
     * Entry order follows the key-set order of the map returned by getMessageTypes.
     */
    public boolean[] getMessageTypesChecked();

    public void setMessageTypeChecked(String key, boolean checked);

    public boolean getMessageTypeChecked(String messageTypeKey);

}
