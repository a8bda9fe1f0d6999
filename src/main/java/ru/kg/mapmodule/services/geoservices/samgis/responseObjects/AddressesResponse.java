/*
 * Maps the FeatureCollection root of the WFS reply, keeping its attributes as plain strings and
 * its member elements as a list of AddressResponse.
 */
package ru.kg.mapmodule.services.geoservices.samgis.responseObjects;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "FeatureCollection")
@Namespace(reference="http://www.geosamara.ru/wfs/geosmr/namespace", prefix = "wfs")
public class AddressesResponse {
	@Attribute(required = false)
	public String gml;
	@Attribute(required = false)
	public String numberMatched;
	@Attribute(required = false)
	public String numberReturned;
	@Attribute(required = false)
	public String timeStamp;
	@Attribute(required = false)
	public String wfs;
	@Attribute(required = false)
	public String schemaLocation;
	@Attribute(required = false)
	public String xsi;
	
	/**
	 * Inline, so the member elements sit directly under the root; optional, so a reply without
	 * members leaves the list null.
	 */
	@ElementList(inline = true, required = false)
    public List<AddressResponse> addresses;
}
