/*
 * Collects device status (app and Android versions, battery, network type, GPS state, settings)
 * and exchanges it, along with the device's stored settings, with a remote service through
 * IDriverConnector. Each of the three public operations queues a task on the inherited thread
 * pool. That task reads ANDROID_ID and runs a private worker, and a rejected task is reported at
 * once through notifyUI. Settings travel as XML, built from IPreferenceManager keys through a
 * PreferenceObject and Simple XML's Persister, and the server's reply is written back to the same
 * keys. The status travels as one pipe-separated string built from a fresh MobileInfo on every
 * request.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.io.StringWriter;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ru.kg.mobilest.connection.IDriverConnector;
import ru.kg.mobilest.helpers.ConnectivityHelper;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.Driver;
import ru.kg.mobilest.model.objects.MobileInfo;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.PreferenceObject;

/**
 * Use Case для управления мобильной информацией об устройства и управления настройками устройства
 *
 */
public class MobileInfoManager extends BaseManager implements IMobileInfoManager {

    /**
     * Used for the content resolver, the package manager, system services and the sticky battery
     * broadcast, all read at request time.
     */
    private final Context context;

    @Inject
    protected IDriverConnector driverConnector;

    @Inject
    protected IPreferenceManager preferenceManager;

    public MobileInfoManager(Context context) {
        super(context);
        this.context = context;
        // The inherited useCaseLayerComponent sets driverConnector and preferenceManager here, and
        // every worker below reads both.
        useCaseLayerComponent.inject(this);
    }

    @Override
    public void updateMobileInfo() {
        try {
            // The device id, status and preferences are all read inside the task on a pool thread,
            // not when this method is called.
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    update(getDeviceId());
                }
            });
        } catch (RejectedExecutionException e) {
            // A full or shut-down pool throws RejectedExecutionException, and the UI gets the same
            // true flag the failure paths of ParseDeviceInfo send.
            notifyUI(Operations.MOBILE_INFO_UPDATE, true);
        }
    }

    @Override
    public void getDevicePreferences() {
        try {
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    getDeviceInfo(getDeviceId());
                }
            });
        } catch (RejectedExecutionException e) {
            notifyUI(Operations.PREFS_UPDATE, true);
        }
    }
    @Override
    public void saveDevicePreferences() {
        // Also called from ParsePrefsXML, so a pool task can queue this follow-up task.
        try {
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    saveDeviceInfo(getDeviceId());
                }
            });
        } catch (RejectedExecutionException e) {
            notifyUI(Operations.MOBILE_INFO_UPDATE, true);
        }



    }


    /**
     * Отправляем мобильную информацию об устройстве
     * @param deviceId идентификатор устройства
     */
    private void update(String deviceId) {

        try {
            // Same key that ParsePrefsXML overwrites from the server's reply.
            String truckId = preferenceManager.getSharedPreference("current_truck_key");


            // Sends the id, status string, keys of both saved drivers and the truck key; any
            // exception is only printed, so this path never notifies the UI.
            driverConnector.updateMobileInformation(deviceId, getInfoAsString(),
                    getCurrentSavedDriver().getKey(), getCurrentSavedDriver2().getKey(),
                    truckId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getDeviceInfo(String deviceId) {
        String prefs = getPrefsXML();
        if (prefs == null) {
            return;
        }

        try {
            String truckKey = preferenceManager.getSharedPreference("current_truck_key");

            // The reply goes to ParseDeviceInfo; an IllegalStateException thrown by ParsePrefsXML
            // for unreadable XML ends in the catch below and is reported as a failed preference
            // update.
            ParseDeviceInfo(driverConnector.getDeviceInfo(deviceId, prefs, getInfoAsString(),
                    getCurrentSavedDriver().getKey(), getCurrentSavedDriver2().getKey(),
                    truckKey));
        } catch (Exception e) {
            e.printStackTrace();
            notifyUI(Operations.PREFS_UPDATE, true);
        }
    }

    private void saveDeviceInfo(String deviceId) {
        String prefs = getPrefsXML();
        if (prefs == null) {
            return;
        }

        String truckKey = preferenceManager.getSharedPreference("current_truck_key");

        // Same payload as getDeviceInfo, but the reply is not read and exceptions from the
        // connector are not caught in this method.
        driverConnector.saveDeviceInfo(deviceId, prefs, getInfoAsString(),
                getCurrentSavedDriver().getKey(), getCurrentSavedDriver2().getKey(),
                truckKey);
    }
    /**
     * Получаем уникальный идентификатор устройства
     * @return возвращает идентификатор устройства
     */
    private String getDeviceId() {
        // ANDROID_ID is the id sent to the server with every request from this class.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * получаем мобильную информацию об устройстве
     * @return информация об устройстве
     */
    private MobileInfo getLastMobileInfo() {
        MobileInfo info = new MobileInfo();

        try {
            // Flags of 0 are enough for versionName and versionCode; on NameNotFoundException both
            // keep whatever MobileInfo starts with.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionApp = pInfo.versionName;
            info.versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        info.versionAndroid = Build.VERSION.RELEASE;

        // Manufacturer and model joined by one space.
        info.phoneModel = Build.MANUFACTURER + " " + Build.MODEL;

        // Rounds the percentage to an int, e.g. 33.33 becomes 33 and 87.5 becomes 88.
        info.batteryLevel = Math.round(getBatteryLevel());

        info.phoneNumber = getPhoneNumber();



        NetworkInfo networkInfo = ConnectivityHelper.getNetworkInfo(context);
        // Left unset when there is no network info.
        if (networkInfo != null) {
            info.networkConnection = networkInfo.getTypeName();
        }

        info.updateAppUrl = new SettingManager(context).getAppDownloadUrl();

        info.syncDelay = new SettingManager(context).getDelayUpdateDataInSeconds();

        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // True when the GPS provider is enabled in settings, whether or not a fix exists.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            info.gpsStatus = true;
        } else {
            info.gpsStatus = false;
        }
        return info;
    }

    /**
     * получаем строковое представление информации об устройстве
     * @return возвращаем строку
     */
    private String getInfoAsString() {
        String result;

        MobileInfo info = getLastMobileInfo();

        // Fields are joined in a fixed order with " | " and the string ends with a trailing
        // separator; GPS becomes 1 or 0 and the phone number is empty, e.g. "1.4 | 14 | 9 | 88 |
        // | 1 | WIFI | ..."; a null field is appended as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(info.versionApp);
        sb.append(" | ");
        sb.append(info.versionCode);
        sb.append(" | ");
        sb.append(info.versionAndroid);
        sb.append(" | ");
        sb.append(info.batteryLevel);
        sb.append(" | ");
        sb.append(info.phoneNumber);
        sb.append(" | ");
        if (info.gpsStatus) {
            sb.append("1");
        } else {
            sb.append("0");
        }
        sb.append(" | ");
        sb.append(info.networkConnection);
        sb.append(" | ");
        sb.append(info.phoneModel);
        sb.append(" | ");
        sb.append(info.updateAppUrl);
        sb.append(" | ");
        sb.append(info.syncDelay);
        sb.append(" | ");

        result = sb.toString();

        return result;
    }

    private com.FensaLio.WebServices.ShippingDataService.MobileInfo convertMobileInfo() {
        // Copies the same fields into the web-service type and marks the battery level as present;
        // the phone number is not copied.
        com.FensaLio.WebServices.ShippingDataService.MobileInfo result =
                new com.FensaLio.WebServices.ShippingDataService.MobileInfo();

        MobileInfo info = getLastMobileInfo();

        result.versionApp = info.versionApp;
        result.versionCode = info.versionCode;
        result.versionAndroid = info.versionAndroid;
        result.batteryLevel = info.batteryLevel;
        result.batteryLevelSpecified = true;
        result.gpsStatus = info.gpsStatus;
        result.networkConnection = info.networkConnection;
        result.phoneModel = info.phoneModel;
        result.updateAppUrl = info.updateAppUrl;
        result.syncDelay = info.syncDelay;

        return result;
    }

    /**
     * получаем заряд батареии в процентах
     * @return в значении от 0 до 100
     */
    private float getBatteryLevel() {
        // With a null receiver, registerReceiver only returns the last sticky
        // ACTION_BATTERY_CHANGED intent and registers nothing.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // значение по умолчанию, если данные о заряде недоступны
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        // Level over scale as a percentage, e.g. level 37 and scale 50 give 74.0.
        return ((float) level / (float) scale) * 100.0f;
    }

    private String getPrefsXML() {
        String xmlResult;

        // If reading a key or parsing DELAY_UPDATE_DATA throws, prefs keeps only the values set
        // before that step, and that partial object is still serialized below.
        PreferenceObject prefs = null;
        try {
            prefs = new PreferenceObject();
            prefs.setAddress(preferenceManager.getSharedPreference("adress"));
            prefs.setPort(preferenceManager.getSharedPreference("port"));
            prefs.setAdminPassword(preferenceManager.getSharedPreference("admin_password"));
            prefs.setApplicationURL(preferenceManager.getSharedPreference("application_download_url"));
            prefs.setGpsOn(preferenceManager.getSharedPreference("isSendGpsData").equals("true"));
            prefs.setUpdateDelay(Integer.parseInt(preferenceManager.getSharedPreference("DELAY_UPDATE_DATA")));
            prefs.setTruckKey(preferenceManager.getSharedPreference("current_truck_key"));
            prefs.setMapOnline(preferenceManager.getSharedPreference("isMapLoadOnline").equals("true"));
            prefs.setVectorMapAddress(preferenceManager.getSharedPreference("vectorMapAddress"));
            prefs.setOSMTileAddress(preferenceManager.getSharedPreference("osmTilesAddress"));
            // Stored as height, "x", width, e.g. "1024x768", which ParsePrefsXML splits back in
            // the same order.
            prefs.setPhotoQuality(preferenceManager.getSharedPreference("MAX_HEIGHT_PHOTO")
                    + "x" + preferenceManager.getSharedPreference("MAX_WIDTH_PHOTO"));
            prefs.setStateOfResourceRequired(preferenceManager.getSharedPreference("is_waybill_required").equals("true"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Serializer serializer = new Persister();

            StringWriter writer = new StringWriter();
            serializer.write(prefs, writer);
            xmlResult = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A serialization failure yields an empty string.
            xmlResult = "";
        }
        return xmlResult;
    }


    private String getPhoneNumber() {

        return "";
    }

    /**
     * Reply handling: null or "fail" reports an error, "success" reports success with nothing to
     * apply, and any other text is applied as preferences XML before success is reported.
     */
    private void ParseDeviceInfo(String value) {

        if (value ==null) {
            notifyUI(Operations.PREFS_UPDATE, true);
            return;
        }

        if (value.equals("fail")) {
            notifyUI(Operations.PREFS_UPDATE, true);
            return;
        }

        if (value.equals("success")) {
            notifyUI(Operations.PREFS_UPDATE, false);
            return;
        }

        ParsePrefsXML(value);
        notifyUI(Operations.PREFS_UPDATE, false);
    }

    private void ParsePrefsXML(String prefsXML) {
        PreferenceObject prefs;
        try {
            Serializer serializer = new Persister();
            // Rethrowing as IllegalStateException lets the catch in getDeviceInfo turn a bad reply
            // into an error notification.
            prefs = serializer.read(PreferenceObject.class, prefsXML);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        if (prefs == null) {
            return;
        }

        preferenceManager.setSharedPreference("adress", prefs.getAddress());
        preferenceManager.setSharedPreference("port", prefs.getPort());
        preferenceManager.setSharedPreference("application_download_url", prefs.getApplicationURL());
        preferenceManager.setSharedPreference("admin_password", prefs.getAdminPassword());
        // Booleans are stored as the strings "true" and "false", matching the equals("true")
        // checks in getPrefsXML.
        String isGpsOn = "false";
        if (prefs.isGpsOn() == true) {
            isGpsOn = "true";
        }
        preferenceManager.setSharedPreference("isSendGpsData", isGpsOn);
        preferenceManager.setSharedPreference("DELAY_UPDATE_DATA", String.valueOf(prefs.getUpdateDelay()));
        preferenceManager.setSharedPreference("current_truck_key", prefs.getTruckKey());

        String isMapOnline = "false";
        if (prefs.isMapOnline() == true) {
            isMapOnline = "true";
        }
        preferenceManager.setSharedPreference("isMapLoadOnline", isMapOnline);
        preferenceManager.setSharedPreference("vectorMapAddress", prefs.getVectorMapAddress());
        preferenceManager.setSharedPreference("osmTilesAddress", prefs.getOSMTileAddress());
        // "1024x768" gives height 1024 and width 768; a null value or one without an x leaves both
        // stored values unchanged.
        String[] photoQuality = prefs.getPhotoQuality() != null
                ? prefs.getPhotoQuality().split("x") : new String[0];
        if (photoQuality.length > 1) {
            preferenceManager.setSharedPreference("MAX_HEIGHT_PHOTO", photoQuality[0]);
            preferenceManager.setSharedPreference("MAX_WIDTH_PHOTO", photoQuality[1]);
        }


        // Checked on the raw XML text: if the server omitted the field, waybill is set as required
        // and saveDevicePreferences queues a task that sends the completed settings back.
        if (!prefsXML.contains("isStateOfResourceRequired")) {
            preferenceManager.setSharedPreference("is_waybill_required", "true");
            saveDevicePreferences();
        } else {
            String isStateOfResourceRequired = "false";
            if (prefs.isStateOfResourceRequired() == true) {
                isStateOfResourceRequired = "true";
            }
            preferenceManager.setSharedPreference("is_waybill_required", isStateOfResourceRequired);
        }

    }


    /**
     * Reads the first driver's four keys fresh on each call; callers here use only its key.
     */
    private Driver getCurrentSavedDriver() {
        String driverId = preferenceManager.getSharedPreference("driver_id");
        String driverName = preferenceManager.getSharedPreference("driver_name");
        String driverLogin = preferenceManager.getSharedPreference("driver_login");
        String driverPassword = preferenceManager.getSharedPreference("driver_password");

        return new Driver(driverId, driverName, driverLogin, driverPassword);
    }

    /**
     * Same as getCurrentSavedDriver, for the second driver's keys with the _2 suffix.
     */
    private Driver getCurrentSavedDriver2() {
        String driverId = preferenceManager.getSharedPreference("driver_id_2");
        String driverName = preferenceManager.getSharedPreference("driver_name_2");
        String driverLogin = preferenceManager.getSharedPreference("driver_login_2");
        String driverPassword = preferenceManager.getSharedPreference("driver_password_2");

        return new Driver(driverId, driverName, driverLogin, driverPassword);
    }
}
