/*
 * Declares an empty class with no fields or methods of its own.
 */
package ru.kg.mapmodule.services.geoservices.samgis.requestObjects;

public class AddressRequest {
}
