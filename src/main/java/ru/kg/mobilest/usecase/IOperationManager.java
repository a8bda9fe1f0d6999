/*
 * Declares the operation use cases: listing operations not yet completed, loading all reference
 * dictionaries from web-service vector types in one call, reading them back as key-to-name maps,
 * and handling stays, waybills, their comments, marks, scans and photos, and cargo. Lookups take
 * String keys or ids, and only the photo count returns an int. The photo methods all key on a
 * document id. They come as paired setters for phone versus server files and for saved versus
 * not-saved state.
 */
package ru.kg.mobilest.usecase;

import com.FensaLio.WebServices.ShippingDataService.VectorDocumentType;
import com.FensaLio.WebServices.ShippingDataService.VectorMessageType;
import com.FensaLio.WebServices.ShippingDataService.VectorOperationType;
import com.FensaLio.WebServices.ShippingDataService.VectorReceiverType;
import com.FensaLio.WebServices.ShippingDataService.VectorStopOperationDetail;
import com.FensaLio.WebServices.ShippingDataService.VectorTruck;
import com.FensaLio.WebServices.ShippingDataService.VectorWaybillStatus;
import com.FensaLio.WebServices.ShippingDataService.Waybill;
import com.FensaLio.WebServices.ShippingDataService.WaybillScan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.ScanData;
import ru.kg.mobilest.model.objects.StopDetail;

public interface IOperationManager {
    /**
     * Declared as ArrayList rather than List, so every implementation must return that concrete
     * class or a subclass of it.
     */
    ArrayList<Operation> getAllNotCompletedExecutableOperations();

    /**
     * Five parameters share the type VectorOperationType. Swapping any two still compiles, so
     * callers must keep this exact argument order.
     */
    void updateDictionaries(VectorOperationType allOperationTypes, VectorStopOperationDetail allStopDetails
            , VectorWaybillStatus allWaybillStatuses, VectorDocumentType allDocumentTypes, VectorTruck allTrucks
            , VectorReceiverType allMessageReceivers, VectorOperationType allInaccessibilityTypes, VectorOperationType allCostTypes
            , VectorOperationType allCourseCurrencies, VectorOperationType allTruckUsers, VectorMessageType allMessageTypes);

    Map<String, String> getStopDetails();

    Map<String, String> getStopDetailsWithoutESTR();

    Map<String, String> getStopDetailsESTR();

    Map<String, String> getWayBillStatuses();

    /**
     * The stay length is given in whole minutes as an int. The stay start and the real start (null
     * when it is not set) are passed as separate Date values.
     */
    void createStay(String stopDetailKey, String stopDetailName, String comment, int durationMinutes, Date startDate, Date realStartDate);

    /**
     * Returns a Boolean object, as createWayBill and saveWayBillScan also do, so null is a
     * possible result and unboxing it into a boolean throws NullPointerException.
     */
    Boolean saveWayBillComment(String documentKey);

    Boolean createWayBill(String orderKey, String operationKey, String documentTypeKey);

    Waybill getDocumentById(String documentId);

    String getOperationType(String fk);

    Cargo getCargoByKey(String cargoKey);

    Operation getOperationByKey(String operationKey);

    StopDetail getStopDetailByKey(String detailKey);

    void saveUnsavedOperations();

    Boolean saveWayBillScan(String documentKey, byte[] scanBody);

    WaybillScan getWayBillScan(String documentKey);

    ScanData getDocumentPhotoByIdDocument(String documentId);

    int getCountDocumentPhotoInDBByIdDocument(String documentId);

    /**
     * Has the same (documentId, filePath) signature as the server variant below, so calling the
     * wrong one of the two still compiles.
     */
    void setDocumentPhotoFromPhoneByIdDocument(String documentId, String filePath);

    void setDocumentPhotoFromServerByIdDocument(String documentId, String filePath);

    boolean isStayAvailableToCreate();

    ArrayList<Waybill> getDocumentsByOperationId(String operationId);

    /**
     * Paired with setDocumentPhotoAsSaved. Both take only the document id, so the state is set for
     * a whole document, not for a single photo.
     */
    void setDocumentPhotoAsNotSaved(String documentId);

    void setDocumentPhotoAsSaved(String documentId);

    /**
     * Returns a primitive boolean, unlike the other waybill saves that return Boolean, so it
     * cannot yield null.
     */
    boolean saveMarkWayBill(String wayBillStatus, String documentKey);

    /**
     * isChanged is a Boolean object, so it can be null as well as true or false.
     */
    void setCommentDocument(String documentId, String comment, Boolean isChanged);

    List<Cargo> getCargoListByOperationKey(String operationKey);

    Map<String, String> getDocumentTypes();

    void operationSave(String operationKey);
}
