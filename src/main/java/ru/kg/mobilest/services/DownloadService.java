/*
 * Downloads one file over HTTP GET into a directory, then broadcasts the outcome through the
 * application. A success sends download_file_success and a failure sends download_file_error, each
 * carrying the file name under action_param. The application field must be set before a download
 * finishes, because both outcomes are sent through it. onHandleIntent here is empty, so intents
 * reach DownloadFile only through a subclass.
 */
package ru.kg.mobilest.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.kg.mobilest.ConsoleSTApplication;

public class DownloadService extends IntentService {

	protected ConsoleSTApplication application;

	public DownloadService() {
		super(DownloadService.class.getName());
	}

	protected void DownloadFile(String fileURL, String fileName, String rootDirFilePath) {
		try {
			File root = new File(rootDirFilePath);
			// The result of mkdirs is not checked. If the directory cannot be made, opening the
			// output file fails and the error broadcast follows.
			root.mkdirs();

			URL url = new URL(fileURL);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			try {
				c.setRequestMethod("GET");
				c.connect();

				File outputFile = new File(root, fileName);
				FileOutputStream fos = new FileOutputStream(outputFile);
				try {
					InputStream is = c.getInputStream();
					try {
						byte[] buffer = new byte[1024];
						int len1 = 0;
						// Copies the body in 1 KB chunks until read reports the end of the stream.
						while ((len1 = is.read(buffer)) > 0) {
							fos.write(buffer, 0, len1);
						}
					} finally {
						is.close();
					}
				} finally {
					fos.close();
				}
			} finally {
				c.disconnect();
			}

			// This line is reached only when every step above succeeded. Any exception, including
			// getInputStream throwing on an error status, jumps to the error broadcast instead.
			endDownload(fileName);

		} catch (Exception ex) {
			errorDownload(fileName);
			Log.d("Error....", ex.toString());
		}
	}

	private void errorDownload(String fileName) {
		Intent intent = new Intent("download_file_error");
		intent.putExtra("action_param", fileName);
		notify(intent);
	}

	private void endDownload(String fileName) {
		Intent intent = new Intent("download_file_success");
		intent.putExtra("action_param", fileName);
		notify(intent);
	}

	private void notify(Intent intent) {
		// Broadcasts are sent while holding this service's monitor, so two notifications from the
		// same instance never overlap.
		synchronized (this) {
			application.sendBroadcast(intent);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}
}
