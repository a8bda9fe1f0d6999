/*
 * Chooses one mount device into the shared static CURRENT_MOUNT_DEVICE, preferring removable
 * devices, then external ones, then the first of all mounted devices.
 */
package ru.kg.mobilest.helpers;

import java.util.ArrayList;

public class MapHelper {

    public static StorageHelper.MountDevice CURRENT_MOUNT_DEVICE;

    public static void initPathTilesByRemovableDevice() {
        // All three lists are fetched before choosing. If every list is empty or any call throws,
        // the exception is swallowed and CURRENT_MOUNT_DEVICE keeps its previous value, which is
        // null before the first success.
        try{
            ArrayList<StorageHelper.MountDevice> removableDevices = StorageHelper.getInstance().getRemovableMountedDevices();
            ArrayList<StorageHelper.MountDevice> externalDevices = StorageHelper.getInstance().getExternalMountedDevices();
            ArrayList<StorageHelper.MountDevice> allDevices = StorageHelper.getInstance().getAllMountedDevices();
            if (removableDevices.size() > 0)
                CURRENT_MOUNT_DEVICE = removableDevices.get(0);
            else if (externalDevices.size() > 0)
                CURRENT_MOUNT_DEVICE = externalDevices.get(0);
            else
                CURRENT_MOUNT_DEVICE = allDevices.get(0);
        } catch (Exception ex)
        {
        }

    }
}
