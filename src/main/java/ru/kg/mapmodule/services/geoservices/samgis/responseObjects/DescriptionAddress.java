/*
 * Holds the optional text children of a member's description element; any child that is missing
 * stays null after reading.
 */
package ru.kg.mapmodule.services.geoservices.samgis.responseObjects;

import org.simpleframework.xml.Element;

public class DescriptionAddress {
	@Element(required = false)
	public String image;
	@Element(required = false)
	public String text;
	@Element(required = false)
	public String audio;
	@Element(required = false)
	public String video;
	@Element(required = false)
	public String resource;
	@Element(required = false)
	public String additionalInfo;
	@Element(required = false)
	public String reestrId;
	@Element(required = false)
	public String votes;
}
