/*
 * Lists the raw SOAP operations behind the connector interfaces: driver sessions, orders and their
 * operations, waybills and scans, messages and documents, routes, trucks, device information,
 * error reports, resource states and truck costs. Arguments go out as plain strings, doubles,
 * booleans, byte arrays and the service's Vector types, so callers convert dates and coordinates
 * first. DriverConnector is one caller: it calls a method here, then reads isConnectionLost and
 * isErrorOccurred on the response before using its payload.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorChangeInMessageState;
import com.FensaLio.WebServices.ShippingDataService.VectorDestination;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorStateOfResource;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.responses.AssignDriversResponse;
import com.FensaLio.WebServices.responses.ChangeStatusMessageResponse;
import com.FensaLio.WebServices.responses.CommitNotSavedOperationsResponse;
import com.FensaLio.WebServices.responses.CreateResponse;
import com.FensaLio.WebServices.responses.CreateWaybillResponse;
import com.FensaLio.WebServices.responses.DriverSessionResponse;
import com.FensaLio.WebServices.responses.GetAllOrdersByTruckResponse;
import com.FensaLio.WebServices.responses.GetAllOrdersResponse;
import com.FensaLio.WebServices.responses.GetCostTrucksResponse;
import com.FensaLio.WebServices.responses.GetDeviceInformationResponse;
import com.FensaLio.WebServices.responses.GetMessageDocumentsResponse;
import com.FensaLio.WebServices.responses.GetMessagePhotoResponse;
import com.FensaLio.WebServices.responses.GetMessagesByDriverResponse;
import com.FensaLio.WebServices.responses.GetMessagesByTruckResponse;
import com.FensaLio.WebServices.responses.GetRouteResponse;
import com.FensaLio.WebServices.responses.GetWaybillScanResponse;
import com.FensaLio.WebServices.responses.ProcessWayBillResponse;
import com.FensaLio.WebServices.responses.SaveDeviceInformationResponse;
import com.FensaLio.WebServices.responses.SaveWaybillResponse;
import com.FensaLio.WebServices.responses.SaveWaybillScanResponse;
import com.FensaLio.WebServices.responses.SendErrorReportResponse;
import com.FensaLio.WebServices.responses.SendMessageResponse;
import com.FensaLio.WebServices.responses.TruckListResponse;
import com.FensaLio.WebServices.responses.UpdateMobileInformationResponse;
import com.FensaLio.WebServices.responses.UpdateStateOfResourceResponse;

/**
 * The calls of the shipping data service, one method per SOAP operation. Each answers with a
 * response whose flags tell a lost connection from a server error.
 */
public interface IDataSender {

    /**
     * Takes two logins and passwords, first the driver's, then the partner's;
     * DriverConnector.initDriver passes login1, password1, login2 and password2 straight through
     * in that order.
     */
    DriverSessionResponse InitDriverSession(String driverLogin, String driverPassword, String partnerLogin, String partnerPassword, boolean isWaybillRequired, String truckKey);

    AssignDriversResponse AssignDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved);

    /**
     * Each double coordinate is followed by its own boolean flag; where the connector interfaces
     * take one LatLng, the two values are passed here separately. lastUpdate is text, not a Date,
     * and also comes with its own flag.
     */
    GetAllOrdersResponse GetAllOrders(String driverKey, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings);

    /**
     * Same parameter list as GetAllOrders, in the same order, so a caller can switch between the
     * two without changing its arguments.
     */
    GetAllOrdersByTruckResponse GetAllOrdersByTruck(String driverKey, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings);

    /**
     * Takes two driver keys and the truck key plus the batch of point operations; the coordinate
     * and GPS arguments follow the GetAllOrders layout.
     */
    CommitNotSavedOperationsResponse CommitNotSavedOperations(String driverKey, String driver2Key, String truckKey, VectorOnePointOperation operations, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings);

    ProcessWayBillResponse ProcessWaybill(String waybillKey, String truckKey, String operationKey, String driverKey, String waybillStatusKey, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified);

    /**
     * The only waybill call here without a truck, a driver or coordinates; it takes the waybill
     * key alone.
     */
    GetWaybillScanResponse GetWaybillScan(String waybillKey);

    /**
     * The scan goes as a VectorByte, while sendErrorReport and CreateCostTruckDocument take a raw
     * byte array.
     */
    SaveWaybillScanResponse SaveWaybillScan(String waybillKey, String truckKey, String driverKey, VectorByte scan, String extension, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified);

    SaveWaybillResponse SaveWayBill(String waybillKey, String truckKey, String driverKey, String comment, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified);

    /**
     * Besides the keys, it takes comment and creationDate as text;
     * IOperationConnector.createWayBill has no parameter for either.
     */
    CreateWaybillResponse CreateWayBill(String orderKey, String operationKey, String driverKey, String truckKey, String documentTypeKey, String comment, String creationDate, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified);

    /**
     * The document comes before the text here; the senders swap the two for the client.
     */
    SendMessageResponse SendMessage(String userKey, String truckKey, String receiverTypeKey, VectorByte document, String text, String operationKey, String messageTypeKey, String documentName, String extension, String documentCreationDate);

    /**
     * Carries the message fields and a documentsCount but no document; sendMessageDocument below
     * takes the same messageKey and no user or truck.
     */
    SendMessageResponse sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey, String messageTypeKey, int documentsCount);

    SendMessageResponse sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, String documentCreationDate);

    /**
     * lastUpdatedTime is a text timestamp, whereas IMessageConnector.getMessagesByDriver takes a
     * Date.
     */
    GetMessagesByDriverResponse GetMessagesByDriver(String driverKey, String lastUpdatedTime);

    /**
     * Truck comes before driver here, while IMessageConnector.getMessagesByTruck takes driver
     * before truck; both are Strings, so a swap still compiles.
     */
    GetMessagesByTruckResponse GetMessagesByTruck(String truckKey, String driverKey, String lastUpdatedTime);

    TruckListResponse GetTrucksDictionaryByStringFilter(String filter);

    GetRouteResponse GetRoute(VectorDestination destinations);

    ChangeStatusMessageResponse ChangeStatusMessage(VectorChangeInMessageState states);

    GetMessagePhotoResponse GetMessagePhoto(String messageKey);

    /**
     * deviceKey receives the deviceId that DriverConnector passes in.
     */
    UpdateMobileInformationResponse updateMobileInformation(String deviceKey, String mobileInfo, String driver1Key, String driver2Key, String truckKey);

    GetDeviceInformationResponse getDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey);

    SaveDeviceInformationResponse saveDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey);

    SendErrorReportResponse sendErrorReport(String truckKey, byte[] report);

    UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource changedStates);

    GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String messageKey);

    /**
     * Shares GetMessagePhotoResponse with GetMessagePhoto; that call looks up by message key, this
     * one by document key.
     */
    GetMessagePhotoResponse getMessageDocumentByKey(String documentKey);

    GetCostTrucksResponse GetCostTrucks(boolean isWaybillRequired);

    /**
     * costValue is a double; all three cost-truck writes answer with CreateResponse,
     * DeleteCostTruck included.
     */
    CreateResponse CreateCostTruck(String costTruckKey, String costTypeKey, String supervisorKey, String currencyKey, String orderKey, String operationKey, String comment, double costValue);

    CreateResponse CreateCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] document, String documentName, String extension);

    CreateResponse DeleteCostTruck(String costTruckKey);
}
