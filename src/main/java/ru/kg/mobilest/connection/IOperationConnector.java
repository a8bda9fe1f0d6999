/*
 * Operation and waybill calls that take one LatLng where IDataSender takes separate coordinates
 * with flags; every method except getWayBillScan returns AllOrdersResult.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.ShippingDataService.WaybillScan;

public interface IOperationConnector {

    AllOrdersResult operationSave(String driverKey, String driver2Key, String truckKey, VectorOnePointOperation points, LatLng latLng, VectorString gpsStrings);

    /**
     * waybillStatusKey is third here but fifth in IDataSender.ProcessWaybill; all are Strings, so
     * a misplaced one still compiles.
     */
    AllOrdersResult saveMarkWayBill(String driverKey, String truckKey, String waybillStatusKey, LatLng latLng, String waybillKey, String operationKey);

    AllOrdersResult saveWayBill(String driverKey, String truckKey, String waybillKey, String comment, LatLng latLng);

    WaybillScan getWayBillScan(String waybillKey);

    AllOrdersResult saveWayBillScan(String driverKey, String truckKey, String waybillKey, VectorByte scan, String extension, LatLng latLng);

    /**
     * Has no comment or creation date, both of which IDataSender.CreateWayBill takes.
     */
    AllOrdersResult createWayBill(String driverKey, String orderKey, String operationKey, String truckKey, String documentTypeKey, LatLng latLng);
}
