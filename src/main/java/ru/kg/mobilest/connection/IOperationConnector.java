package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.ShippingDataService.WaybillScan;

public interface IOperationConnector {

    AllOrdersResult operationSave(String driverKey, String truckKey, String trailerKey, VectorOnePointOperation points, LatLng latLng, VectorString orders);

    AllOrdersResult saveMarkWayBill(String truckKey, String trailerKey, String orderKey, LatLng latLng, String driverKey, String code);

    AllOrdersResult saveWayBill(String driverKey, String truckKey, String trailerKey, String orderKey, LatLng latLng);

    WaybillScan getWayBillScan(String id);

    AllOrdersResult saveWayBillScan(String driverKey, String truckKey, String trailerKey, VectorByte scan, String orderKey, LatLng latLng);

    AllOrdersResult createWayBill(String driverKey, String truckKey, String trailerKey, String barcode, String bookCode, LatLng latLng);
}
