/*
 * Connects UnZipService to the Android service lifecycle. onCreate sets application before the
 * base service starts. onHandleIntent turns an "unzip" intent carrying "dir" and "fileName" extras
 * into a call to unzip, and IntentBuilder_ builds that intent. An intent with any other action, or
 * with no extras, is ignored.
 */
package ru.kg.mobilest.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import ru.kg.mobilest.ConsoleSTApplication_;

public final class UnZipService_
        extends UnZipService {

    public final static String DIR_EXTRA = "dir";
    public final static String FILE_NAME_EXTRA = "fileName";
    public final static String ACTION_UNZIP = "unzip";

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so application is already set when the first intent reaches
        // onHandleIntent.
        init_();
        super.onCreate();
    }

    private void init_() {
        this.application = ConsoleSTApplication_.getInstance();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The base implementation is empty; this call has no effect on the dispatch below.
        super.onHandleIntent(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_UNZIP.equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // Calls the base method directly, so the extraction runs on the IntentService
                // worker thread, one archive at a time.
                super.unzip(extras.getString(DIR_EXTRA), extras.getString(FILE_NAME_EXTRA));
            }
        }
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UnZipService_.class);
        }

        /**
         * The extras use the same keys that onHandleIntent reads back, so an intent built here,
         * then started, reaches unzip with both values.
         */
        public IntentBuilder_ unzip(String dir, String fileName) {
            super.action(ACTION_UNZIP);
            super.extra(DIR_EXTRA, dir);
            super.extra(FILE_NAME_EXTRA, fileName);
            return this;
        }

    }

}
