package ru.kg.mobilest.model.objects;

/**
 * Представляет параметры качества фотографии
 */
public class PhotoSetting {

	/**
	 * Ширина фотографии
	 */
	public int maxWidth;

	/**
	 * Высота фотографии
	 */
	public int maxHeight;

	/**
	 * Height comes first in the arguments, the reverse of the field order.
	 */
	public PhotoSetting(int maxHeight, int maxWidth) {
		this.maxHeight = maxHeight;
		this.maxWidth = maxWidth;
	}
}
