/*
 * Plain mutable holder: every field starts as null or 0 and is filled through its own setter,
 * which stores the value as given without any checks.
 */
package ru.kg.mobilest.model.objects;

import java.util.Date;

/**
 * One record of the application log.
 */
public class LogEntity {

	private Date date;
	/**
	 * Numeric kind of the record; stays 0 until setType is called, and this class enforces no
	 * range on it.
	 */
	private int type;
	private String message;
	private String description;

	public void setDate(Date date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
