/*
 * Stores app settings as strings in the private SharedPreferences file named by APP_PREFERENCES.
 * The constructor seeds defaults through initPreferences, which writes a value only where the key
 * currently reads as empty, so values saved earlier survive. With a null Context, writes are
 * skipped and reads return an empty string.
 */
package ru.kg.mobilest.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager implements IPreferenceManager {
    /**
     * Photo size presets, each with a level code, a width and a height. initPreferences seeds
     * MAX_WIDTH_PHOTO and MAX_HEIGHT_PHOTO from the high preset, 1280 by 960.
     */
    public static final int HIGH_QUALITY = 1;
    public static final int HIGH_QUALITY_WIDTH = 1280;
    public static final int HIGH_QUALITY_HEIGHT = 960;
    public static final int MIDDLE_QUALITY = 2;
    public static final int MIDDLE_QUALITY_WIDTH = 640;
    public static final int MIDDLE_QUALITY_HEIGHT = 480;
    public static final int MIDDLE_QUALITY2 = 3;
    public static final int MIDDLE_QUALITY2_WIDTH = 1024;
    public static final int MIDDLE_QUALITY2_HEIGHT = 768;
    public static final int LOW_QUALITY = 4;
    public static final int LOW_QUALITY_WIDTH = 320;
    public static final int LOW_QUALITY_HEIGHT = 240;
    private static final String APP_PREFERENCES = "mysettings";
    private final Context context;

    public PreferenceManager(Context context) {
        this.context = context;

        this.initPreferences();
    }

    @Override
    public void setSharedPreference(String name, String value) {
        if (context == null)
            return;

        SharedPreferences mSettings;
        mSettings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(name, value);
        // apply queues the disk write while commit writes synchronously; either way the value is
        // visible in memory right away.
        editor.apply();
        editor.commit();
    }

    @Override
    public String getSharedPreference(String name) {
        if (context == null)
            return "";

        SharedPreferences mSettings;
        mSettings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // A missing key yields an empty string, which initPreference treats as unset.
        return mSettings.getString(name, "");
    }

    @Override
    public void initPreferences() {
        // Every value is stored as a string, so numeric and boolean settings such as
        // DELAY_UPDATE_DATA and isSendGpsData must be parsed by whoever reads them.
        this.initPreference("adress", "203.0.113.1");
        this.initPreference("port", "8012");
        this.initPreference("application_download_url", "https://203.0.113.2:9002/apk/trucks.apk");
        this.initPreference("admin_password", "ADMIN_PASSWORD_PLACEHOLDER");
        this.initPreference("vectorMapAddress", "https://maps.example/download/samara-gh.zip");
        this.initPreference("osmTilesAddress", "https://maps.example/download/Mapnik.zip");
        this.initPreference("tileProviderMap", "Mapnik");
        this.initPreference("isSendGpsData", "true");
        this.initPreference("isMapLoadOnline", "true");
        this.initPreference("isNewPlan", "false");
        this.initPreference("is_exist_new_message", "false");
        this.initPreference("DELAY_UPDATE_DATA", "180");
        this.initPreference("MAX_HEIGHT_PHOTO", Integer.toString(PreferenceManager.HIGH_QUALITY_HEIGHT));
        this.initPreference("MAX_WIDTH_PHOTO", Integer.toString(PreferenceManager.HIGH_QUALITY_WIDTH));
        this.initPreference("is_waybill_required", "false");
        this.initPreference("IS_NIGHT_MODE_TURNED_ON", "false");
        this.initPreference("APPLICATION_FONT_SIZE", "APPLICATION_MEDIUM_FONT");
        this.initPreference("operation_notification_max_distance", "1000.0");
        this.initPreference("is_max_distance_limit_exceeded", "false");
    }

    /**
     * A key explicitly set to an empty string counts as unset and is reset to its default on the
     * next initPreferences call.
     */
    private void initPreference(String name, String value) {
        String exitedValue = this.getSharedPreference(name);
        if (exitedValue.equals(""))
            this.setSharedPreference(name, value);
    }

}
