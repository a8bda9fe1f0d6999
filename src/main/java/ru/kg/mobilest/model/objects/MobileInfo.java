/*
 * Serializable holder of phone, app version, sync delay, battery, GPS and network fields, with no
 * methods and only Java's default values.
 */
package ru.kg.mobilest.model.objects;

import java.io.Serializable;

public class MobileInfo implements Serializable {
	public String phoneNumber;
	public String phoneModel;
	public String versionApp;
	public String versionAndroid;
	public int versionCode;
	public String updateAppUrl;
	public int syncDelay;
	public int batteryLevel;
	public boolean gpsStatus;
	public String networkConnection;
}
