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

/**
 * Orders are looked up three ways: by int id for operations and routes, by String key in
 * getOrderByKey, and by String id in getOrderById.
 */
public interface IOrderManager {
    ArrayList<Order> getNotCompletedOrders();

    ArrayList<Order> getCompletedOrders();

    /**
     * Two updateAllOrders overloads exist. This one takes an already fetched AllOrdersResult; the
     * other takes no arguments.
     */
    void updateAllOrders(AllOrdersResult allOrders);

    ArrayList<Operation> getNotCompletedExecutableOperationsByOrderId(int id);

    ArrayList<Operation> getAllOperationsByOrderId(int id);

    ArrayList<Operation> getAllExecutableOperationsByOrderId(int id);

    ArrayList<Operation> getOperationsWithoutMovementTypeByOrderId(int id);

    Operation getCurrentOperationByOrderId(int id);

    ArrayList<Operation> getCurrentAndNextOperationsByOrderId(int orderId);

    Order getOrderByKey(String fk);

    void notificationAboutChangedPlanViewed();

    List<GpsPoint> getRoute(int orderId);

    boolean isPlanChanged();

    String getLastChangedPlanOrderKey();

    Order getOrderById(String orderId);

    /**
     * Three String ids come before the flag. Swapping them still compiles, so the argument order
     * matters.
     */
    void setPreferDriversToOrder(String id, String id1, String id2, boolean prefer);

    void updateAllOrders();

    void loadCostTrucks();

    void updateRoute(int id);

    List<StateOfResource> getStateOfResources();

    /**
     * Document bodies, names and creation dates are passed as three separate lists, as in
     * sendMessage.
     */
    void createCostTruck(String orderKey, String createdWaybillKey, String costCode, String comment, double totalSum, List<byte[]> images, List<String> documentsName, List<Date> documentsCreation);

    void deleteCostTruck(String costTruckKey);

    List<CostTruck> getCostTrucks();
}
