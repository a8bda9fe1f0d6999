package ru.kg.mobilest.helpers;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class PathHelper
{
    /**
     * A path the app can read for a picked or captured Uri: the file itself for a file Uri or a
     * media Uri that still names a readable file, otherwise a copy in the cache folder under the
     * document's own name. Null when the Uri cannot be read.
     */
    public static String getRealPath(Activity activity, Uri uri)
    {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme()))
            return null;

        String path = queryColumn(activity, uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead())
            return path;
        return copyToCache(activity, uri);
    }

    private static String copyToCache(Activity activity, Uri uri)
    {
        String name = queryColumn(activity, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null)
            name = uri.getLastPathSegment();
        if (name == null)
            return null;
        // Only the last segment is kept, so a name cannot point outside the folder.
        File folder = new File(activity.getCacheDir(), "picked");
        folder.mkdirs();
        File file = new File(folder, new File(name).getName());

        try {
            InputStream input = activity.getContentResolver().openInputStream(uri);
            if (input == null)
                return null;
            // Closes the stream when done.
            FileUtils.copyInputStreamToFile(input, file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String queryColumn(Activity activity, Uri uri, String column)
    {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[] { column }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            // Providers that do not know the column throw instead of returning it empty.
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
