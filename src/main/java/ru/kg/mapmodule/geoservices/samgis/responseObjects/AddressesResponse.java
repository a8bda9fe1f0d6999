/*
 * Maps the FeatureCollection root of the reply through Simple XML, keeping its optional attributes
 * as strings. Member elements are read inline into addresses, directly under the root with no
 * wrapper element. When no members appear, addresses stays null, which callers must check.
 */
package ru.kg.mapmodule.geoservices.samgis.responseObjects;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "FeatureCollection")
@Namespace(prefix = "wfs", reference = "http://www.geosamara.ru/wfs/geosmr/namespace")
public class AddressesResponse {

	@Attribute(required = false)
	public String wfs;
	@Attribute(required = false)
	public String xsi;
	@Attribute(required = false)
	public String numberReturned;
	@Attribute(required = false)
	public String numberMatched;
	@Attribute(required = false)
	public String timeStamp;
	@Attribute(required = false)
	public String gml;
	@Attribute(required = false)
	public String schemaLocation;

	@ElementList(required = false, inline = true)
	public List<AddressResponse> addresses;

}
