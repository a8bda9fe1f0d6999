/*
 * Adapts each IDataSender operation onto one ShippingDataService client that the constructor
 * builds from a host, a port and login details. Most methods take their arguments, hand them to
 * the matching client method and return that method's response object as it comes back, with no
 * caching, retries or state kept between calls. Most arguments keep their order, but several
 * client methods carry other names, SendMessage reorders two parameters and sendErrorReport wraps
 * its raw bytes first. The only state is the client and the Context, both set once at
 * construction.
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

/**
 * this class is for interacting between consolest service
 */
public class UnZipSender implements IDataSender {
	/**
	 * Handed to the ShippingDataService constructor and declared final, so it cannot be swapped
	 * after construction.
	 */
	private final Context context;
	/**
	 * Package-private and not final, so code in ru.kg.mobilest.connection can read or replace it.
	 * Each forwarding method reads it at call time, so a replacement takes effect on the next
	 * call.
	 */
	ShippingDataService client;
	/**
	 * Builds one ShippingDataService for this host, port and credentials. Every method
	 * below hands its arguments straight to it and adds no request headers. ZipSender builds the
	 * same client but appends a gzip Content-Type header list to each call.
	 */
	public UnZipSender(Context context, String host, int port, String login,
			String password){
		this.context = context;
		// Assigned before any method can run, so a constructed sender always has a client unless
		// code in the package reassigns it.
		client = new ShippingDataService(context, host, port, login, password);
	}

	/**
	 * Driver and partner credentials, the waybill flag and the truck key go to the client in the
	 * same order they arrive.
	 */
	@Override
	public DriverSessionResponse InitDriverSession(String driverLogin,
			String driverPassword, String partnerLogin, String partnerPassword, boolean isWaybillRequired,
			String truckKey){
		return client.InitDriverSession(driverLogin, driverPassword, partnerLogin, partnerPassword, isWaybillRequired, truckKey);
	}

	@Override
	public AssignDriversResponse AssignDriversToOrder(String orderKey,
			String driver1Key, String driver2Key, boolean isApproved) {
		return client.AssignDriversToOrder(orderKey, driver1Key, driver2Key, isApproved);
	}

	/**
	 * lastUpdate travels with lastUpdateSpecified and each coordinate with its own flag. All nine
	 * values are passed in interface order, with gpsStrings last.
	 */
	@Override
	public GetAllOrdersResponse GetAllOrders(String driverKey, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings) {
		return client.GetAllOrders(driverKey, truckKey, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings);

	}

	/**
	 * Takes the same argument list as GetAllOrders but calls the by-truck client method and
	 * returns its own response type.
	 */
	@Override
	public GetAllOrdersByTruckResponse GetAllOrdersByTruck(String driverKey, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings) {
		return client.GetAllOrdersByTruck(driverKey, truckKey, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings);
	}

	/**
	 * Each coordinate travels with its own boolean (latitudeSpecified, longitudeSpecified). They are
	 * forwarded in the same slots with no check here, so the caller sets them to match the
	 * coordinates.
	 */
	@Override
	public CommitNotSavedOperationsResponse CommitNotSavedOperations(
			String driverKey,
			String driver2Key, String truckKey, VectorOnePointOperation operations, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings){
		return client.CommitNotSavedOperations(driverKey, driver2Key, truckKey, operations, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings);
	}

	/**
	 * Unlike the order and commit calls, this takes no gpsStrings, so only the single latitude and
	 * longitude pair and their flags carry position.
	 */
	@Override
	public ProcessWayBillResponse ProcessWaybill(String waybillKey,
			String truckKey, String operationKey, String driverKey,
			String waybillStatusKey, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {

		return client.ProcessWaybill(waybillKey, truckKey, operationKey, driverKey, waybillStatusKey, latitude, latitudeSpecified, longitude, longitudeSpecified);
	}

	@Override
	public GetWaybillScanResponse GetWaybillScan(String waybillKey) {
		return client.GetWaybillScan(waybillKey);
	}

	/**
	 * The scan arrives already wrapped as a VectorByte, whereas sendErrorReport receives plain
	 * bytes and wraps them itself.
	 */
	@Override
	public SaveWaybillScanResponse SaveWaybillScan(String waybillKey,
			String truckKey, String driverKey, VectorByte scan,
			String extension, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified){
		return client.SaveWaybillScan(waybillKey, truckKey, driverKey, scan, extension, latitude, latitudeSpecified, longitude, longitudeSpecified);
	}

	@Override
	public SendMessageResponse SendMessage(String userKey,
			String truckKey, String receiverTypeKey, VectorByte document, String text, String operationKey, String messageTypeKey, String documentName, String extension, String documentCreationDate){
		// The client takes text before document, so these two swap places here. All other
		// arguments keep the interface order, and reordering the interface means updating this
		// line too.
		return client.SendMessage(userKey, truckKey, receiverTypeKey, text, document, operationKey, messageTypeKey, documentName, extension, documentCreationDate);
	}

	/**
	 * This lowercase overload sends the message body with a documentsCount instead of an inline
	 * document. Its parameter order matches the client's, unlike SendMessage above.
	 */
	@Override
	public SendMessageResponse sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey, String messageTypeKey, int documentsCount){
		return client.sendMessage(messageKey, userKey, truckKey, text, receiverTypeKey, operationKey, messageTypeKey, documentsCount);
	}

    /**
     * Takes a messageKey plus one document. Nothing in this class compares the documents sent
     * under a key with the documentsCount given to sendMessage.
     */
    @Override
    public SendMessageResponse sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, String documentCreationDate) {
        return client.sendMessageDocument(messageKey, document, documentName, documentExtension, documentCreationDate);
    }

    /**
     * The client method is GetMessagesByDriverKey, so searching for the interface name will not
     * find it. The arguments pass through unchanged.
     */
    @Override
	public GetMessagesByDriverResponse GetMessagesByDriver(String driverKey,
			String lastUpdatedTime){
		return client.GetMessagesByDriverKey(driverKey, lastUpdatedTime);
	}

	/**
	 * Renamed the same way, to GetMessagesByTruckKey. truckKey comes before driverKey in both
	 * signatures.
	 */
	@Override
	public GetMessagesByTruckResponse GetMessagesByTruck(String truckKey,
			String driverKey, String lastUpdatedTime) {
		return client.GetMessagesByTruckKey(truckKey, driverKey, lastUpdatedTime);
	}

	/**
	 * The filter string goes unchanged to the client's GetTruckListByString, a different name from
	 * the interface method.
	 */
	@Override
	public TruckListResponse GetTrucksDictionaryByStringFilter(String filter){
		return client.GetTruckListByString(filter);
	}

	/**
	 * All destinations go in one VectorDestination, in whatever order the caller built them.
	 */
	@Override
	public GetRouteResponse GetRoute(VectorDestination destinations){
		return client.GetRoute(destinations);
	}

	/**
	 * The whole batch of message state changes is sent in a single client call.
	 */
	@Override
	public ChangeStatusMessageResponse ChangeStatusMessage(
			VectorChangeInMessageState states){
		return client.ChangeStatusMessage(states);
	}

	/**
	 * Looks a photo up by message key. getMessageDocumentByKey returns the same response type but
	 * looks up by document key.
	 */
	@Override
	public GetMessagePhotoResponse GetMessagePhoto(String messageKey){
		return client.GetMessagePhoto(messageKey);
	}

    @Override
    public UpdateMobileInformationResponse updateMobileInformation(String deviceKey, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        return client.updateMobileInformation(deviceKey, mobileInfo, driver1Key, driver2Key, truckKey);
    }

    /**
     * getDeviceInformation and saveDeviceInformation take the same six parameters in the same
     * order and differ only in the client method they call. updateMobileInformation uses the same
     * list without preferencesXML.
     */
    @Override
    public GetDeviceInformationResponse getDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        return client.getDeviceInformation(deviceKey, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey);
    }

    @Override
    public SaveDeviceInformationResponse saveDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        return client.saveDeviceInformation(deviceKey, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey);
    }

    /**
     * The raw report is wrapped in a new VectorByte before the call. No other method in this class
     * converts an argument's type.
     */
    @Override
    public SendErrorReportResponse sendErrorReport(String truckKey, byte[] report) {
        return client.sendErrorReport(truckKey, new VectorByte(report));
    }

    @Override
    public UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource changedStates) {
        return client.updateStateOfResource(changedStates);
    }

    @Override
    public GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String messageKey) {
        return client.getMessageDocumentsByMessageKey(messageKey);
    }

    @Override
    public GetMessagePhotoResponse getMessageDocumentByKey(String documentKey) {
        return client.getMessageDocumentByKey(documentKey);
    }

    /**
     * isWaybillRequired is the same kind of flag that InitDriverSession sends with the driver
     * login.
     */
    @Override
    public GetCostTrucksResponse GetCostTrucks(boolean isWaybillRequired) {
        return client.GetCostTrucks(isWaybillRequired);
    }

    /**
     * costValue is the only numeric argument and stays last, after comment.
     */
    @Override
    public CreateResponse CreateCostTruck(String costTruckKey, String costTypeKey, String supervisorKey, String currencyKey, String orderKey, String operationKey, String comment, double costValue) {
       return client.CreateCostTruck(costTruckKey, costTypeKey, supervisorKey, currencyKey, orderKey, operationKey, comment, costValue);
    }

    /**
     * The document is passed on as a plain byte array, unlike sendErrorReport, which wraps its
     * bytes in a VectorByte.
     */
    @Override
    public CreateResponse CreateCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] document, String documentName, String extension) {
        return client.CreateCostTruckDocument(documentKey, orderKey, operationKey, costTruckKey, document, documentName, extension);
    }

    /**
     * Returns the same CreateResponse type as the two cost-truck create calls above.
     */
    @Override
    public CreateResponse DeleteCostTruck(String costTruckKey) {
        return client.DeleteCostTruck(costTruckKey);
    }

    @Override
    public SaveWaybillResponse SaveWayBill(String waybillKey, String truckKey, String driverKey, String comment, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {
        return null;
    }

    @Override
    public CreateWaybillResponse CreateWayBill(String orderKey, String operationKey, String driverKey, String truckKey, String documentTypeKey, String comment, String creationDate, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified) {
        return null;
    }
}
