/*
 * Static helpers for taking and loading photos. createPhoto reserves an output URI in the media
 * store and starts the camera from a fragment. Images are loaded either through Compressor
 * (getResultPhoto) or through two-pass BitmapFactory sampling (getImageBySize, used by
 * getScanByPath and getPreviewScan), and failures there turn into an empty array or null instead
 * of an exception. Content URIs are resolved to file paths through the media store DATA column,
 * and directories are prepared under the public Pictures and Downloads folders.
 */
package ru.kg.mobilest.helpers;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class CameraHelper
{
    private static final int PERMISSION_REQUEST = 1010;

    /**
     * Resolved once when the class loads; the directory itself is only created when
     * getSavingScanDirectory is first called.
     */
    private static File SAVING_SCAN_DIRECTORY = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DocumentsTrucks");

    public static Uri createPhoto(Activity activity, Context context, Fragment fragment)
    {
        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns null when external storage is not mounted or no activity can handle the capture
        // intent; otherwise it returns the URI the camera will write to.
        if (isExternalStorageAvailable() && startCamera.resolveActivity(activity.getPackageManager()) != null)
            return savePictureOnTheDevice(context, fragment, startCamera);
        return null;
    }

    private static Uri savePictureOnTheDevice(Context context, Fragment fragment, Intent intent)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        // A media-store row is inserted first so the camera has a content URI to write into
        // through EXTRA_OUTPUT; the same URI is returned so the caller can find the picture after
        // the result arrives.
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Started from the fragment, so the result goes to the fragment's onActivityResult with
        // request code CAMERA_RESULT.
        fragment.startActivityForResult(intent, CAMERA_RESULT);
        return imageUri;
    }

    public static boolean isExternalStorageAvailable() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    public static final int CAMERA_RESULT = 1;
    public static String LAST_REAL_PATH = "";

    public static byte[] getResultPhoto(Activity activity, Context context, String selectedImagePath, int maxSize, int maxQuality)
    {
        byte[] result = new byte[0];
        try {
            // Any exception from compression or conversion is printed and swallowed; the caller
            // then gets the zero-length array created above.
            result = Utils.fromBitmapToByteArray(getCompressedBitmap(selectedImagePath, activity, maxSize, maxQuality));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    private static Bitmap getCompressedBitmap(String imagePath, Context context, int maxSize, int maxQuality) {
        Bitmap bitmap = null;
        try {
            // maxSize bounds the width and maxQuality bounds the height; JPEG quality itself is
            // fixed at 1 on the 0 to 100 scale, so output is heavily compressed. On IOException
            // the method returns null.
            bitmap = new Compressor(context)
                    .setMaxWidth(maxSize)
                    .setMaxHeight(maxQuality)
                    .setQuality(1)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToBitmap(new File(imagePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Scales so the longer side equals maxSize while keeping the aspect ratio. Example: 4000x3000
     * with maxSize 1000 gives ratio 1.333, width 1000 and height 750. A square image takes the
     * else branch, so its height is set first and its width follows.
     */
    private static Bitmap getResizedBitmap(Bitmap image, int maxSize)
    {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Reads the DATA column from the first row of the query result. Nothing is caught here, so a
     * failed query or an empty result reaches the caller, but finally still closes any cursor that
     * was opened.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Creates only the trucks_docs leaf with mkdir, so it depends on the Downloads directory
     * already existing. The mkdir result is ignored and the folder is returned either way; null
     * comes back only when an exception is thrown.
     */
    public static File getExternalDownloadFolderPath() {
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/trucks_docs/");

            if (!folder.exists())
                folder.mkdir();

            return folder;
        } catch (Exception ex) {

        }
        return null;
    }

    public static byte[] getScanByPath(String scanPath, int scanWidth, int scanHeight)
    {
        byte[] result = new byte[0];
        try {
            // getImageBySize takes width first, so scanHeight is used as the target width here and
            // scanWidth as the target height.
            result = CommonHelper.fromBitmapToByteArray(getImageBySize(scanHeight, scanWidth, scanPath));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    public static Bitmap getPreviewScan(String scanPath)
    {
        // A target of 24 wide by 32 high: a 3000x4000 image gets inSampleSize min(3000/24,
        // 4000/32) = min(125, 125) = 125.
        return getImageBySize(24, 32, scanPath);
    }

    /**
     * Creates the whole directory chain on first use and returns the File whether or not mkdirs
     * succeeded.
     */
    public static File getSavingScanDirectory(String fileName)
    {
        if (!SAVING_SCAN_DIRECTORY.isDirectory())
            SAVING_SCAN_DIRECTORY.mkdirs();
        return new File(SAVING_SCAN_DIRECTORY, fileName);
    }


    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, reads only the dimensions; the
     * second decodes with a sample size equal to the smaller of the width and height ratios,
     * rounded down by integer division. Example: 1600x1200 with a 400x300 target gives min(4, 4) =
     * 4. Passing -1 for either size decodes at full resolution. A source smaller than the target
     * gives 0, which BitmapFactory treats as 1. A zero target size throws ArithmeticException,
     * which is caught and yields null.
     */
    public static Bitmap getImageBySize(int photoWidth, int photoHeight, String path) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(path).getAbsolutePath(), o);

            int outWidth = o.outWidth;
            int outHeight = o.outHeight;
            int inSampleSize = 1;
            o.inJustDecodeBounds = false;

            if (photoHeight != -1 && photoWidth != -1) {
                inSampleSize = Math.min(outWidth / photoWidth,
                        outHeight / photoHeight);
            }

            o.inPurgeable = true;
            o.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(new File(path)
                    .getAbsolutePath(), o);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as the Context overload but through Activity.managedQuery, which leaves closing
     * the cursor to the activity. No exceptions are caught.
     */
    public static String getRealPathFromURI(Uri contentUri, Activity activity) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
