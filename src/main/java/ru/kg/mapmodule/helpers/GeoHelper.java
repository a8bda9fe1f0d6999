/*
 * Declares an empty helper class with no fields or methods.
 */
package ru.kg.mapmodule.helpers;

public class GeoHelper {
}
