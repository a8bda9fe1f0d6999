package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllCostTrucks;
import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.Route;
import com.FensaLio.WebServices.ShippingDataService.VectorDestination;
import com.FensaLio.WebServices.ShippingDataService.VectorString;

public interface IOrderConnector {

    Boolean assignDriversToOrder(String orderKey, String driverKey, String truckKey, boolean b);

    AllOrdersResult updateAllOrders(String driverKey, String trailerKey, LatLng latestLocation, VectorString statuses, String followingOrderKey);

    AllOrdersResult updateAllOrdersByTruck(String driverKey, String truckKey, LatLng latLng, VectorString statuses, String ordersVersion);

    Route getRoute(VectorDestination destinations);

    AllCostTrucks getCostTrucks(boolean b);

    boolean createCostTruck(String d, String description, String driver, String sum, String type, String truck, String trailer, double liters);

    boolean createCostTruckDocument(String photo, String driver, String key, String truck, byte[] document, String extension, String documentKey);

    boolean deleteCostTruck(String key);
}
