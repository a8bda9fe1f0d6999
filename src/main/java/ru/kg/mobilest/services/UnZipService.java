/*
 * Extracts a zip archive that sits in a folder into that same folder, on the IntentService worker
 * thread, and reports the outcome as an app-wide broadcast, "UNZIP_FILE_SUCCESS" or
 * "UNZIP_FILE_ERROR", with the archive name in "action_param". The base onHandleIntent does
 * nothing, so a subclass has to route intents to unzip. That subclass also has to set application
 * before any broadcast is sent.
 */
package ru.kg.mobilest.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.kg.mobilest.ConsoleSTApplication;

public class UnZipService extends IntentService {

    protected ConsoleSTApplication application;

    public UnZipService() {
        super(UnZipService.class.getName());
    }

    /**
     * Extracts dir/fileName into dir, keeping the folder structure of the archive and replacing
     * files of the same name. The archive itself stays. Then it broadcasts success; any exception
     * broadcasts an error instead. Both carry the archive name.
     */
    protected void unzip(String dir, String fileName) {
        try {
            File root = new File(dir);
            // The trailing separator keeps the prefix check from accepting a sibling folder: for
            // root /a/x the prefix is "/a/x/", so an entry "../xy/f" resolving to "/a/xy/f" fails
            // the check.
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipInputStream zis = new ZipInputStream(new FileInputStream(new File(root, fileName)));
            try {
                // One 8 KB buffer is reused for every entry of the archive.
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File target = new File(root, entry.getName());
                    // An entry such as "../x" would land outside dir.
                    if (!target.getCanonicalPath().startsWith(rootPath)) {
                        // Throwing stops the extraction; files already written stay in place, and
                        // the catch below sends the error broadcast.
                        throw new IOException("Entry outside the target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // Archives may list a file without a separate entry for its folder, so the
                    // parent folders are created here.
                    target.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(target);
                    try {
                        int len;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                }
            } finally {
                zis.close();
            }
            // Reached only when every entry was written without an exception.
            endUnzip(fileName);
        } catch (Exception ex) {
            // A missing dir or fileName extra arrives as null, and the File constructors then
            // throw. That case ends here with an error broadcast as well.
            errorUnzip(fileName);
            Log.d("Error....", ex.toString());
        }
    }

    private void errorUnzip(String fileName) {
        Intent intent = new Intent("UNZIP_FILE_ERROR");
        intent.putExtra("action_param", fileName);
        notify(intent);
    }

    private void endUnzip(String fileName) {
        Intent intent = new Intent("UNZIP_FILE_SUCCESS");
        intent.putExtra("action_param", fileName);
        notify(intent);
    }

    /**
     * Relies on application, which the subclass sets in onCreate.
     */
    private void notify(Intent intent) {
        synchronized (this) {
            application.sendBroadcast(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
