/*
 * Stand-in for the Android Image Picker library written for this project: the builder the app
 * calls (create, showCamera, limit, imageFullDirectory, start) and the two members that read the
 * result back (shouldHandle, getImages). Not the library's code; it has no activity of its own.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import com.esafirm.imagepicker.model.Image;

/**
 * start() opens the system picker for images (several at once) with startActivityForResult on
 * the activity given to create, under REQUEST_CODE. The activity's onActivityResult then does:
 * <pre>
 * if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
 *     ArrayList&lt;Image&gt; images = ImagePicker.getImages(data);
 * }
 * </pre>
 * Images that are not plain files are copied into the app's cache (folder "imagepicker/{n}" for
 * the n-th image of a pick, so equal names do not clash), so every Image has a readable path.
 */
public class ImagePicker {

    public static final int REQUEST_CODE = 553;

    /** The application context and limit of the last start(), needed to read its result. */
    private static Context pickContext;
    private static int pickLimit = Integer.MAX_VALUE;

    private final Activity activity;
    private int limit = Integer.MAX_VALUE;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * This stand-in offers no camera tile: only false is accepted.
     */
    public ImagePicker showCamera(boolean show) {
        if (show) {
            throw new UnsupportedOperationException("no camera in this image picker");
        }
        return this;
    }

    /**
     * The system picker cannot stop at a number, so getImages keeps only the first ones.
     */
    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    /**
     * The folder for photos taken with the camera. With the camera off nothing is written there.
     */
    public ImagePicker imageFullDirectory(String path) {
        return this;
    }

    public void start() {
        pickContext = activity.getApplicationContext();
        pickLimit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The picked images in the picker's order, at most the limit. An image that cannot be read
     * is left out.
     */
    public static ArrayList<Image> getImages(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        ArrayList<Image> images = new ArrayList<>();
        for (Uri uri : uris) {
            if (images.size() >= pickLimit) {
                break;
            }
            try {
                images.add(new Image(readablePath(uri, images.size())));
            } catch (IOException | RuntimeException e) {
                // unreadable: skipped
            }
        }
        return images;
    }

    private static String readablePath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (pickContext == null) {
            throw new IOException("no picker started in this process");
        }
        File folder = new File(pickContext.getCacheDir(), "imagepicker/" + index);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File copy = new File(folder, displayName(uri));
        InputStream in = pickContext.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return copy.getAbsolutePath();
    }

    /** The name the provider gives, else the last path segment. */
    private static String displayName(Uri uri) {
        String name = null;
        Cursor cursor = pickContext.getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // A name must not lead out of the folder.
        return new File(name == null ? "image" : name).getName();
    }
}
