/*
 * Routes two actions to UpdateApplicationService: "checkUpdateVersion" and "startUpdate". Both
 * carry the download address in the "fileUrl" extra. onCreate sets application before the base
 * service starts, so the base methods can broadcast their results. IntentBuilder_ builds intents
 * that match the dispatch in onHandleIntent. An intent with another action, or without extras,
 * does nothing.
 */
package ru.kg.mobilest.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import ru.kg.mobilest.ConsoleSTApplication_;

public final class UpdateApplicationService_
        extends UpdateApplicationService {

    public final static String FILE_URL_EXTRA = "fileUrl";
    public final static String ACTION_CHECK_UPDATE_VERSION = "checkUpdateVersion";
    public final static String ACTION_START_UPDATE = "startUpdate";

    @Override
    public void onCreate() {
        // Must come before super.onCreate so that notify in the base class finds application
        // already set.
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
        super.onHandleIntent(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_CHECK_UPDATE_VERSION.equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // Calls the base method directly, so the work runs on the IntentService worker
                // thread, one intent at a time.
                super.checkUpdateVersion(extras.getString(FILE_URL_EXTRA));
                // Without extras, a check intent falls through to the next test, fails it because
                // its action differs, and is dropped.
                return;
            }
        }
        if (ACTION_START_UPDATE.equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing fileUrl arrives as null; opening the URL then throws inside
                // startUpdate, which broadcasts "app_download_error".
                super.startUpdate(extras.getString(FILE_URL_EXTRA));
                return;
            }
        }
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UpdateApplicationService_.class);
        }

        /**
         * Each builder method sets the action its dispatch branch checks.
         */
        public IntentBuilder_ checkUpdateVersion(String fileUrl) {
            super.action(ACTION_CHECK_UPDATE_VERSION);
            super.extra(FILE_URL_EXTRA, fileUrl);
            return this;
        }

        public IntentBuilder_ startUpdate(String fileUrl) {
            // Setting the action replaces any earlier one, so calling both builder methods on one
            // builder keeps only the last action.
            super.action(ACTION_START_UPDATE);
            super.extra(FILE_URL_EXTRA, fileUrl);
            return this;
        }

    }

}
