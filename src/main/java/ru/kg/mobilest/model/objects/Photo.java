package ru.kg.mobilest.model.objects;

import java.io.Serializable;

/**
 * Модель данных фотографии
 */
public class Photo implements Serializable {

	/**
	 * Идентификатор фотографии
	 */
	public String id;

	/**
	 * Идентификатор сообщения
	 */
	public String messageId;

	/**
	 * Сохраняется ли фотография на клиенте
	 */
	public boolean isSaved;

	/**
	 * Сохраняется сама фотография
	 */
	public String photo;

	/**
	 * Serializable, so a Photo can be written whole to a stream, together with its photo string.
	 */
	public Photo(String id, String messageId, boolean isSaved, String photo) {
		this.id = id;
		this.messageId = messageId;
		this.photo = photo;
		this.isSaved = isSaved;
	}
}
