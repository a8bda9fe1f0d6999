/*
 * Holds a member's nested description element. Every child is optional and read as a string, so an
 * absent one stays null.
 */
package ru.kg.mapmodule.geoservices.samgis.responseObjects;

import org.simpleframework.xml.Element;

public class DescriptionAddress {

	@Element(required = false)
	public String image;
	@Element(required = false)
	public String text;
	@Element(required = false)
	public String votes;
	@Element(required = false)
	public String video;
	@Element(required = false)
	public String additionalInfo;
	@Element(required = false)
	public String resource;
	@Element(required = false)
	public String audio;
	@Element(required = false)
	public String reestrId;

}
