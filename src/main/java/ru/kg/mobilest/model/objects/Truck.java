/*
 * Mutable pairing of a truck key with its number. Both are set in the constructor and can be
 * replaced through the setters.
 */
package ru.kg.mobilest.model.objects;

public class Truck {

	private String Key;

	private String Number;

	public Truck(String KEY, String Number) {
		this.Key = KEY;
		this.Number = Number;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String KEY) {
		this.Key = KEY;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

}
