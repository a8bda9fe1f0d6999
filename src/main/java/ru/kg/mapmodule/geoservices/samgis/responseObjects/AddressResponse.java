/*
 * Maps one WFS member element of the search reply onto public fields through Simple XML
 * annotations. Every element is optional except description, so a member that lacks it makes the
 * read throw. Missing optional strings stay null, while id and currentUserAuthor keep the Java
 * defaults 0 and false.
 */
package ru.kg.mapmodule.geoservices.samgis.responseObjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "member")
public class AddressResponse {

	@Element(required = false)
	public String name;
	@Element(required = false)
	public String SVGK_1_5;
	@Element(required = false)
	public String exterior;
	@Element(required = false)
	public String LinearRing;
	@Element(required = false)
	public String posList;
	@Element
	public DescriptionAddress description;
	@Element(required = false)
	public String status;
	@Element(required = false)
	public String style;
	@Element(required = false)
	public String geometry;
	@Element(required = false)
	public String creationDate;
	@Element(required = false)
	public String transaction;
	@Element(required = false)
	public int id;
	@Element(required = false)
	public String author;
	@Element(required = false)
	public boolean currentUserAuthor;
	@Element(required = false)
	public OperationsAddress operations;
	@Element(required = false)
	public String Polygon;

}
