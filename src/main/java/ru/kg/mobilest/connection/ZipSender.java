package ru.kg.mobilest.connection;

import android.content.Context;

import com.FensaLio.WebServices.ShippingDataService.ShippingDataService;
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

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;

/**
 * this class is for interacting between consolest service with zip headers
 */
public class ZipSender implements IDataSender {
    private final Context context;
    List<HeaderProperty> headers;

    /**
     * The client and header list are built once per sender. Every request made through this
     * instance reuses them.
     */
    public ZipSender(Context context, String url, int timeOut, String user,
                     String password) {
        this.context = context;
        client = new ShippingDataService(context, url, timeOut, user, password);
        headers = new ArrayList<HeaderProperty>();
        // Every call below attaches this same list, so each request declares its body as gzip. An
        // entry added here changes all calls at once, since no method builds its own list.
        headers.add(new HeaderProperty("Content-Type", "application/x-gzip"));
    }

    /**
     * Declared after the constructor but still assigned there. Field order does not matter because
     * the field has no initializer.
     */
    ShippingDataService client;

    /**
     * Each method matches its UnZipSender counterpart and only adds headers as the last argument,
     * which selects the client overload that sends them.
     */
    @Override
    public DriverSessionResponse InitDriverSession(String deviceId, String driverKey, String token, String sessionPass, boolean logged, String language) {
        return client.InitDriverSession(deviceId, driverKey, token, sessionPass, logged, language, headers);
    }

    @Override
    public AssignDriversResponse AssignDriversToOrder(String key, String driverKey1, String driverKey2, boolean isActive) {
        return client.AssignDriversToOrder(key, driverKey1, driverKey2, isActive, headers);
    }

    /**
     * The parameter names here differ from UnZipSender's for the same slots. Values are forwarded
     * strictly by position, so callers must follow the interface order, not these names.
     */
    @Override
    public GetAllOrdersResponse GetAllOrders(String deviceId, String driverKey, String Token, boolean isActiveFlag1, double latitude, boolean isActiveFlag2, double longitude, boolean isActiveFlag3, VectorString token) {
        return client.GetAllOrders(deviceId, driverKey, Token, isActiveFlag1, latitude, isActiveFlag2, longitude, isActiveFlag3, token, headers);
    }

    @Override
    public GetAllOrdersByTruckResponse GetAllOrdersByTruck(String imei, String driverKey, String Token, boolean isActiveFlag1, double latitude, boolean isActiveFlag2, double longitude, boolean isActiveFlag3, VectorString token) {
        return client.GetAllOrdersByTruck(imei, driverKey, Token, isActiveFlag1, latitude, isActiveFlag2, longitude, isActiveFlag3, token, headers);
    }

    /**
     * The names again differ from the other sender (imei, driverKey, token against deviceId,
     * sessionKey, driverKey). Only the position decides what the client receives, including the
     * final VectorString.
     */
    @Override
    public CommitNotSavedOperationsResponse CommitNotSavedOperations(String imei, String driverKey, String token, VectorOnePointOperation operations, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull, VectorString sessionPass) {
        return client.CommitNotSavedOperations(imei, driverKey, token, operations, latitude, latitudeNull, longitude, longitudeNull, sessionPass, headers);
    }

    @Override
    public ProcessWayBillResponse ProcessWaybill(String sessionKey, String driverKey, String orderKey, String waybillNumber, String comment, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {
        return client.ProcessWaybill(sessionKey, driverKey, orderKey, waybillNumber, comment, latitude, latitudeNull, longitude, longitudeNull, headers);
    }

    @Override
    public GetWaybillScanResponse GetWaybillScan(String token) {
        return client.GetWaybillScan(token, headers);
    }

    @Override
    public SaveWaybillScanResponse SaveWaybillScan(String sessionKey, String driverKey, String orderKey, VectorByte filebytes, String waybillNumber, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {
            return client.SaveWaybillScan(sessionKey, driverKey, orderKey, filebytes, waybillNumber, latitude, latitudeNull, longitude, longitudeNull, headers);
    }

    @Override
    public SaveWaybillResponse SaveWayBill(String sessionKey, String driverKey, String orderKey, String waybillDate, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {
        return client.SaveWaybill(sessionKey, driverKey, orderKey, waybillDate, latitude, latitudeNull, longitude, longitudeNull, headers);
    }

    @Override
    public CreateWaybillResponse CreateWayBill(String sessionKey, String imei, String driverKey, String token, String waybillDate, String notext, String waybillKey, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {
        return client.CreateWaybill(sessionKey, imei, driverKey, token, waybillDate, notext, waybillKey, latitude, latitudeNull, longitude, longitudeNull, headers);
    }

    @Override
    public SendMessageResponse SendMessage(String sessionKey, String driverKey, String deviceId, VectorByte document, String password, String message, String messageUID, String subject, String priority, String body) {
        // As in UnZipSender, the client expects password before document, so these two swap
        // places. Everything else follows the interface order, with headers appended last.
        return client.SendMessage(sessionKey, driverKey, deviceId, password, document, message, messageUID, subject, priority, body, headers);
    }

    @Override
    public SendMessageResponse sendMessage(String driverKey, String deviceId, String passwordv, String messageV, String messageUID, String Subject, String Addressee, int code) {
        // The int code stays in the last interface slot before headers. The string arguments are
        // passed in the order received whatever their names say.
        return client.sendMessage(driverKey, deviceId, passwordv, messageV, messageUID, Subject, Addressee, code, headers);
    }

    @Override
    public SendMessageResponse sendMessageDocument(String deviceID, VectorByte document, String messageUID, String fileName, String messageKey) {
        return client.sendMessageDocument(deviceID, document, messageUID, fileName, messageKey, headers);
    }

    @Override
    public GetMessagesByDriverResponse GetMessagesByDriver(String sessionKey, String driverKey) {
        return client.GetMessagesByDriverKey(sessionKey, driverKey, headers);
    }

    @Override
    public GetMessagesByTruckResponse GetMessagesByTruck(String sessionKey, String pass, String truckKey) {
        return client.GetMessagesByTruckKey(sessionKey, pass, truckKey, headers);
    }

    @Override
    public TruckListResponse GetTrucksDictionaryByStringFilter(String filter) {
        return client.GetTruckListByString(filter, headers);
    }

    @Override
    public GetRouteResponse GetRoute(VectorDestination destinations) {
        return client.GetRoute(destinations, headers);
    }

    @Override
    public ChangeStatusMessageResponse ChangeStatusMessage(VectorChangeInMessageState vectorConsoleSTTools) {
        return client.ChangeStatusMessage(vectorConsoleSTTools, headers);

    }

    @Override
    public GetMessagePhotoResponse GetMessagePhoto(String messageUID) {
        return client.GetMessagePhoto(messageUID, headers);
    }

    @Override
    public UpdateMobileInformationResponse updateMobileInformation(String driverKey, String imei, String model, String phoneNumber, String sessionKey) {
        return client.updateMobileInformation(driverKey, imei, model, phoneNumber, sessionKey, headers);
    }

    @Override
    public GetDeviceInformationResponse getDeviceInformation(String sessionKey, String andriodVersion, String model, String ourVersion, String language, String imei) {
        return client.getDeviceInformation(sessionKey, andriodVersion, model, ourVersion, language, imei, headers);
    }

    @Override
    public SaveDeviceInformationResponse saveDeviceInformation(String imei, String sessionKey, String andriodVersion, String model, String ourVersion, String language) {
        return client.saveDeviceInformation(imei, sessionKey, andriodVersion, model, ourVersion, language, headers);
    }

    @Override
    public SendErrorReportResponse sendErrorReport(String imei, byte[] report) {
        // The raw report bytes are wrapped into a VectorByte because the client overload takes
        // that type, not a byte array.
        return client.sendErrorReport(imei, new VectorByte(report), headers);
    }

    @Override
    public UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource vectorIsResourceUsed) {
        return client.updateStateOfResource(vectorIsResourceUsed, headers);
    }

    @Override
    public GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String codemessage) {
        return client.getMessageDocumentsByMessageKey(codemessage, headers);
    }

    @Override
    public GetMessagePhotoResponse getMessageDocumentByKey(String documentKey) {
        return client.getMessageDocumentByKey(documentKey, headers);
    }

    @Override
    public GetCostTrucksResponse GetCostTrucks(boolean showAllRecently) {
        return client.GetCostTrucks(showAllRecently, headers);
    }

    @Override
    public CreateResponse CreateCostTruck(String driverKey, String imei, String sessionKey, String fileName, String truckKey, String orderKey, String comment, double expence) {
        return client.CreateCostTruck(driverKey, imei, sessionKey, fileName, truckKey, orderKey, comment, expence, headers);
    }

    @Override
    public CreateResponse CreateCostTruckDocument(String driverKey, String imei, String sessionKey, String documentName, byte[] file, String costTruckKey, String orderKey) {
        // Unlike sendErrorReport, the file is passed as a plain byte array with no VectorByte
        // wrapping.
        return client.CreateCostTruckDocument(driverKey, imei, sessionKey, documentName, file, costTruckKey, orderKey, headers);
    }

    @Override
    public CreateResponse DeleteCostTruck(String costTruckKey) {
        return client.DeleteCostTruck(costTruckKey, headers);
    }
}
