/*
 * Maps one member element of the WFS reply for the Simple XML Persister, binding each field to the
 * child element of the same name.
 */
package ru.kg.mapmodule.services.geoservices.samgis.responseObjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "member")
public class AddressResponse {
	/**
	 * The only required element: a member without a description makes the whole read fail, which
	 * the search reports as an IOException.
	 */
	@Element
	public DescriptionAddress description;
	@Element(required = false)
	public String name;
	@Element(required = false)
	public String SVGK_1_5;
	@Element(required = false)
	public String Polygon;
	@Element(required = false)
	public String exterior;
	@Element(required = false)
	public String LinearRing;
	@Element(required = false)
	public String posList;
	@Element(required = false)
	public String creationDate;
	/**
	 * When absent, id stays 0 and the boolean fields stay false.
	 */
	@Element(required = false)
	public int id;
	@Element(required = false)
	public String author;
	@Element(required = false)
	public OperationsAddress operations;
	@Element(required = false)
	public boolean currentUserAuthor;
	@Element(required = false)
	public String status;
	@Element(required = false)
	public String transaction;
	@Element(required = false)
	public String geometry;
	@Element(required = false)
	public String style;	

}
