/*
 * Holds a driver's key, name, login and password, settable through the constructor or setters, and
 * builds a short form of the name.
 */
package ru.kg.mobilest.model.objects;

public class Driver {

	private String Key;
	private String Name;
	private String Login;
	private String Password;

	public Driver(String key, String name, String login, String password) {
		this.Key = key;
		this.Name = name;
		this.Login = login;
		this.Password = password;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLogin() {
		return Login;
	}

	public void setLogin(String login) {
		Login = login;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	/**
	 * Splits the name on runs of spaces and returns the first part plus the dotted initials of the
	 * second and third, so "Smith John Paul" gives "Smith J. P. " with a trailing space. A null or
	 * empty name, or one with fewer than three parts, gives "", and parts beyond the third are
	 * dropped.
	 */
	public String toShortString() {
		if (getName() == null || getName().isEmpty())
			return "";
		String[] fio = getName().split(" +");
		if (fio.length < 3) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(fio[0]).append(" ");
		sb.append(fio[1].substring(0, 1)).append(".").append(" ");
		sb.append(fio[2].substring(0, 1)).append(".").append(" ");

		return sb.toString();
	}
}
