/*
 * Carries the address details of a destination plus organization and client contact fields, all as
 * nullable strings set through setters or a three-argument constructor. Only the destination
 * address parts feed toString, which joins the non-empty ones into a single comma-separated line.
 * The organization and client fields are plain storage reached through their accessors.
 */
package ru.kg.mobilest.model.objects;

public class LocationInfo {

	/**
	 * Destination address parts; toString reads country, zipcode, region, city, street and house
	 * in that fixed order.
	 */
	private String destination_id;
	private String organization_id;
	private String organization_name;
	private String destination_country;
	private String destination_zipcode;
	private String destination_region;
	private String destination_city;
	private String destination_street;
	private String destination_house;

	/**
	 * toString never uses the organization and client contact fields, and no constructor takes
	 * them, so they stay null until their setters run.
	 */
	private String organization_full_name;
	private String organization_actual_address;
	private String organization_postal_address;
	private String organization_phone_number;
	private String client_phone_number;
	private String client_first_name;
	private String client_second_name;
	private String client_last_name;

	/**
	 * Leaves every field null, so toString on a fresh instance returns an empty string.
	 */
	public LocationInfo() {
	}

	/**
	 * Sets only the two ids and the organization name. The address parts stay null, so toString
	 * still returns an empty string until the destination setters are called.
	 */
	public LocationInfo(String destination_id, String organization_id,
			String organization_name) {
		super();
		this.destination_id = destination_id;
		this.organization_id = organization_id;
		this.organization_name = organization_name;
	}

	/**
	 * Appends each address part that is neither null nor equal to "" in the order country,
	 * zipcode, region, city, street, house, adding ", " after every part except house. For
	 * example, country "Country", city "Town", street "Main" and no house give "Country, Town,
	 * Main, ", ending in a separator. With only a house set, the result is just the house. A value
	 * made of spaces is not treated as empty and is kept.
	 */
	public String toString() {
		StringBuilder retStr = new StringBuilder();
		retStr.append(this.getDestination_country() != null
				&& !this.getDestination_country().equals("") ? this
				.getDestination_country() + ", " : "");
		retStr.append(this.getDestination_zipcode() != null
				&& !this.getDestination_zipcode().equals("") ? this
				.getDestination_zipcode() + ", " : "");
		retStr.append(this.getDestination_region() != null
				&& !this.getDestination_region().equals("") ? this
				.getDestination_region() + ", " : "");
		retStr.append(this.getDestination_city() != null
				&& !this.getDestination_city().equals("") ? this
				.getDestination_city() + ", " : "");
		retStr.append(this.getDestination_street() != null
				&& !this.getDestination_street().equals("") ? this
				.getDestination_street() + ", " : "");
		// House comes last and takes no trailing separator, so the string ends without a comma
		// only when a house value is present.
		retStr.append(this.getDestination_house() != null
				&& !this.getDestination_house().equals("") ? this
				.getDestination_house() : "");
		return retStr.toString();
	}

	public void setDestination_id(String destination_id) {
		this.destination_id = destination_id;
	}

	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}

	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}

	public String getDestination_id() {
		return destination_id;
	}

	public String getOrganization_id() {
		return organization_id;
	}

	public String getOrganization_name() {
		return organization_name;
	}

	public String getDestination_country() {
		return destination_country;
	}

	public void setDestination_country(String destination_country) {
		this.destination_country = destination_country;
	}

	public String getDestination_zipcode() {
		return destination_zipcode;
	}

	public void setDestination_zipcode(String destination_zipcode) {
		this.destination_zipcode = destination_zipcode;
	}

	public String getDestination_region() {
		return destination_region;
	}

	public void setDestination_region(String destination_region) {
		this.destination_region = destination_region;
	}

	public String getDestination_city() {
		return destination_city;
	}

	public void setDestination_city(String destination_city) {
		this.destination_city = destination_city;
	}

	public String getDestination_street() {
		return destination_street;
	}

	public void setDestination_street(String destination_street) {
		this.destination_street = destination_street;
	}

	public String getDestination_house() {
		return destination_house;
	}

	public void setDestination_house(String destination_house) {
		this.destination_house = destination_house;
	}

	public String getOrganization_full_name() {
		return organization_full_name;
	}

	public void setOrganization_full_name(String organization_full_name) {
		this.organization_full_name = organization_full_name;
	}

	public String getOrganization_actual_address() {
		return organization_actual_address;
	}

	public void setOrganization_actual_address(
			String organization_actual_address) {
		this.organization_actual_address = organization_actual_address;
	}

	public String getOrganization_postal_address() {
		return organization_postal_address;
	}

	public void setOrganization_postal_address(
			String organization_postal_address) {
		this.organization_postal_address = organization_postal_address;
	}

	public String getOrganization_phone_number() {
		return organization_phone_number;
	}

	public void setOrganization_phone_number(String organization_phone_number) {
		this.organization_phone_number = organization_phone_number;
	}

	public String getClient_phone_number() {
		return client_phone_number;
	}

	public void setClient_phone_number(String client_phone_number) {
		this.client_phone_number = client_phone_number;
	}

	public String getClient_first_name() {
		return client_first_name;
	}

	public void setClient_first_name(String client_first_name) {
		this.client_first_name = client_first_name;
	}

	public String getClient_second_name() {
		return client_second_name;
	}

	public void setClient_second_name(String client_second_name) {
		this.client_second_name = client_second_name;
	}

	public String getClient_last_name() {
		return client_last_name;
	}

	public void setClient_last_name(String client_last_name) {
		this.client_last_name = client_last_name;
	}

}
