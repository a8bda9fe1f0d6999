/*
 * Connects TextFileService to intents. IntentBuilder_ packs the arguments of either operation as
 * extras under that operation's action name. onHandleIntent reads them back and calls the matching
 * parent method on the IntentService worker thread. onCreate sets the application field first,
 * because every outcome of the parent's operations is broadcast through it.
 */
package ru.kg.mobilest.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import ru.kg.mobilest.ConsoleSTApplication_;

public final class TextFileService_
		extends TextFileService {

	public final static String CONTENT_EXTRA = "content";
	public final static String PATH_EXTRA = "path";
	public final static String NAME_FILE_EXTRA = "nameFile";
	public final static String EXTENSION_EXTRA = "extension";
	public final static String NAME_EXTRA = "name";
	public final static String ACTION_CREATE_FILE_FROM_STRING = "createFileFromString";
	public final static String ACTION_GET_STRING_FROM_FILE = "getStringFromFile";

	@Override
	public void onCreate() {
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
		// Actions are checked in turn. An intent with an unknown action or no extras is ignored,
		// and no broadcast is sent.
		if (ACTION_CREATE_FILE_FROM_STRING.equals(action)) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				// A missing extra arrives as null. A null path or file name becomes the text null
				// inside the concatenated path, while a null content ends in the save-error
				// broadcast.
				super.createFileFromString(extras.getString(CONTENT_EXTRA), extras.getString(PATH_EXTRA), extras.getString(NAME_FILE_EXTRA), extras.getString(EXTENSION_EXTRA));
				return;
			}
		}
		if (ACTION_GET_STRING_FROM_FILE.equals(action)) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				// Reading takes the name extra, not nameFile, so this intent has to be built with
				// getStringFromFile on the builder.
				super.getStringFromFile(extras.getString(PATH_EXTRA), extras.getString(NAME_EXTRA), extras.getString(EXTENSION_EXTRA));
				return;
			}
		}
	}

	public static class IntentBuilder_
			extends ServiceIntentBuilder<IntentBuilder_> {

		public IntentBuilder_(Context context) {
			super(context, TextFileService_.class);
		}

		public IntentBuilder_ createFileFromString(String content, String path, String nameFile, String extension) {
			super.action(ACTION_CREATE_FILE_FROM_STRING);
			super.extra(CONTENT_EXTRA, content);
			super.extra(PATH_EXTRA, path);
			super.extra(NAME_FILE_EXTRA, nameFile);
			super.extra(EXTENSION_EXTRA, extension);
			return this;
		}

		/**
		 * Each builder method replaces the intent's action but leaves earlier extras in place.
		 * Chaining both methods on one builder therefore keeps only the last action, together with
		 * the extras from both.
		 */
		public IntentBuilder_ getStringFromFile(String path, String name, String extension) {
			super.action(ACTION_GET_STRING_FROM_FILE);
			super.extra(PATH_EXTRA, path);
			super.extra(NAME_EXTRA, name);
			super.extra(EXTENSION_EXTRA, extension);
			return this;
		}

	}

}
