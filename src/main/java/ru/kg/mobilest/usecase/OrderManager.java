/*
 * Coordinates orders, routes and truck cost entries between local storage (contentProvider), the
 * remote service (orderConnector) and stored settings (preferenceManager). Plain reads are passed
 * straight to contentProvider. The remote operations other than setPreferDriversToOrder catch
 * their exceptions and report the outcome through notifyUI as an operation code plus an error
 * flag. The central sync, sendLocalOrdersInfo, sends buffered GPS data with the last update time
 * and picks a truck-based or driver-based request from stored keys. It saves the returned orders
 * only when they are newer, and clears the GPS data once a reply arrives. updateAllOrders() runs
 * that sync on threadPoolExecutor, while setPreferDriversToOrder runs it on the calling thread.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;
import android.util.Log;

import com.FensaLio.WebServices.ShippingDataService.AllCostTrucks;
import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.CostTruck;
import com.FensaLio.WebServices.ShippingDataService.Destination;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.Route;
import com.FensaLio.WebServices.ShippingDataService.StateOfResource;
import com.FensaLio.WebServices.ShippingDataService.VectorDestination;
import com.FensaLio.WebServices.ShippingDataService.VectorString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;

import ru.kg.mobilest.connection.IOrderConnector;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.GpsPoint;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.Order;

public class OrderManager extends BaseManager implements IOrderManager
{
	/**
	 * These three fields are filled by useCaseLayerComponent.inject in the constructor and stay
	 * null until it returns.
	 */
	@Inject protected ContentProvider contentProvider;
	@Inject protected IOrderConnector orderConnector;
	@Inject protected IPreferenceManager preferenceManager;
	
	public OrderManager(Context context)
	{
		super(context);
		// Must run before any method touches contentProvider, orderConnector or preferenceManager.
		useCaseLayerComponent.inject(this);
	}

	@Override
	public void setPreferDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved)
	{
		try
		{
			// The assignment is sent first and the local orders are resynced afterwards, so the
			// sync sees the new assignment; the sync posts its own UPDATE_ALL_ORDERS notice.
			// Failures here are only printed, with no UI notice.
			orderConnector.assignDriversToOrder(orderKey, driver1Key, driver2Key, isApproved);
			sendLocalOrdersInfo();
			if(isApproved) {
				notifyUI(Operations.SET_PREFERED_DRIVERS_TO_ORDERS, false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void updateAllOrders(AllOrdersResult allOrdersResult)
	{
		// Stores the result as given, with no timestamp check; the sync path calls this only after
		// its own freshness test.
		contentProvider.updateAllOrders(allOrdersResult);
	}

	@Override
	public void updateRoute(int orderId)
	{
		try
		{
			
			// Each operation becomes a route destination, but destinations whose id equals
			// Utils.EmptyUUID are left out of the request.
			List<Operation> operations = contentProvider.getOperationsWithoutMovementTypeByOrderId(orderId);
			VectorDestination destinations = new VectorDestination();
			
			for (Operation operation : operations)
			{
				Destination destination = new Destination();
				destination.id = operation.getDestinationId();
				LatLng latLng = new LatLng();
				latLng.latitude = Double.valueOf(operation.getLatitude());
				latLng.longitude = Double.valueOf(operation.getLongitude());
				latLng.latitudeSpecified = true;
				latLng.longitudeSpecified = true;
				destination.latLng = latLng;
				if (!destination.id.equals(Utils.EmptyUUID))
				{
					destinations.add(destination);
				}
			}
			Route route = orderConnector.getRoute(destinations);

			// RECEIVE_ROUTE is reported as a success as soon as the connector returns, even when
			// it returns null; a null route saves nothing and sends no SAVE_ROUTE notice.
			notifyUI(Operations.RECEIVE_ROUTE, false);

			if (route == null)
				return;
			
			List<GpsPoint> gpsPoints = new ArrayList<GpsPoint>();
			
			for (LatLng latLng : route.points)
			{
				gpsPoints.add(GpsPoint.CreateGpsPointFromLatLng(latLng));
			}
			
			Order order = contentProvider.getOrderById(String.valueOf(orderId));
			contentProvider.updateOrderRoute(order.getOrderKey(), gpsPoints);
			notifyUI(Operations.SAVE_ROUTE, false);
		}
		catch (Exception e)
		{
			// An exception at any step reports both operations as failed, even if RECEIVE_ROUTE
			// success was already sent.
			notifyUI(Operations.RECEIVE_ROUTE, true);
			notifyUI(Operations.SAVE_ROUTE, true);
		}
	}
	
	@Override
	public List<GpsPoint> getRoute(int orderId)
	{
		try
		{
			Order order = contentProvider.getOrderById(String.valueOf(orderId));
			return contentProvider.getOrderRoute(order.getOrderKey());
		}
		catch (Exception e)
		{
			// Any failure, such as an order lookup that throws, yields null instead of an
			// exception, so callers must check for null.
			return null;
		}
	}
	
	@Override
	public ArrayList<Order> getNotCompletedOrders()
	{
		return contentProvider.getNotCompletedOrders();
	}

	@Override
	public ArrayList<Order> getCompletedOrders()
	{
		return contentProvider.getClosedOrders();
	}

	@Override
	public ArrayList<Operation> getCurrentAndNextOperationsByOrderId(int orderId)
	{
		return contentProvider.getCurrentAndNextOperationsByOrderId(orderId);
	}

	@Override
	public Order getOrderById(String orderId)
	{
		return contentProvider.getOrderById(orderId);
	}

	@Override
	public Order getOrderByKey(String orderKey)
	{
		return contentProvider.getOrderByKey(orderKey);
	}

	@Override
	public ArrayList<Operation> getAllOperationsByOrderId(int orderId)
	{
		// The cast holds only when the list returned by contentProvider is an ArrayList.
		return (ArrayList<Operation>) contentProvider.getAllOperationsByOrderId(orderId);
	}

	@Override
	public ArrayList<Operation> getOperationsWithoutMovementTypeByOrderId(int orderId) {
		return (ArrayList<Operation>) contentProvider.getOperationsWithoutMovementTypeByOrderId(orderId);
	}

	@Override
	public ArrayList<Operation> getAllExecutableOperationsByOrderId(int orderId)
	{
		return contentProvider.getAllExecutableOperationsByOrderId(orderId);
	}
	
	@Override
	public Operation getCurrentOperationByOrderId(int orderId)
	{
		return contentProvider.getCurrentOperationByOrderId(orderId);
	}

	@Override
	public ArrayList<Operation> getNotCompletedExecutableOperationsByOrderId(int orderId)
	{
		return contentProvider.getNotCompletedExecutableOperationsByOrderId(orderId);
	}

	@Override
	public boolean isPlanChanged()
	{
		// Only the exact text "true" counts as a changed plan; any other stored value reads as
		// unchanged.
		if (preferenceManager.getSharedPreference("isNewPlan").equals("true")) {
			return true;
		}
		return false;
	}

	@Override
	public String getLastChangedPlanOrderKey()
	{
		return preferenceManager.getSharedPreference("lastUpdatedOrderPlan");
	}

	@Override
	public void notificationAboutChangedPlanViewed()
	{
		// Clears the flag that isPlanChanged reads, so the change is reported again only after the
		// flag is set back to "true".
		preferenceManager.setSharedPreference("isNewPlan", "false");
	}

	@Override
	public void updateAllOrders()
	{
		try
		{
			// Returns at once; the outcome reaches the UI later as UPDATE_ALL_ORDERS from the
			// worker thread. If the pool refuses the task, the error notice is sent right away on
			// the calling thread.
			threadPoolExecutor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					sendLocalOrdersInfo();
				}
			});
		}
		catch (RejectedExecutionException e)
		{
			notifyUI(Operations.UPDATE_ALL_ORDERS, true);
		}
	}

	/**
	 * One sync round runs on the caller's thread, and any exception turns into an
	 * UPDATE_ALL_ORDERS error notice.
	 */
	private void sendLocalOrdersInfo()
	{
		try
		{
			String truckKey = preferenceManager.getSharedPreference("current_truck_key");
			String lastUpdateTimePref = preferenceManager.getSharedPreference("last_update_time_param");
            String driver1Key = preferenceManager.getSharedPreference("driver_id");
            String driver2Key = preferenceManager.getSharedPreference("driver_id_2");
			// Read before the request and kept, so it can be handed to clearGpsData once a reply
			// arrives.
			VectorString gpsData = contentProvider.getGpsData();
			AllOrdersResult allOrdersByTruckResult = null;
			AllOrdersResult allOrdersResult = null;
			if (truckKey != null && !truckKey.equals(""))
			{
                String firstDriverKey = preferenceManager.getSharedPreference("driver_1_resource_key");
                String secondDriverKey = preferenceManager.getSharedPreference("driver_2_resource_key");
                String driverKey = null;
				// The truck path chooses by driver_1_resource_key: when it is present, non-empty
				// and not the zero UUID literal, driver_id is sent; otherwise driver_id_2 is sent.
				if ( firstDriverKey != null && !firstDriverKey.equals("00000000-0000-0000-0000-000000000000") && !firstDriverKey.isEmpty()) {
                    driverKey = driver1Key;
                } else {
                    driverKey = driver2Key;
                }

				allOrdersByTruckResult = orderConnector.updateAllOrdersByTruck(driverKey, truckKey, Utils.toWebLatLng(null), gpsData, lastUpdateTimePref);
				// The truck key is read again after the network call. If the current truck changed
				// meanwhile, the reply is only logged and not stored, yet GPS data is still
				// cleared below because the reply was non-null.
				String truckKeyNow = preferenceManager.getSharedPreference("current_truck_key");
				if (truckKey.equals(truckKeyNow)) {
					if (allOrdersByTruckResult != null) {
						// The reply is stored when either timestamp is missing or empty, or when
						// the local time is strictly earlier than the server's. For example, local
						// 10:00:00.000 against server 10:00:00.500 is stored, while equal times
						// are skipped.
						if (
								lastUpdateTimePref == null	||
								lastUpdateTimePref.equals("")	||
								allOrdersByTruckResult.lastUpdate == null	|| allOrdersByTruckResult.lastUpdate.equals("")	||
								DateHelper.parse3ms(lastUpdateTimePref, true).before(DateHelper.parse3ms(allOrdersByTruckResult.lastUpdate, true))
								) {
							updateAllOrders(allOrdersByTruckResult);
						}
					}
				} else {
					Log.d("Error", "Current Truck changed");
				}

			}
			else
			{
                String driverKey = null;

                // Without a truck, driver_id itself is checked: when it is empty or the zero UUID
                // literal, driver_id_2 is used. driver_id is not null-checked here, so a null
                // value throws and lands in the error notice.
                if ( driver1Key.equals("00000000-0000-0000-0000-000000000000") || driver1Key.isEmpty()) {
                    driverKey = driver2Key;
                } else {
                    driverKey = driver1Key;
                }

				// truckKey is passed through here even when it is null or empty.
				allOrdersResult = orderConnector.updateAllOrders(driverKey, truckKey, Utils.toWebLatLng(null), gpsData, lastUpdateTimePref);

				if (allOrdersResult != null) {
					if (
							lastUpdateTimePref == null	||
							lastUpdateTimePref.equals("")	||
							allOrdersResult.lastUpdate == null	|| allOrdersResult.lastUpdate.equals("")	||
							DateHelper.parse3ms(lastUpdateTimePref, true).before(DateHelper.parse3ms(allOrdersResult.lastUpdate, true))
							) {
						updateAllOrders(allOrdersResult);
					}
				}
			}

			// GPS data is cleared whenever a reply came back, even if the freshness test kept it
			// from being stored.
			if (allOrdersResult != null || allOrdersByTruckResult != null) {
				contentProvider.clearGpsData(gpsData);
			}

			// Success is reported even when nothing was stored.
			notifyUI(Operations.UPDATE_ALL_ORDERS, false);
		}
		catch (Exception e)
		{
			notifyUI(Operations.UPDATE_ALL_ORDERS, true);
		}
	}

	@Override
	public List<StateOfResource> getStateOfResources()
	{
		return contentProvider.getStateOfResources();
	}

	@Override
	public List<CostTruck> getCostTrucks()
	{
		return contentProvider.getCostTrucks();
	}

	@Override
	public void loadCostTrucks()
	{try
		{
			// Only the exact text "true" requests waybill-required costs.
			boolean isWaybillRequired = preferenceManager.getSharedPreference("is_waybill_required").equals("true");
			AllCostTrucks allCostTrucks = orderConnector.getCostTrucks(isWaybillRequired);

			contentProvider.updateAllCostTrucks(allCostTrucks);
			notifyUI(Operations.COSTTRUCKS_UPDATE, false);
		}
		catch (Exception e)
		{
			notifyUI(Operations.COSTTRUCKS_UPDATE, true);
		}
	}

    @Override
    public void createCostTruck(String costTypeKey, String supervisorKey, String currencyKey, String comment, double sum,
			List<byte[]> documents, List<String> documentPaths, List<Date> documentDates)
    {
        try
        {
			// The new cost-truck key is made on the device and shared by all of its document
			// uploads, which reference it before the cost truck itself is created.
			String costTruckKey = UUID.randomUUID().toString();

			// The entry is linked to the first not-completed order and that order's current
			// operation; both keys stay null when there is no such order or operation.
			List<Order> firstDriverOrders = getNotCompletedOrders();

			String orderKey = null;
			String operationKey = null;

			if(firstDriverOrders != null && !firstDriverOrders.isEmpty()) {
				Order firstDriverOrder = firstDriverOrders.get(0);
				orderKey = firstDriverOrder.getOrderKey();

				Operation operation = getCurrentOperationByOrderId(firstDriverOrder.getId());

				if (operation != null) {
					operationKey = operation.getMainId();
				}

			}

			boolean isSuccess = true;
			if (documents != null) {
                // documentPaths must hold at least as many entries as documents, matched by index.
                // Every document is uploaded with its own key, even after an earlier one fails.
                for (int i = 0; i < documents.size(); i++) {

                    String documentKey = UUID.randomUUID().toString();

                    boolean isSuccessFileSaving = orderConnector.createCostTruckDocument(documentKey, orderKey, operationKey, costTruckKey, documents.get(i), getFileNameFromPath(documentPaths.get(i)), getExtensionFromPath(documentPaths.get(i)));

                    // Once any upload fails, isSuccess stays false for the rest of the loop.
                    if (isSuccessFileSaving == false || isSuccess == false) {
                        isSuccess = false;
                    }
                }
            }

            // The cost truck is created only when every document uploaded; with no documents it is
            // created directly.
            if (isSuccess) {
				isSuccess = orderConnector.createCostTruck(costTruckKey, costTypeKey, supervisorKey, currencyKey, orderKey, operationKey, comment, sum);
			}

			// The error flag is the negation of the result, so a false from createCostTruck is
			// reported as a failure.
			notifyUI(Operations.COSTTRUCKS_ADD, !isSuccess);
		}
		catch (Exception e)
		{
			notifyUI(Operations.COSTTRUCKS_ADD, true);
		}
    }

	@Override
	public void deleteCostTruck(String costTruckKey)
	{
		try
		{
			orderConnector.deleteCostTruck(costTruckKey);

			notifyUI(Operations.COSTTRUCKS_DELETE, false);
		}
		catch (Exception e)
		{
			notifyUI(Operations.COSTTRUCKS_DELETE, true);
		}
	}

    /**
     * Returns the text after the last '.'; for example, "/a/b/photo.jpg" gives "jpg". With no dot,
     * lastIndexOf gives -1 and the whole path comes back.
     */
    private String getExtensionFromPath(String fullPath) {
        int extensionIndex = fullPath.lastIndexOf('.');
        String extension = fullPath.substring(extensionIndex + 1);
        return extension;
    }

    /**
     * Takes the text after the last '/' and cuts it at its first '.'; for example,
     * "/a/b/photo.v2.jpg" gives "photo". With no '/', the whole string is cut.
     */
    private String getFileNameFromPath(String fullPath) {
        int filenameIndex = fullPath.lastIndexOf('/');
        String filename = fullPath.substring(filenameIndex + 1);
        filename = filename.split("\\.")[0];
        return filename;
    }
}
