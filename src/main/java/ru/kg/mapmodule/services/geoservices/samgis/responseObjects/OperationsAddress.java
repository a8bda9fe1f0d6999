/*
 * Maps an operations element whose three boolean children must all be present, or reading fails.
 */
package ru.kg.mapmodule.services.geoservices.samgis.responseObjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "operations")
public class OperationsAddress {
	@Element
	public boolean moderate;
	@Element
	public boolean update;
	@Element
	public boolean delete;
}
