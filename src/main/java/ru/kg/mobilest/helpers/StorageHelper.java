package ru.kg.mobilest.helpers;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the storages the device has mounted: the internal data folder, the primary external
 * storage and any removable volume (SD card, USB stick) under /storage.
 */
public class StorageHelper
{
    private static StorageHelper instance;

    public static synchronized StorageHelper getInstance()
    {
        if (instance == null)
            instance = new StorageHelper();
        return instance;
    }

    public ArrayList<MountDevice> getRemovableMountedDevices()
    {
        return getMountedDevices(MountDevice.Type.REMOVABLE);
    }

    public ArrayList<MountDevice> getExternalMountedDevices()
    {
        return getMountedDevices(MountDevice.Type.EXTERNAL);
    }

    /**
     * Removable volumes first, then the external storage, then the internal one.
     */
    public ArrayList<MountDevice> getAllMountedDevices()
    {
        ArrayList<MountDevice> devices = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        boolean isPrimaryMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        // Secondary volumes are mounted as /storage/<id>; "emulated" and "self" are views of the
        // primary storage.
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                if (volume.isDirectory() && volume.canRead() && !volume.getName().equals("emulated")
                        && !volume.getName().equals("self") && !volume.equals(primary))
                    devices.add(new MountDevice(volume.getAbsolutePath(), MountDevice.Type.REMOVABLE));
            }
        }
        if (isPrimaryMounted) {
            MountDevice.Type type = Environment.isExternalStorageRemovable() ? MountDevice.Type.REMOVABLE : MountDevice.Type.EXTERNAL;
            devices.add(new MountDevice(primary.getAbsolutePath(), type));
        }
        devices.add(new MountDevice(Environment.getDataDirectory().getAbsolutePath(), MountDevice.Type.INTERNAL));
        return devices;
    }

    private ArrayList<MountDevice> getMountedDevices(MountDevice.Type type)
    {
        ArrayList<MountDevice> result = new ArrayList<>();
        for (MountDevice device : getAllMountedDevices()) {
            if (device.type == type)
                result.add(device);
        }
        return result;
    }

    public static class MountDevice
    {
        public enum Type { INTERNAL, EXTERNAL, REMOVABLE }

        public final String path;
        public final Type type;

        public MountDevice(String path, Type type)
        {
            this.path = path;
            this.type = type;
        }
    }
}
