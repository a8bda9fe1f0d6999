/*
 * A list of strings that the constructor seeds with the given location's latitude then longitude
 * as text, so index 0 holds latitude and index 1 longitude, while also keeping the OrderManager
 * and location it was built with.
 */
package ru.kg.mobilest.usecase;

import java.util.ArrayList;

import ru.kg.mobilest.model.objects.LatLng;

  class LocationStringList extends ArrayList<String>
{
    final OrderManager orderManager;
    final LatLng currentLocation;

    LocationStringList(OrderManager orderManager, LatLng currentLocation)
    {
        super();
        this.orderManager = orderManager;
        this.currentLocation = currentLocation;
        add(String.valueOf(currentLocation.getLatitude()));
        add(String.valueOf(currentLocation.getLongitude()));
    }
}
