/*
 * Exposes the app settings as typed getters and setters over preferenceManager, where every value
 * is stored as a string under a fixed key. Booleans are written and read as the text "true" or
 * "false". Numbers go through String.valueOf and are parsed back on reading. Photo quality is not
 * stored itself: it is saved as a width and height pair and derived back from the height alone.
 * The preference manager is injected in the constructor, so no method works before it returns.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;

import javax.inject.Inject;

import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.model.objects.PhotoSetting;

public class SettingManager extends BaseManager implements ISettingManager
{
    @Inject
    protected IPreferenceManager preferenceManager;

    public SettingManager(Context context)
    {
        super(context);
        // Injection must finish before any getter or setter touches preferenceManager.
        useCaseLayerComponent.inject(this);
    }

    @Override
    public void initializeSettings()
    {
        // Delegates preference setup to preferenceManager.
        preferenceManager.initPreferences();
    }

    @Override
    public void resetLastUpdateTime() {
        // An empty last_update_time_param makes OrderManager's freshness test accept the next sync
        // reply no matter what its timestamp is.
        preferenceManager.setSharedPreference("last_update_time_param", "");
    }

    @Override
    public String getAdminPasswordSetting()
    {
        return preferenceManager.getSharedPreference("admin_password");
    }

    /**
     * The address of the tile pack zip, setting "osmTilesAddress".
     */
    @Override
    public String getOsmMapTileAddress()
    {
        return preferenceManager.getSharedPreference("osmTilesAddress");
    }

    @Override
    public void setOsmMapTileAddress(String osmTileAddress)
    {
        preferenceManager.setSharedPreference("osmTilesAddress", osmTileAddress);
    }

    @Override
    public String getVectorMapAddress()
    {
        return preferenceManager.getSharedPreference("vectorMapAddress");
    }

    @Override
    public void setVectorMapAddress(String vectorMapAddress)
    {
        preferenceManager.setSharedPreference("vectorMapAddress", vectorMapAddress);
    }

    @Override
    public String getTileProviderMap()
    {
        return preferenceManager.getSharedPreference("tileProviderMap");
    }

    @Override
    public void setTileProviderMap(String tileProviderMap)
    {
        preferenceManager.setSharedPreference("tileProviderMap", tileProviderMap);
    }

    @Override
    public String getConnectionAddress()
    {
        // The key "adress" is shared with setConnectionAddress and must stay identical in both.
        return preferenceManager.getSharedPreference("adress");
    }

    @Override
    public void setConnectionAddress(String connectionAddress)
    {
        preferenceManager.setSharedPreference("adress", connectionAddress);
    }

    @Override
    public String getConnectionPort()
    {
        return preferenceManager.getSharedPreference("port");
    }

    @Override
    public void setConnectionPort(String connectionPort)
    {
        preferenceManager.setSharedPreference("port", connectionPort);
    }

    @Override
    public String getAppDownloadUrl()
    {
        return preferenceManager.getSharedPreference("application_download_url");
    }

    @Override
    public void setAppDownloadUrl(String url)
    {
        preferenceManager.setSharedPreference("application_download_url", url);
    }


    @Override
    public boolean isSendGps()
    {
        // Only the exact text "true" gives true; any other stored value gives false.
        if (preferenceManager.getSharedPreference("isSendGpsData").equals("true")) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsSendGps(boolean value) {
        // Written as "true"/"false" so that the reader's exact match above works.
        preferenceManager.setSharedPreference("isSendGpsData", (value ? "true" : "false"));
    }

    @Override
    public boolean isMapLoadOnline()
    {
        return preferenceManager.getSharedPreference("isMapLoadOnline").equals("true");
    }

    @Override
    public void setIsMapLoadOnline(boolean value) {
        preferenceManager.setSharedPreference("isMapLoadOnline", (value ? "true" : "false"));
    }

    @Override
    public boolean isWaybillRequired()
    {
        return preferenceManager.getSharedPreference("is_waybill_required").equals("true");
    }

    @Override
    public void setIsWaybillRequired(boolean value) {
        preferenceManager.setSharedPreference("is_waybill_required", (value ? "true" : "false"));
    }

    @Override
    public int getDelayUpdateDataInSeconds()
    {
        try
        {
            // A missing or non-numeric value prints a stack trace and falls through to -1, which
            // marks an unreadable delay.
            return Integer.parseInt(preferenceManager.getSharedPreference("DELAY_UPDATE_DATA"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void setDelayUpdateDataInSeconds(int delay)
    {
        preferenceManager.setSharedPreference("DELAY_UPDATE_DATA", String.valueOf(delay));
    }

    @Override
    public PhotoSetting getPhotoSettings()
    {
        String maxImageHeight = preferenceManager.getSharedPreference("MAX_HEIGHT_PHOTO");
        String maxImageWidth = preferenceManager.getSharedPreference("MAX_WIDTH_PHOTO");
        // Both sizes are parsed through CommonHelper.tryParseInt instead of Integer.parseInt.
        int maxImageHeightInt = CommonHelper.tryParseInt(maxImageHeight);
        int maxImageWidthInt = CommonHelper.tryParseInt(maxImageWidth);

        PhotoSetting photoSetting = new PhotoSetting(maxImageHeightInt, maxImageWidthInt);

        return photoSetting;
    }

    @Override
    public int getPhotoQuality()
    {
        // Quality is recovered from the stored height only, and width is ignored. Heights are
        // tested in the order high, middle, middle2, low, so the first matching constant wins; a
        // height matching none gives 0.
        PhotoSetting photoSetting = getPhotoSettings();

        if (photoSetting.maxHeight == PreferenceManager.HIGH_QUALITY_HEIGHT) {
            return PreferenceManager.HIGH_QUALITY;
        }
        if (photoSetting.maxHeight == PreferenceManager.MIDDLE_QUALITY_HEIGHT) {
            return PreferenceManager.MIDDLE_QUALITY;
        }
        if (photoSetting.maxHeight == PreferenceManager.MIDDLE_QUALITY2_HEIGHT) {
            return PreferenceManager.MIDDLE_QUALITY2;
        }
        if (photoSetting.maxHeight == PreferenceManager.LOW_QUALITY_HEIGHT) {
            return PreferenceManager.LOW_QUALITY;
        }

        return 0;
    }

    @Override
    public void setPhotoQuality(int value)
    {
        // Width and height are always written as a pair. A value matching no quality constant
        // leaves both settings unchanged.
        if (value == PreferenceManager.LOW_QUALITY)
        {
            preferenceManager.setSharedPreference("MAX_WIDTH_PHOTO", Integer.toString(PreferenceManager.LOW_QUALITY_WIDTH));
            preferenceManager.setSharedPreference("MAX_HEIGHT_PHOTO", Integer.toString(PreferenceManager.LOW_QUALITY_HEIGHT));
        } else if (value == PreferenceManager.MIDDLE_QUALITY)
        {
            preferenceManager.setSharedPreference("MAX_WIDTH_PHOTO", Integer.toString(PreferenceManager.MIDDLE_QUALITY_WIDTH));
            preferenceManager.setSharedPreference("MAX_HEIGHT_PHOTO", Integer.toString(PreferenceManager.MIDDLE_QUALITY_HEIGHT));
        } else if (value == PreferenceManager.MIDDLE_QUALITY2)
        {
            preferenceManager.setSharedPreference("MAX_WIDTH_PHOTO", Integer.toString(PreferenceManager.MIDDLE_QUALITY2_WIDTH));
            preferenceManager.setSharedPreference("MAX_HEIGHT_PHOTO", Integer.toString(PreferenceManager.MIDDLE_QUALITY2_HEIGHT));
        } else if (value == PreferenceManager.HIGH_QUALITY)
        {
            preferenceManager.setSharedPreference("MAX_WIDTH_PHOTO", Integer.toString(PreferenceManager.HIGH_QUALITY_WIDTH));
            preferenceManager.setSharedPreference("MAX_HEIGHT_PHOTO", Integer.toString(PreferenceManager.HIGH_QUALITY_HEIGHT));
        }
    }

    @Override
    public double getOperationNotificationDistance()
    {
        // The value is parsed without a catch, so a missing or non-numeric setting throws to the
        // caller, unlike getDelayUpdateDataInSeconds.
        return Double.valueOf(preferenceManager.getSharedPreference("operation_notification_max_distance"));
    }

    @Override
    public void setOperationNotificationDistance(double distance){
        // String.valueOf writes, for example, 150.0 as "150.0", which Double.valueOf reads back
        // exactly.
        preferenceManager.setSharedPreference("operation_notification_max_distance", String.valueOf(distance));
    }
}
