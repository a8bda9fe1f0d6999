/*
 * Writes a string to a text file, or reads a whole file back as a string, and reports each outcome
 * as a broadcast through the application. A save sends saved_file, a read sends read_file with the
 * text under text_file_param, and each operation has its own error action. The application field
 * must be set first, since every outcome is sent through it. onHandleIntent here is empty, so
 * intents reach both operations only through a subclass.
 */
package ru.kg.mobilest.services;

import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import ru.kg.mobilest.ConsoleSTApplication;

public class TextFileService extends IntentService {

	public static final String TEXT_FILE_PARAM = "text_file_param";
	public static final String JSON_EXTENSION = "json";

	public static final String SAVED_FILE = "saved_file";
	public static final String READ_FILE = "read_file";
	public static final String ERROR_WHILE_SAVING_FILE = "error_wile_saving_file";
	public static final String ERROR_WHILE_READING_FILE = "error_while_reading_file";

	protected ConsoleSTApplication application;

	public TextFileService() {
		super(TextFileService.class.getName());
	}

	/**
	 * Сохраняет строку <code>content</code> в файле с названием <code>nameFile</code>
	 * с расширением <code>extension</code> в папке <code>path</code>
	 *
	 * @param content   - строку, которая будет сохранена в файл
	 * @param path      - путь к папке, куда будет сохранен файл
	 * @param nameFile  - наименование файла
	 * @param extension - расширение файла
	 */
	protected void createFileFromString(String content, String path, String nameFile, String extension) {
		try {
			// The path is joined by plain concatenation, unlike the reading method, so it needs a
			// trailing separator. For example, path /data/, name a and extension json give
			// /data/a.json, while /data gives /dataa.json.
			File file = new File(path + nameFile + "." + extension);
			// FileWriter replaces any existing file and uses the platform's default charset.
			Writer output = new BufferedWriter(new FileWriter(file));
			try {
				output.write(content);
			} finally {
				output.close();
			}
			savedFile();
		} catch (Exception ex) {
			errorWhileSaving();
		}
	}

	/**
	 * Reads name.extension inside path line by line and broadcasts the text. Each line gets a
	 * newline appended, so a file holding a\nb with no final newline comes back as a\nb\n, and
	 * \r\n endings become \n. Any IOException, including a missing file, sends the error
	 * broadcast.
	 */
	protected void getStringFromFile(String path, String name, String extension) {
		File file = new File(path, name + "." + extension);
		StringBuilder textBuffer = new StringBuilder();

		BufferedReader reader = null;
		String buffer;

		try {
			reader = new BufferedReader(new FileReader(file));

			while ((buffer = reader.readLine()) != null) {
				textBuffer.append(buffer).append('\n');
			}

			readFile(textBuffer.toString());
		} catch (IOException e) {
			errorWhileReading();
		} finally {
			// The reader is closed whether or not reading worked. A failure to close is dropped,
			// since the outcome has already been broadcast.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}

	}

	/**
	 * Состояние сохранения файла
	 */
	private void savedFile() {
		Intent intent = new Intent(SAVED_FILE);
		notify(intent);
	}

	/**
	 * Состояние чтения файла
	 *
	 * @param text - прочитанный текст файла
	 */
	private void readFile(String text) {
		Intent intent = new Intent(READ_FILE);
		intent.putExtra(TEXT_FILE_PARAM, text);
		notify(intent);
	}

	private void errorWhileReading() {
		Intent intent = new Intent(ERROR_WHILE_READING_FILE);
		notify(intent);
	}

	private void errorWhileSaving() {
		Intent intent = new Intent(ERROR_WHILE_SAVING_FILE);
		notify(intent);
	}

	private void notify(Intent intent) {
		// Sends are serialized on this service's monitor, so two notifications from one instance
		// never overlap.
		synchronized (this) {
			application.sendBroadcast(intent);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}
}
