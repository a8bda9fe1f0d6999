/*
 * Declares an empty request type with no fields or methods.
 */
package ru.kg.mapmodule.geoservices.samgis.requestObjects;

public class AddressRequest {
}
