/*
 * Mutable holder that pairs one id with two scan values, one from the server and one from the
 * phone, plus a save status kept as text. Every field starts as null and is filled only through
 * the setters.
 */
package ru.kg.mobilest.model.objects;

public class ScanData {

	private String id;
	private String scanFromServer;
	private String scanFromPhone;
	private String needToSaveStatus;

	public String getNeedToSaveStatus() {
		return needToSaveStatus;
	}

	public void setNeedToSaveStatus(String needToSaveStatus) {
		this.needToSaveStatus = needToSaveStatus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getScanFromServer() {
		return scanFromServer;
	}

	public void setScanFromServer(String scan) {
		this.scanFromServer = scan;
	}

	public String getScanFromPhone() {
		return scanFromPhone;
	}

	public void setScanFromPhone(String scan) {
		this.scanFromPhone = scan;
	}
}
