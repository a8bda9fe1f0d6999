/*
 * Handles driver login and the truck's timeline of resource states. initDriver sends the
 * credentials and some stored settings to the connector. From the reply it saves driver
 * identities, trailer and resource keys to preferences, loads server labels into Restring and
 * loads dictionaries into the content provider, and it reports failures by broadcast.
 * updateStateOfResource edits the locally stored state list, sends every entry flagged needUpdate
 * to the server and saves the shift the server returns. The other methods read those preference
 * keys and dictionaries back.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;
import android.content.Intent;

import com.FensaLio.WebServices.ShippingDataService.AllStateOfResources;
import com.FensaLio.WebServices.ShippingDataService.BusinessSessionInitData;
import com.FensaLio.WebServices.ShippingDataService.Label;
import com.FensaLio.WebServices.ShippingDataService.StateOfResource;
import com.FensaLio.WebServices.ShippingDataService.VectorStateOfResource;

import dev.b3nedikt.restring.Restring;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.Driver;

public class DriverManager extends BaseManager implements IDriverManager {

    @Inject
    protected IDriverConnector driverConnector;
    @Inject
    protected ContentProvider contentProvider;
    @Inject
    protected IPreferenceManager preferenceManager;

    /**
     * super(context) runs init(), which sets useCaseLayerComponent. The inject call must come
     * after it, or it would be made on a null component.
     */
    public DriverManager(Context context) {
        super(context);
        useCaseLayerComponent.inject(this);
    }

    /**
     * Returns "fail", "success" or STATE_OF_RESOURCE_FAIL, and each path writes isLogin before
     * returning. Success requires at least one of the two drivers to come back with a non-empty
     * id.
     */
    @Override
    public String initDriver(String firstDriverLogin, String firstDriverPassword, String secondDriverLogin, String secondDriverPassword) {
        try {
            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
            // Only the exact string "true" turns on the waybill check. Any other stored value,
            // including an empty one, counts as false.
            boolean isWaybillRequired = preferenceManager.getSharedPreference("is_waybill_required").equals("true");
            // An empty stored truck key is sent to the connector as the all-zero GUID.
            if (currentTruckKey.isEmpty()) {
                currentTruckKey = "00000000-0000-0000-0000-000000000000";
            }
            BusinessSessionInitData result = driverConnector.initDriver(
                    firstDriverLogin, firstDriverPassword, secondDriverLogin, secondDriverPassword, isWaybillRequired, currentTruckKey, true);

            // A null reply is broadcast as an authorization failure with a connectivity message.
            // The method returns before any driver data is written.
            if (result == null) {
                preferenceManager.setSharedPreference("isLogin", "false");
                Intent i = new Intent("notify_authorization_fail");
                i.putExtra("action_param", "Ошибка при авторизации. Проверьте подключение к Интернету и введеные данные.");
                notify(i);
                return "fail";
            }

            // Server labels override strings for the current default locale through Restring, and
            // a duplicate label name keeps its last value. Four labels also set the AppConstants
            // stop-type names; if one of those labels is missing, its field becomes null.
            if (result.labels != null && !result.labels.isEmpty()) {
                Locale locale = Locale.getDefault();
                Map<String, String> newStrings = new HashMap<>();
                for (Label label : result.labels) {
                    newStrings.put(label.name, label.value);
                }
                Restring.putStrings(locale, newStrings);
                AppConstants.STAY_NAME = newStrings.get("parkingCd");
                AppConstants.MOVEMENT_NAME = newStrings.get("movementCd");
                AppConstants.LOAD_NAME = newStrings.get("loadingCd");
                AppConstants.UNLOAD_NAME = newStrings.get("unloadingCd");
            }

            // When waybills are required, a reply without a state-of-resource key ends the login
            // before any driver data is saved. Otherwise the trailer and driver resource keys are
            // stored, and each helper skips empty or all-zero values.
            if (isWaybillRequired) {
                if (result.stateOfResource == null || result.stateOfResource.stateOfResourceKey == null || result.stateOfResource.stateOfResourceKey.isEmpty()) {
                    preferenceManager.setSharedPreference("isLogin", "false");
                    return STATE_OF_RESOURCE_FAIL;
                } else {
                    saveTrailerKeyFromStateOfResource(result.stateOfResource);
                    saveTrailerNumberFromStateOfResource(result.stateOfResource);
                    saveDriver1KeyResource(result.stateOfResource);
                    saveDriver2KeyResource(result.stateOfResource);
                }
            }

            // Driver 1's identity is saved only when the server returned a non-empty id. If driver
            // 1 fails but its login was non-empty, isLogin is set to false and a failure is
            // broadcast, but the method does not return. If driver 2 is authorised, the final
            // check still sets isLogin to true.
            if (result.driver != null && !(result.driver.id == null) && !result.driver.id.isEmpty()) {
                preferenceManager.setSharedPreference("driver_name", result.driver.toString());
                preferenceManager.setSharedPreference("driver_id", result.driver.id);
                preferenceManager.setSharedPreference("driver_receiver_type", result.driver.receiverType);
            } else if (!firstDriverLogin.isEmpty()) {
                preferenceManager.setSharedPreference("isLogin", "false");
                Intent i2 = new Intent("notify_authorization_fail");
                i2.putExtra("action_param", "Сервер не смог авторизовать первого водителя");
                notify(i2);
            }
            // Both logins and passwords are stored whatever the server answered.
            preferenceManager.setSharedPreference("driver_login", firstDriverLogin);
            preferenceManager.setSharedPreference("driver_password", firstDriverPassword);

            if (result.driver2 != null && !(result.driver2.id == null) && !result.driver2.id.isEmpty()) {
                preferenceManager.setSharedPreference("driver_name_2", result.driver2.toString());
                preferenceManager.setSharedPreference("driver_id_2", result.driver2.id);
                preferenceManager.setSharedPreference("driver_receiver_type_2", result.driver2.receiverType);
            } else if (!secondDriverLogin.isEmpty()) {
                preferenceManager.setSharedPreference("isLogin", "false");
                Intent i2 = new Intent("notify_authorization_error");
                i2.putExtra("action_param", "Сервер не смог авторизовать второго водителя");
                notify(i2);
            }
            preferenceManager.setSharedPreference("driver_login_2", secondDriverLogin);
            preferenceManager.setSharedPreference("driver_password_2", secondDriverPassword);

            // Dictionaries are refreshed on every login that reaches this point, including one
            // where neither driver was authorised.
            contentProvider.updateDictionaries(
                    result.operationTypes,
                    result.stopOperationDetails,
                    result.waybillStatusses,
                    result.documentTypeList,
                    null,
                    result.receiverTypes,
                    result.inaccessibilityTypes,
                    result.costTypes,
                    result.courseCurrencies,
                    result.truckUsers,
                    result.messageTypes
            );

            // Example: driver has an empty id and driver2 has id "abc". The condition is true, so
            // isLogin becomes "true" and "success" is returned.
            if ((result.driver != null && !(result.driver.id == null) && !result.driver.id.isEmpty())
                    || (result.driver2 != null && !(result.driver2.id == null) && !result.driver2.id.isEmpty())) {
                preferenceManager.setSharedPreference("isLogin", "true");
                return "success";
            } else {
                preferenceManager.setSharedPreference("isLogin", "false");
                return "fail";
            }
        } catch (Exception ex) {
            // An exception thrown anywhere above is broadcast with its message. Execution then
            // falls through to the fail return below.
            Intent i = new Intent("notify_authorization_fail");
            i.putExtra("action_param", ex.getMessage());
            notify(i);
        }
        preferenceManager.setSharedPreference("isLogin", "false");
        return "fail";
    }

    @Override
    public Driver getCurrentSavedDriver1() {
        String id = preferenceManager.getSharedPreference("driver_id");
        String name = preferenceManager.getSharedPreference("driver_name");
        String login = preferenceManager.getSharedPreference("driver_login");
        String password = preferenceManager.getSharedPreference("driver_password");
        return new Driver(id, name, login, password);
    }

    @Override
    public Driver getCurrentSavedDriver2() {
        String id = preferenceManager.getSharedPreference("driver_id_2");
        String name = preferenceManager.getSharedPreference("driver_name_2");
        String login = preferenceManager.getSharedPreference("driver_login_2");
        String password = preferenceManager.getSharedPreference("driver_password_2");
        return new Driver(id, name, login, password);
    }

    @Override
    public void sendErrorReport(byte[] zippedLogs) {
        String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
        boolean result = driverConnector.sendErrorReport(currentTruckKey, zippedLogs);
        if (result) {
            notify(new Intent("NOTIFY_REPORT_SENT"));
        } else {
            notify(new Intent("NOTIFY_REPORT_FAIL"));
        }
    }

    @Override
    public void updateStateOfResource(String truckKey, int action, String inaccessibilityKey, String inaccessibilityName) {
        StateOfResource updatedStateOfResource = null;
        List<StateOfResource> stateOfResources = contentProvider.getStateOfResources();
        if (action == 1) {
            updatedStateOfResource = new StateOfResource();
            // Each new entry gets a random key and the current formatted time, and it is linked to
            // the stored shift_key through finishDestinationKey.
            updatedStateOfResource.stateOfResourceKey = UUID.randomUUID().toString();
            updatedStateOfResource.startDate = Utils.FormatDate(new Date());
            updatedStateOfResource.stateOfResourceKindCd = "F2631DD9-1E46-4B9A-AF0F-AA8A4690FEF6";
            updatedStateOfResource.stateOfResourceKindName = "На линии";
            updatedStateOfResource.finishDestinationKey = getCurrentShiftKey();
        } else if (action == 2) {
            updatedStateOfResource = new StateOfResource();
            updatedStateOfResource.stateOfResourceKey = UUID.randomUUID().toString();
            updatedStateOfResource.startDate = Utils.FormatDate(new Date());
            updatedStateOfResource.stateOfResourceKindCd = "A7968B85-AE8D-4782-8590-B2195F01751A";
            updatedStateOfResource.stateOfResourceKindName = "Недоступность";
            updatedStateOfResource.inaccessibilityKey = inaccessibilityKey;
            updatedStateOfResource.inaccessibilityName = inaccessibilityName;
            updatedStateOfResource.finishDestinationKey = getCurrentShiftKey();

            // An entry is open when its finishDate is null or empty. Only the first open entry in
            // list order is closed, and it takes the new entry's start time, so the two periods
            // meet exactly.
            for (StateOfResource stateOfResource : stateOfResources) {
                if (stateOfResource.finishDate == null || stateOfResource.finishDate.isEmpty()) {
                    stateOfResource.finishDate = updatedStateOfResource.startDate;
                    stateOfResource.needUpdate = true;
                    contentProvider.updateStateOfResource(stateOfResource);
                    break;
                }
            }
        } else if (action == 3) {
            // finishDate is set before the kind check. The closed entry is saved below as
            // updatedStateOfResource, while the follow-up "На линии" entry is saved here directly
            // with needUpdate already set.
            for (StateOfResource stateOfResource : stateOfResources) {
                if (stateOfResource.finishDate == null || stateOfResource.finishDate.isEmpty()) {
                    stateOfResource.finishDate = Utils.FormatDate(new Date());
                    updatedStateOfResource = stateOfResource;
                    if (stateOfResource.stateOfResourceKindCd.equalsIgnoreCase("A7968B85-AE8D-4782-8590-B2195F01751A")) {
                        StateOfResource newResource = new StateOfResource();
                        newResource.stateOfResourceKey = UUID.randomUUID().toString();
                        newResource.startDate = updatedStateOfResource.finishDate;
                        newResource.stateOfResourceKindCd = "F2631DD9-1E46-4B9A-AF0F-AA8A4690FEF6";
                        newResource.stateOfResourceKindName = "На линии";
                        newResource.finishDestinationKey = getCurrentShiftKey();
                        newResource.needUpdate = true;
                        contentProvider.updateStateOfResource(newResource);
                    }
                    break;
                }
            }
        }

        // The list is read again after saving so that entries written in this call are in the
        // batch sent below. If nothing was saved, the list read at the start is sent.
        if (updatedStateOfResource != null) {
            updatedStateOfResource.needUpdate = true;
            contentProvider.updateStateOfResource(updatedStateOfResource);
            stateOfResources = contentProvider.getStateOfResources();
        }

        // The UI is notified once after the local change, and again only after a good server
        // reply.
        notifyStateOfResourceUpdated();

        // Every stored entry flagged needUpdate goes into a single batch.
        VectorStateOfResource stateOfResourceToSend = new VectorStateOfResource();
        for (StateOfResource stateOfResourceItem : stateOfResources) {
            if (stateOfResourceItem.needUpdate) {
                stateOfResourceToSend.add(stateOfResourceItem);
            }
        }
        AllStateOfResources resultFromServer = driverConnector.updateStateOfResource(stateOfResourceToSend);
        // The reply counts as failed when it or its shift is missing, or when the shift key is
        // empty or the all-zero GUID. In that case only a failure broadcast is sent, and the local
        // entries stay as saved above.
        if (resultFromServer == null || resultFromServer.shift == null ||
                resultFromServer.shift.stateOfResourceKey == null ||
                resultFromServer.shift.stateOfResourceKey.isEmpty() ||
                resultFromServer.shift.stateOfResourceKey.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            Intent i = new Intent("notify_state_of_resource_failed");
            notify(i);
        } else {
            // A good reply refreshes the trailer, driver keys and names (each skipped when empty)
            // and the shift times and key, then passes the whole reply to the content provider.
            saveTrailerKeyFromStateOfResource(resultFromServer.shift);
            saveTrailerNumberFromStateOfResource(resultFromServer.shift);
            saveDriver1KeyResource(resultFromServer.shift);
            saveDriver2KeyResource(resultFromServer.shift);
            saveDriver1NameResource(resultFromServer.shift);
            saveDriver2NameResorce(resultFromServer.shift);
            saveShiftTimes(resultFromServer.shift);
            contentProvider.updateAllStateOfResources(resultFromServer);
            notifyStateOfResourceUpdated();
        }
    }

    /**
     * Used for both UI notifications in updateStateOfResource.
     */
    private void notifyStateOfResourceUpdated() {
        Intent i = new Intent("notify_state_of_resource_updated");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(i);
    }

    @Override
    public String getShiftStartTime() {
        return preferenceManager.getSharedPreference("shift_starttime");
    }

    @Override
    public String getShiftFinishTime() {
        return preferenceManager.getSharedPreference("shift_finishtime");
    }

    @Override
    public String getTrailerNameFromPrefs() {
        return preferenceManager.getSharedPreference("trailer_number");
    }

    @Override
    public String getDriver1NameFromPrefs() {
        return preferenceManager.getSharedPreference("driver_1_name_resource");
    }

    @Override
    public String getDriver2NameFromPrefs() {
        return preferenceManager.getSharedPreference("driver_2_name_resource");
    }

    @Override
    public Map<String, String> getInaccessibilityTypes() {
        return contentProvider.getDictionary().getInaccessibilityTypes();
    }

    @Override
    public Map<String, String> getCostTypes() {
        return contentProvider.getDictionary().getCostTypes();
    }

    @Override
    public Map<String, String> getCourseCurrencies() {
        return contentProvider.getDictionary().getCourseCurrencies();
    }

    @Override
    public Map<String, String> getTruckUsers() {
        return contentProvider.getDictionary().getTruckUsers();
    }

    @Override
    public Map<String, String> getMessageTypes() {
        return contentProvider.getDictionary().getMessageTypes();
    }

    @Override
    public boolean[] getMessageTypesChecked() {
        Map<String, String> messageTypes = contentProvider.getDictionary().getMessageTypes();
        boolean[] messageTypesChecked = new boolean[messageTypes.size()];
        Set<String> keysSet = messageTypes.keySet();
        String[] keys = keysSet.toArray(new String[keysSet.size()]);
        for (int i = 0; i < keys.length; i++) {
            String property = preferenceManager.getSharedPreference(keys[i]);
            boolean isEquals = property.equals("true") || property.equals("");
            messageTypesChecked[i] = isEquals;
        }
        return messageTypesChecked;
    }

    @Override
    public void setMessageTypeChecked(String key, boolean checked) {
        // The flag is stored under the message-type key itself, in the same preference store as
        // the fixed keys used above.
        preferenceManager.setSharedPreference(key, checked ? "true" : "false");
    }

    @Override
    public boolean getMessageTypeChecked(String key) {
        String messageType = preferenceManager.getSharedPreference(key);
        boolean result = messageType.equals("true") || messageType.equals("");
        return result;
    }

    /**
     * These helpers write a preference only when the value is non-empty and, for keys, not the
     * all-zero GUID. A reply that lacks a field leaves the earlier stored value in place.
     */
    private void saveTrailerKeyFromStateOfResource(StateOfResource stateOfResource) {
        if (stateOfResource.trailerKey != null && !stateOfResource.trailerKey.isEmpty() &&
                !stateOfResource.trailerKey.equals("00000000-0000-0000-0000-000000000000")) {
            preferenceManager.setSharedPreference("trailer_key", stateOfResource.trailerKey);
        }
    }

    private void saveTrailerNumberFromStateOfResource(StateOfResource stateOfResource) {
        if (stateOfResource.trailerNumber != null && !stateOfResource.trailerNumber.isEmpty()) {
            preferenceManager.setSharedPreference("trailer_number", stateOfResource.trailerNumber);
        }
    }

    private void saveDriver1KeyResource(StateOfResource stateOfResource) {
        if (stateOfResource.driverKey != null && !stateOfResource.driverKey.isEmpty() &&
                !stateOfResource.driverKey.equals("00000000-0000-0000-0000-000000000000")) {
            preferenceManager.setSharedPreference("driver_1_resource_key", stateOfResource.driverKey);
        }
    }

    private void saveDriver2KeyResource(StateOfResource stateOfResource) {
        if (stateOfResource.driver2Key != null && !stateOfResource.driver2Key.isEmpty() &&
                !stateOfResource.driver2Key.equals("00000000-0000-0000-0000-000000000000")) {
            preferenceManager.setSharedPreference("driver_2_resource_key", stateOfResource.driver2Key);
        }
    }

    private void saveDriver1NameResource(StateOfResource stateOfResource) {
        if (stateOfResource.driver1Name != null && !stateOfResource.driver1Name.isEmpty()) {
            preferenceManager.setSharedPreference("driver_1_name_resource", stateOfResource.driver1Name);
        }
    }

    private void saveDriver2NameResorce(StateOfResource stateOfResource) {
        if (stateOfResource.driver2Name != null && !stateOfResource.driver2Name.isEmpty()) {
            preferenceManager.setSharedPreference("driver_2_name_resource", stateOfResource.driver2Name);
        }
    }

    /**
     * Unlike the helpers above, this writes all three values even when they are null or empty.
     * shift_key is what getCurrentShiftKey returns, and new entries use it as
     * finishDestinationKey.
     */
    private void saveShiftTimes(StateOfResource stateOfResource) {
        preferenceManager.setSharedPreference("shift_starttime", stateOfResource.startDate);
        preferenceManager.setSharedPreference("shift_finishtime", stateOfResource.finishDate);
        preferenceManager.setSharedPreference("shift_key", stateOfResource.stateOfResourceKey);
    }

    private String getCurrentShiftKey() {
        return preferenceManager.getSharedPreference("shift_key");
    }
}
