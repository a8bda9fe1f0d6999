/*
 * Wraps the waybill and operation calls of an injected IDataSender: committing point operations,
 * marking, saving, scanning and creating waybills, and fetching a waybill scan. Each method turns
 * an empty truck key into null, sends a missing location as latitude and longitude 0, and makes
 * one client call. A lost connection sets the inherited ONLINE flag to false and returns null.
 * Otherwise ONLINE becomes true, and the result is the response payload or, on a server error,
 * null. operationSave alone returns an empty AllOrdersResult on error.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.ShippingDataService.WaybillScan;
import com.FensaLio.WebServices.responses.CommitNotSavedOperationsResponse;
import com.FensaLio.WebServices.responses.CreateWaybillResponse;
import com.FensaLio.WebServices.responses.GetWaybillScanResponse;
import com.FensaLio.WebServices.responses.ProcessWayBillResponse;
import com.FensaLio.WebServices.responses.SaveWaybillResponse;
import com.FensaLio.WebServices.responses.SaveWaybillScanResponse;

import java.util.Date;

import javax.inject.Inject;

import ru.kg.mobilest.helpers.DateHelper;

public class OperationConnector extends WebOperationService implements IOperationConnector {

    /**
     * Filled by the constructor's inject call. Every method dereferences it directly.
     */
    @Inject protected
    IDataSender client;

    public OperationConnector() {
        super();
        connectionLayerComponent.inject(this);
    }

    /**
     * Sends the points and GPS strings in one commit call and returns the orders from the reply.
     */
    @Override
    public AllOrdersResult operationSave(String driverKey, String driver2Key, String truckKey, VectorOnePointOperation points, LatLng latLng, VectorString gpsStrings) {

        // With no points the method returns null before contacting the server, so ONLINE keeps its
        // previous value. The caller sees the same null as for a lost connection.
        if (points.size() <= 0)
            return null;

        // Empty driver2Key and truckKey are sent as null, and a missing location as 0, 0. Each
        // coordinate is followed by true here, while the other calls in this class pass false.
        final CommitNotSavedOperationsResponse resp = client.CommitNotSavedOperations(driverKey,
                driver2Key != null && !driver2Key.equals("") ? driver2Key : null,
                truckKey != null && !truckKey.equals("") ? truckKey : null, points,
                latLng != null ? latLng.latitude : 0, true,
                latLng != null ? latLng.longitude : 0, true, gpsStrings);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return new AllOrdersResult();

        return resp.getOrders();
    }

    /**
     * Passes waybillKey first and driverKey after operationKey. Returns the response's orders, or
     * null on a lost connection or an error.
     */
    @Override
    public AllOrdersResult saveMarkWayBill(String driverKey, String truckKey, String waybillStatusKey, LatLng latLng, String waybillKey, String operationKey) {
        // Only truckKey is normalized to null when empty. driverKey is passed as given.
        final ProcessWayBillResponse resp = client.ProcessWaybill(waybillKey, truckKey != null && !truckKey.equals("") ? truckKey : null, operationKey, driverKey, waybillStatusKey,
                latLng != null ? latLng.latitude : 0, false,
                latLng != null ? latLng.longitude : 0, false);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getOrders();
    }

    @Override
    public AllOrdersResult saveWayBill(String driverKey, String truckKey, String waybillKey, String comment, LatLng latLng) {
        // waybillKey goes first and is sent as given. Only an empty truckKey becomes null.
        final SaveWaybillResponse resp = client.SaveWayBill(waybillKey, truckKey != null && !truckKey.equals("") ? truckKey : null, driverKey, comment,
                latLng != null ? latLng.latitude : 0, false,
                latLng != null ? latLng.longitude : 0, false);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getOrders();
    }

    @Override
    public WaybillScan getWayBillScan(String waybillKey) {
        // A scan is fetched by waybill key only. No driver or truck key and no location are sent.
        final GetWaybillScanResponse resp = client.GetWaybillScan(waybillKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getDocument();
    }

    @Override
    public AllOrdersResult saveWayBillScan(String driverKey, String truckKey, String waybillKey, VectorByte scan, String extension, LatLng latLng) {
        // Only an empty truckKey becomes null. driverKey, extension and the scan bytes are passed
        // as given.
        final SaveWaybillScanResponse response = client.SaveWaybillScan(waybillKey, truckKey != null && !truckKey.equals("") ? truckKey : null, driverKey, scan, extension,
                latLng != null ? latLng.latitude : 0, false,
                latLng != null ? latLng.longitude : 0, false);
        if (response.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (response.isErrorOccurred())
            return null;

        return response.getOrders();
    }

    /**
     * Sends orderKey first, then operationKey, driverKey and truckKey, a different order from
     * these parameters.
     */
    @Override
    public AllOrdersResult createWayBill(String driverKey, String orderKey, String operationKey, String truckKey, String documentTypeKey, LatLng latLng) {
        // The timestamp is the device time at the moment of the call. An empty truckKey is sent as
        // null.
        final CreateWaybillResponse response = client.CreateWayBill(orderKey, operationKey, driverKey, truckKey != null && !truckKey.equals("") ? truckKey : null, documentTypeKey, "", DateHelper.toStringWithMills(new Date(), true),
                latLng != null ? latLng.latitude : 0, false,
                latLng != null ? latLng.longitude : 0, false);

        // Same order of checks as the other methods, so ONLINE is set to true even when the server
        // then reports an error.
        if (response.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (response.isErrorOccurred())
            return null;

        return response.getOrders();
    }
}
