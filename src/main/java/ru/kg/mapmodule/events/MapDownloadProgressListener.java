package ru.kg.mapmodule.events;

public interface MapDownloadProgressListener {
	/**
	 * Событие измения состояния загрузки карты
	 * 
	 * @param percentage
	 *            percentage downloading
	 */
	public void onUpdateProgress(int percentage);
}
