/*
 * Declares app settings as getter and setter pairs for the update delay, notification distance,
 * map, connection and photo options, plus initialization and a reset of the last update time.
 */
package ru.kg.mobilest.usecase;

import ru.kg.mobilest.model.objects.PhotoSetting;

/**
 * Вспомогательный интерфейс для класса SettingManager
 */
public interface ISettingManager {

    void initializeSettings();

    PhotoSetting getPhotoSettings();

    /**
     * The delay is in whole seconds, as an int.
     */
    int getDelayUpdateDataInSeconds();

    void setDelayUpdateDataInSeconds(int delay);

    void resetLastUpdateTime();

    double getOperationNotificationDistance();

    void setOperationNotificationDistance(double distance);

    String getAppDownloadUrl();

    void setAppDownloadUrl(String url);

    String getVectorMapAddress();

    void setVectorMapAddress(String vectorMapAddress);

    String getOsmMapTileAddress();

    void setOsmMapTileAddress(String osmTileAddress);

    /**
     * Only a getter is declared for the admin password setting, and this interface has no matching
     * setter.
     */
    String getAdminPasswordSetting();

    boolean isMapLoadOnline();

    void setIsMapLoadOnline(boolean isMapLoadOnline);

    boolean isWaybillRequired();

    void setIsWaybillRequired(boolean isWaybillRequired);

    boolean isSendGps();

    void setIsSendGps(boolean isSendGps);

    String getTileProviderMap();

    void setTileProviderMap(String tileProviderMap);

    String getConnectionAddress();

    void setConnectionAddress(String connectionAddress);

    /**
     * The port is a String, not a number, and setConnectionPort takes it the same way.
     */
    String getConnectionPort();

    void setConnectionPort(String port);

    int getPhotoQuality();

    void setPhotoQuality(int photoQuality);
}
