/*
 * Adapts each IDataSender operation onto one ShippingDataService client, as UnZipSender does, but
 * appends a header list to every client call. The constructor builds the client and a one-entry
 * list of ksoap2 HeaderProperty objects that sets Content-Type to application/x-gzip. Each method
 * then forwards its arguments plus that same list and returns the client's response unchanged.
 * Every call shares the one list instance, so anything added to it reaches all later requests.
 * Argument renaming and reordering match UnZipSender, including the text and document swap in
 * SendMessage.
 */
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
    /**
     * Handed to the ShippingDataService constructor and declared final for the sender's lifetime.
     */
    private final Context context;
    /**
     * Package-private and mutable. The ArrayList built in the constructor is the exact object
     * passed on every call, so code in the package that adds or removes entries changes the
     * headers of every request sent afterwards.
     */
    List<HeaderProperty> headers;

    public ZipSender(Context context, String host, int port, String login,
                     String password) {
        this.context = context;
        // The client field is declared after the constructor but has no initializer, so this
        // assignment is the value it holds.
        client = new ShippingDataService(context, host, port, login, password);
        // Each ZipSender builds a fresh list, so two instances never share header state.
        headers = new ArrayList<HeaderProperty>();
        // This is the only entry. A header added here would go out on every call, because no
        // method builds a list of its own.
        headers.add(new HeaderProperty("Content-Type", "application/x-gzip"));
    }

    /**
     * Package-private and not final, set once in the constructor and read at call time by each
     * method below.
     */
    ShippingDataService client;

    /**
     * Forwards the same six arguments as UnZipSender and appends headers as the extra last
     * argument. Every method below follows this pattern.
     */
    @Override
    public DriverSessionResponse InitDriverSession(String driverLogin, String driverPassword, String partnerLogin, String partnerPassword, boolean isWaybillRequired, String truckKey) {
        return client.InitDriverSession(driverLogin, driverPassword, partnerLogin, partnerPassword, isWaybillRequired, truckKey, headers);
    }

    @Override
    public AssignDriversResponse AssignDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved) {
        return client.AssignDriversToOrder(orderKey, driver1Key, driver2Key, isApproved, headers);
    }

    /**
     * lastUpdate and each coordinate keep their Specified flags beside them. headers follows
     * gpsStrings.
     */
    @Override
    public GetAllOrdersResponse GetAllOrders(String driverKey, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings) {
        return client.GetAllOrders(driverKey, truckKey, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, headers);
    }

    @Override
    public GetAllOrdersByTruckResponse GetAllOrdersByTruck(String driverKey, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings) {
        return client.GetAllOrdersByTruck(driverKey, truckKey, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, headers);
    }

    /**
     * The Specified flags go to the client unchecked, as in the order calls, so they must match
     * the coordinates the caller supplies.
     */
    @Override
    public CommitNotSavedOperationsResponse CommitNotSavedOperations(String driverKey, String driver2Key, String truckKey, VectorOnePointOperation operations, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings) {
        return client.CommitNotSavedOperations(driverKey, driver2Key, truckKey, operations, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, headers);
    }

    @Override
    public ProcessWayBillResponse ProcessWaybill(String waybillKey, String truckKey, String operationKey, String driverKey, String waybillStatusKey, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {
        return client.ProcessWaybill(waybillKey, truckKey, operationKey, driverKey, waybillStatusKey, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
    }

    @Override
    public GetWaybillScanResponse GetWaybillScan(String waybillKey) {
        return client.GetWaybillScan(waybillKey, headers);
    }

    /**
     * The scan is already a VectorByte, so it is passed on as it arrived.
     */
    @Override
    public SaveWaybillScanResponse SaveWaybillScan(String waybillKey, String truckKey, String driverKey, VectorByte scan, String extension, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {
            return client.SaveWaybillScan(waybillKey, truckKey, driverKey, scan, extension, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
    }

    /**
     * Calls the client's SaveWaybill, spelled with a lowercase b. It sends a comment with the
     * position and, unlike SaveWaybillScan, carries no scan bytes.
     */
    @Override
    public SaveWaybillResponse SaveWayBill(String waybillKey, String truckKey, String driverKey, String comment, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {
        return client.SaveWaybill(waybillKey, truckKey, driverKey, comment, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
    }

    /**
     * Passes all eleven arguments in interface order, creationDate as a string, followed by
     * headers. The client method is spelled CreateWaybill.
     */
    @Override
    public CreateWaybillResponse CreateWayBill(String orderKey, String operationKey, String driverKey, String truckKey, String documentTypeKey, String comment, String creationDate, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {
        return client.CreateWaybill(orderKey, operationKey, driverKey, truckKey, documentTypeKey, comment, creationDate, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
    }

    @Override
    public SendMessageResponse SendMessage(String userKey, String truckKey, String receiverTypeKey, VectorByte document, String text, String operationKey, String messageTypeKey, String documentName, String extension, String documentCreationDate) {
        // As in UnZipSender, the client expects text before document, so these two swap
        // places. Everything else follows the interface order, with headers appended last.
        return client.SendMessage(userKey, truckKey, receiverTypeKey, text, document, operationKey, messageTypeKey, documentName, extension, documentCreationDate, headers);
    }

    @Override
    public SendMessageResponse sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey, String messageTypeKey, int documentsCount) {
        // The int documentsCount stays in the last interface slot before headers.
        return client.sendMessage(messageKey, userKey, truckKey, text, receiverTypeKey, operationKey, messageTypeKey, documentsCount, headers);
    }

    /**
     * Uploads one document under the caller's messageKey. Each document is a separate request that
     * carries the same gzip header.
     */
    @Override
    public SendMessageResponse sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, String documentCreationDate) {
        return client.sendMessageDocument(messageKey, document, documentName, documentExtension, documentCreationDate, headers);
    }

    /**
     * The client method is GetMessagesByDriverKey. Only the name differs, not the arguments.
     */
    @Override
    public GetMessagesByDriverResponse GetMessagesByDriver(String driverKey, String lastUpdatedTime) {
        return client.GetMessagesByDriverKey(driverKey, lastUpdatedTime, headers);
    }

    /**
     * The client method is GetMessagesByTruckKey. truckKey precedes driverKey in both signatures.
     */
    @Override
    public GetMessagesByTruckResponse GetMessagesByTruck(String truckKey, String driverKey, String lastUpdatedTime) {
        return client.GetMessagesByTruckKey(truckKey, driverKey, lastUpdatedTime, headers);
    }

    /**
     * Calls the client's GetTruckListByString, which has a different name from the interface
     * method.
     */
    @Override
    public TruckListResponse GetTrucksDictionaryByStringFilter(String filter) {
        return client.GetTruckListByString(filter, headers);
    }

    /**
     * The whole destination vector goes in one request.
     */
    @Override
    public GetRouteResponse GetRoute(VectorDestination destinations) {
        return client.GetRoute(destinations, headers);
    }

    /**
     * Every state change in the batch goes in one request with one header list.
     */
    @Override
    public ChangeStatusMessageResponse ChangeStatusMessage(VectorChangeInMessageState states) {
        return client.ChangeStatusMessage(states, headers);

    }

    /**
     * Looks a photo up by message key. getMessageDocumentByKey returns the same response type but
     * looks up by document key.
     */
    @Override
    public GetMessagePhotoResponse GetMessagePhoto(String messageKey) {
        return client.GetMessagePhoto(messageKey, headers);
    }

    /**
     * Takes the device-information parameter list without preferencesXML.
     */
    @Override
    public UpdateMobileInformationResponse updateMobileInformation(String deviceKey, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        return client.updateMobileInformation(deviceKey, mobileInfo, driver1Key, driver2Key, truckKey, headers);
    }

    /**
     * getDeviceInformation and saveDeviceInformation share six identical parameters and differ
     * only in the client method they call.
     */
    @Override
    public GetDeviceInformationResponse getDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        return client.getDeviceInformation(deviceKey, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey, headers);
    }

    @Override
    public SaveDeviceInformationResponse saveDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        return client.saveDeviceInformation(deviceKey, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey, headers);
    }

    /**
     * The raw report is wrapped in a new VectorByte before the call, the only argument conversion
     * in this class.
     */
    @Override
    public SendErrorReportResponse sendErrorReport(String truckKey, byte[] report) {
        return client.sendErrorReport(truckKey, new VectorByte(report), headers);
    }

    @Override
    public UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource changedStates) {
        return client.updateStateOfResource(changedStates, headers);
    }

    @Override
    public GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String messageKey) {
        return client.getMessageDocumentsByMessageKey(messageKey, headers);
    }

    @Override
    public GetMessagePhotoResponse getMessageDocumentByKey(String documentKey) {
        return client.getMessageDocumentByKey(documentKey, headers);
    }

    /**
     * Passes only the waybill flag and the header list.
     */
    @Override
    public GetCostTrucksResponse GetCostTrucks(boolean isWaybillRequired) {
        return client.GetCostTrucks(isWaybillRequired, headers);
    }

    /**
     * costValue stays last among the interface arguments, just before headers.
     */
    @Override
    public CreateResponse CreateCostTruck(String costTruckKey, String costTypeKey, String supervisorKey, String currencyKey, String orderKey, String operationKey, String comment, double costValue) {
        return client.CreateCostTruck(costTruckKey, costTypeKey, supervisorKey, currencyKey, orderKey, operationKey, comment, costValue, headers);
    }

    /**
     * The document travels as a plain byte array, not wrapped as sendErrorReport's bytes are.
     */
    @Override
    public CreateResponse CreateCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] document, String documentName, String extension) {
        return client.CreateCostTruckDocument(documentKey, orderKey, operationKey, costTruckKey, document, documentName, extension, headers);
    }

    /**
     * Deletion returns the same CreateResponse type as the two cost-truck create calls.
     */
    @Override
    public CreateResponse DeleteCostTruck(String costTruckKey) {
        return client.DeleteCostTruck(costTruckKey, headers);
    }
}
