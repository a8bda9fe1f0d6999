/*
 * Declares the order use cases: listing completed and not-completed orders, refreshing them from a
 * web-service result or with no argument, reading their operations and GPS route, tracking
 * plan-change notices, assigning preferred drivers and managing truck costs.
 */
package ru.kg.mobilest.usecase;

import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.CostTruck;
import com.FensaLio.WebServices.ShippingDataService.StateOfResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.kg.mobilest.model.objects.GpsPoint;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;

public interface IOrderManager {
    ArrayList<Order> getNotCompletedOrders();

    ArrayList<Order> getCompletedOrders();

    void updateAllOrders(AllOrdersResult allOrders);

    /**
     * The operation lookups, getRoute and updateRoute take an int order id, while getOrderById
     * takes a String id, so callers may need to convert between the two.
     */
    ArrayList<Operation> getNotCompletedExecutableOperationsByOrderId(int orderId);

    ArrayList<Operation> getAllOperationsByOrderId(int orderId);

    ArrayList<Operation> getAllExecutableOperationsByOrderId(int orderId);

    ArrayList<Operation> getOperationsWithoutMovementTypeByOrderId(int orderId);

    Operation getCurrentOperationByOrderId(int orderId);

    ArrayList<Operation> getCurrentAndNextOperationsByOrderId(int orderId);

    Order getOrderByKey(String orderKey);

    void notificationAboutChangedPlanViewed();

    List<GpsPoint> getRoute(int orderId);

    boolean isPlanChanged();

    String getLastChangedPlanOrderKey();

    Order getOrderById(String orderId);

    /**
     * Takes two driver keys in a row, and swapping them still compiles.
     */
    void setPreferDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved);

    /**
     * Unlike the overload above, this one takes no AllOrdersResult to apply.
     */
    void updateAllOrders();

    void loadCostTrucks();

    void updateRoute(int orderId);

    List<StateOfResource> getStateOfResources();

    /**
     * Document bodies, paths and creation dates are passed as three separate lists, as in
     * sendMessage.
     */
    void createCostTruck(String costTypeKey, String supervisorKey, String currencyKey, String comment, double sum, List<byte[]> documents, List<String> documentPaths, List<Date> documentDates);

    void deleteCostTruck(String costTruckKey);

    List<CostTruck> getCostTrucks();
}
