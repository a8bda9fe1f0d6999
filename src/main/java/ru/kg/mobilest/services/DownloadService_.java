/*
 * Binds DownloadService to intents. IntentBuilder_ packs the URL, file name and directory as
 * extras under the DownloadFile action, and onHandleIntent unpacks them and calls the parent's
 * download directly on the IntentService worker thread. Code that calls DownloadFile on this
 * instance gets the override instead, which hands the parent's work to BackgroundExecutor.
 * onCreate sets the application field first, because the parent broadcasts through it.
 */
package ru.kg.mobilest.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

import ru.kg.mobilest.ConsoleSTApplication_;

public final class DownloadService_
		extends DownloadService {

	public final static String FILE_URL_EXTRA = "fileURL";
	public final static String ROOT_DIR_FILE_PATH_EXTRA = "rootDirFilePath";
	public final static String FILE_NAME_EXTRA = "fileName";
	public final static String ACTION_DOWNLOAD_FILE = "DownloadFile";

	@Override
	public void onCreate() {
		// init_ runs before super.onCreate, so application is set before any intent is handled.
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
			return ;
		}
		String action = intent.getAction();
		if (ACTION_DOWNLOAD_FILE .equals(action)) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				// The super call skips the background override below, so the download runs on the
				// worker thread. A missing extra arrives as null. A null URL or directory makes
				// the parent throw inside its try block, which ends in the error broadcast.
				super.DownloadFile(extras.getString(FILE_URL_EXTRA), extras.getString(FILE_NAME_EXTRA), extras.getString(ROOT_DIR_FILE_PATH_EXTRA));
			}
		}
	}

	@Override
	protected void DownloadFile(final String fileURL, final String fileName, final String rootDirFilePath) {
		// An empty id and serial with zero delay queue the download to start without waiting.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					DownloadService_.super.DownloadFile(fileURL, fileName, rootDirFilePath);
				} catch (Throwable e) {
					// Throwables that escape the parent's catch, such as Errors, go to the default
					// uncaught handler instead of vanishing on the executor thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public static class IntentBuilder_
			extends ServiceIntentBuilder<IntentBuilder_> {

		public IntentBuilder_(Context context) {
			super(context, DownloadService_.class);
		}

		/**
		 * The extra names written here must match the keys that onHandleIntent reads back.
		 */
		public IntentBuilder_ DownloadFile(String fileURL, String fileName, String rootDirFilePath) {
			super.action(ACTION_DOWNLOAD_FILE);
			super.extra(FILE_URL_EXTRA, fileURL);
			super.extra(FILE_NAME_EXTRA, fileName);
			super.extra(ROOT_DIR_FILE_PATH_EXTRA, rootDirFilePath);
			return this;
		}

	}

}
