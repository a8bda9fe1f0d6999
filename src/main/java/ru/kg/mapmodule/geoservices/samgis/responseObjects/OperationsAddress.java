/*
 * Reads three required boolean flags; a missing one makes the XML read fail.
 */
package ru.kg.mapmodule.geoservices.samgis.responseObjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "operations")
public class OperationsAddress {

	@Element
	public boolean delete;
	@Element
	public boolean update;
	@Element
	public boolean moderate;
}
