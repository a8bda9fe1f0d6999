package ru.kg.mobilest.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.kg.mobilest.ConsoleSTApplication;

/**
 * Downloads the application's APK from the update address and hands it to the package installer.
 * The file is kept as trucks.apk in the app's external Download folder, so a version check
 * fetches it again only when the server has a newer one.
 */
public class UpdateApplicationService extends IntentService {

    private static final String APK_FILE_NAME = "trucks.apk";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final int TIMEOUT_MILLIS = 15000;

    protected ConsoleSTApplication application;

    public UpdateApplicationService() {
        super(UpdateApplicationService.class.getName());
    }

    /**
     * Fetches the APK only when it changed since the kept copy (If-Modified-Since). A fetched APK
     * whose version code is above the installed one goes to the installer. The end of the check
     * is broadcast in every case, so the caller can hide its progress.
     */
    protected void checkUpdateVersion(String fileUrl) {
        try {
            File apk = downloadApk(fileUrl, true);
            if (apk != null) {
                PackageInfo available = getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
                PackageInfo installed = getPackageManager().getPackageInfo(getPackageName(), 0);
                if (available != null && available.versionCode > installed.versionCode) {
                    install(apk);
                }
            }
        } catch (Exception ex) {
            Log.d("Error....", ex.toString());
        }
        notify(new Intent("app_end_check_version"));
    }

    /**
     * Always fetches the APK and hands it to the installer, which itself refuses an older
     * version.
     */
    protected void startUpdate(String fileUrl) {
        try {
            install(downloadApk(fileUrl, false));
            notify(new Intent("app_downloaded_action"));
        } catch (Exception ex) {
            Log.d("Error....", ex.toString());
            notify(new Intent("app_download_error"));
        }
    }

    /**
     * Returns the downloaded file, or null when onlyIfModified is set and the server answers 304
     * Not Modified. The file takes the server's Last-Modified time for the next conditional
     * request.
     */
    private File downloadApk(String fileUrl, boolean onlyIfModified) throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            throw new IOException("External storage is not available");
        }
        dir.mkdirs();
        File apk = new File(dir, APK_FILE_NAME);

        HttpURLConnection c = (HttpURLConnection) new URL(fileUrl).openConnection();
        c.setConnectTimeout(TIMEOUT_MILLIS);
        c.setReadTimeout(TIMEOUT_MILLIS);
        if (onlyIfModified && apk.exists()) {
            c.setIfModifiedSince(apk.lastModified());
        }
        try {
            int code = c.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + fileUrl);
            }
            // Written to a temporary file first, so a broken download never replaces the kept
            // copy.
            File part = new File(dir, APK_FILE_NAME + ".part");
            InputStream is = c.getInputStream();
            FileOutputStream fos = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                fos.close();
                is.close();
            }
            if (!part.renameTo(apk)) {
                throw new IOException("Can not replace " + apk);
            }
            if (c.getLastModified() > 0) {
                apk.setLastModified(c.getLastModified());
            }
            return apk;
        } finally {
            c.disconnect();
        }
    }

    /**
     * Opens the system installer. From Android 7 the file is shared through the app's
     * FileProvider (authority packageName + ".provider"); older installers take a file uri.
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Relies on application, which the subclass sets in onCreate.
     */
    private void notify(Intent intent) {
        synchronized (this) {
            application.sendBroadcast(intent);
        }
    }

    /**
     * Left empty. The subclass does the dispatch and calls this first.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
