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
	private final Context context;
	ShippingDataService client;
	/**
	 * Builds one ShippingDataService for this endpoint, timeout and credentials. Every method
	 * below hands its arguments straight to it and adds no request headers. ZipSender builds the
	 * same client but appends a gzip Content-Type header list to each call.
	 */
	public UnZipSender(Context context, String url, int timeOut, String user,
			String password){
		this.context = context;
		client = new ShippingDataService(context, url, timeOut, user, password);
	}

	@Override
	public DriverSessionResponse InitDriverSession(String deviceId,
			String driverKey, String token, String sessionPass, boolean logged,
			String language){
		return client.InitDriverSession(deviceId, driverKey, token, sessionPass, logged, language);
	}

	@Override
	public AssignDriversResponse AssignDriversToOrder(String orderKey,
			String driverKey1, String driverKey2, boolean isActive) {
		return client.AssignDriversToOrder(orderKey, driverKey1, driverKey2, isActive);
	}

	/**
	 * Arguments go to the client in the same positions they arrive. Each coordinate is followed by
	 * its own flag, so the interface and the client must keep this parameter order.
	 */
	@Override
	public GetAllOrdersResponse GetAllOrders(String token, String driverKey, String orderKey, boolean byOrderKeyFlag, double latitude1, boolean onlyTheseFlag1, double longitude1, boolean onlyTheseFlag, VectorString statuses) {
		return client.GetAllOrders(token, driverKey, orderKey, byOrderKeyFlag, latitude1, onlyTheseFlag1, longitude1, onlyTheseFlag, statuses);

	}

	@Override
	public GetAllOrdersByTruckResponse GetAllOrdersByTruck(String deviceId, String token, String orderKey, boolean byOrderKeyFlag, double latitude, boolean onlyTheseFlag1, double longitude1, boolean onlyTheserFlag, VectorString statuses) {
		return client.GetAllOrdersByTruck(deviceId, token, orderKey, byOrderKeyFlag, latitude, onlyTheseFlag1, longitude1, onlyTheserFlag, statuses);
	}

	/**
	 * Each coordinate travels with its own boolean (latitudeNull, longitudeNull). They are
	 * forwarded in the same slots with no check here, so the caller sets them to match the
	 * coordinates.
	 */
	@Override
	public CommitNotSavedOperationsResponse CommitNotSavedOperations(
			String deviceId,
			String sessionKey, String driverKey, VectorOnePointOperation operations, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull, VectorString order){
		return client.CommitNotSavedOperations(deviceId, sessionKey, driverKey, operations, latitude, latitudeNull, longitude, longitudeNull, order);
	}

	@Override
	public ProcessWayBillResponse ProcessWaybill(String sessionkey,
			String driverkey, String waybillKey, String orderKey,
			String action, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {

		return client.ProcessWaybill(sessionkey, driverkey, waybillKey, orderKey, action, latitude, latitudeNull, longitude, longitudeNull);
	}

	@Override
	public GetWaybillScanResponse GetWaybillScan(String waybill) {
		return client.GetWaybillScan(waybill);
	}

	@Override
	public SaveWaybillScanResponse SaveWaybillScan(String sessionkey,
			String driverkey, String waybillKey, VectorByte scan,
			String language, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull){
		return client.SaveWaybillScan(sessionkey, driverkey, waybillKey, scan, language, latitude, latitudeNull, longitude, longitudeNull);
	}

	@Override
	public SendMessageResponse SendMessage(String sessionKey,
			String driverKey, String messageBody, VectorByte document, String sessionPass, String spareParam1, String spareParam2, String spareParam3, String spareParam4, String spareParam5){
		// The client takes sessionPass before document, so these two swap places here. All other
		// arguments keep the interface order, and reordering the interface means updating this
		// line too.
		return client.SendMessage(sessionKey, driverKey, messageBody, sessionPass, document, spareParam1, spareParam2, spareParam3, spareParam4, spareParam5);
	}

	@Override
	public SendMessageResponse sendMessage(String sessionKey, String driverKey, String truckKey, String messageBody, String recipient, String message, String firstName, int type){
		return client.sendMessage(sessionKey, driverKey, truckKey, messageBody, recipient, message, firstName, type);
	}

    @Override
    public SendMessageResponse sendMessageDocument(String sessionKey, VectorByte document, String recipient, String message, String firstName) {
        return client.sendMessageDocument(sessionKey, document, recipient, message, firstName);
    }

    @Override
	public GetMessagesByDriverResponse GetMessagesByDriver(String sessionKey,
			String driverKey){
		// The interface name and the client name differ. This call maps to GetMessagesByDriverKey,
		// as GetMessagesByTruck maps to GetMessagesByTruckKey.
		return client.GetMessagesByDriverKey(sessionKey, driverKey);
	}

	@Override
	public GetMessagesByTruckResponse GetMessagesByTruck(String deviceid,
			String driverKey, String truckKey) {
		return client.GetMessagesByTruckKey(deviceid, driverKey, truckKey);
	}

	@Override
	public TruckListResponse GetTrucksDictionaryByStringFilter(String filter){
		// The filter string is passed to GetTruckListByString untouched. Any trimming or
		// empty-string handling is left to the caller.
		return client.GetTruckListByString(filter);
	}

	@Override
	public GetRouteResponse GetRoute(VectorDestination destinations){
		return client.GetRoute(destinations);
	}

	@Override
	public ChangeStatusMessageResponse ChangeStatusMessage(
			VectorChangeInMessageState state){
		return client.ChangeStatusMessage(state);
	}

	@Override
	public GetMessagePhotoResponse GetMessagePhoto(String messageKey){
		return client.GetMessagePhoto(messageKey);
	}

    @Override
    public UpdateMobileInformationResponse updateMobileInformation(String driverKey, String imei, String model, String phoneNumber, String sessionKey) {
        return client.updateMobileInformation(driverKey, imei, model, phoneNumber, sessionKey);
    }

    @Override
    public GetDeviceInformationResponse getDeviceInformation(String sessionKey, String andriodVersion, String model, String ourVersion, String language, String imei) {
        return client.getDeviceInformation(sessionKey, andriodVersion, model, ourVersion, language, imei);
    }

    @Override
    public SaveDeviceInformationResponse saveDeviceInformation(String imei, String sessionKey, String andriodVersion, String model, String ourVersion, String language) {
        return client.saveDeviceInformation(imei, sessionKey, andriodVersion, model, ourVersion, language);
    }

    @Override
    public SendErrorReportResponse sendErrorReport(String imei, byte[] report) {
        // The interface takes a raw byte array, while the client expects a VectorByte, so the
        // report is wrapped here. CreateCostTruckDocument below passes its byte array through
        // unwrapped.
        return client.sendErrorReport(imei, new VectorByte(report));
    }

    @Override
    public UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource vectorIsResourceUsed) {
        return client.updateStateOfResource(vectorIsResourceUsed);
    }

    @Override
    public GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String codemessage) {
        return client.getMessageDocumentsByMessageKey(codemessage);
    }

    /**
     * Returns the same response type as GetMessagePhoto, so callers read a single document through
     * the photo response shape.
     */
    @Override
    public GetMessagePhotoResponse getMessageDocumentByKey(String documentKey) {
        return client.getMessageDocumentByKey(documentKey);
    }

    @Override
    public GetCostTrucksResponse GetCostTrucks(boolean showAllRecently) {
        return client.GetCostTrucks(showAllRecently);
    }

    @Override
    public CreateResponse CreateCostTruck(String driverKey, String imei, String sessionKey, String fileName, String truckKey, String orderKey, String comment, double expence) {
       return client.CreateCostTruck(driverKey, imei, sessionKey, fileName, truckKey, orderKey, comment, expence);
    }

    @Override
    public CreateResponse CreateCostTruckDocument(String driverKey, String imei, String sessionKey, String documentName, byte[] file, String costTruckKey, String orderKey) {
        return client.CreateCostTruckDocument(driverKey, imei, sessionKey, documentName, file, costTruckKey, orderKey);
    }

    @Override
    public CreateResponse DeleteCostTruck(String costTruckKey) {
        return client.DeleteCostTruck(costTruckKey);
    }

    @Override
    public SaveWaybillResponse SaveWayBill(String sessionKey, String driverKey, String orderKey, String waybillDate, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {
        return null;
    }

    @Override
    public CreateWaybillResponse CreateWayBill(String sessionKey, String imei, String driverKey, String token, String waybillDate, String notext, String waybillKey, double latitude, boolean latitudeNull, double longitude, boolean longitudeNull) {
        return null;
    }
}
