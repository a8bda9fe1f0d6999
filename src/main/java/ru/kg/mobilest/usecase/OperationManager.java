/*
 * Coordinates a driver's work with a remote shipping service. It reads driver and truck
 * identifiers from preferences and records changes in the local content provider. It sends queued
 * operations, GPS points, waybill statuses, comments and scans through the operation connector,
 * and passes any returned AllOrdersResult to the order manager. operationSave, createStay and
 * saveUnsavedOperations share one static lock taken with tryLock, so a call made while another
 * holds it does nothing instead of waiting. Queued operations and GPS data are cleared locally
 * only after a non-null result. Outcomes reach the UI through notifyUI with an Operations code and
 * an error flag.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;

import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorDocumentType;
import com.FensaLio.WebServices.ShippingDataService.VectorMessageType;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorOperationType;
import com.FensaLio.WebServices.ShippingDataService.VectorReceiverType;
import com.FensaLio.WebServices.ShippingDataService.VectorStopOperationDetail;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.ShippingDataService.VectorTruck;
import com.FensaLio.WebServices.ShippingDataService.VectorWaybillStatus;
import com.FensaLio.WebServices.ShippingDataService.Waybill;
import com.FensaLio.WebServices.ShippingDataService.WaybillScan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import ru.kg.mobilest.connection.IOperationConnector;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.LocationInfo;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.ScanData;
import ru.kg.mobilest.model.objects.StopDetail;

public class OperationManager extends BaseManager implements IOperationManager {
    @Inject
    protected ContentProvider contentProvider;
    @Inject
    protected IPreferenceManager preferenceManager;
    @Inject
    protected IOperationConnector operationConnector;

    protected IOrderManager orderManager;

    private final Context context;
    /**
     * Static, so one lock is shared by every OperationManager instance in the process; each user
     * takes it with tryLock and releases it in a finally block.
     */
    private static final Lock lockerOperations = new ReentrantLock();


    public OperationManager(Context context, IOrderManager orderManager) {
        super(context);
        // Injection has to happen before any method reads contentProvider, preferenceManager or
        // operationConnector.
        this.useCaseLayerComponent.inject(this);

        this.orderManager = orderManager;
        this.context = context;
    }

    @Override
    public Operation getOperationByKey(String operationKey) {
        return contentProvider.getOperationByKey(operationKey);
    }

    @Override
    public void operationSave(String operationKey) {
        // tryLock returns false at once if another save is running, and the call then returns
        // without sending anything or notifying the UI.
        if (lockerOperations.tryLock()) {
            try {
                String driverId = preferenceManager.getSharedPreference("driver_id");
                String driverId2 = preferenceManager.getSharedPreference("driver_id_2");
                String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
                ArrayList<Operation> operations = contentProvider.getAllNotCompletedExecutableOperations();
                // Only not-completed executable operations are searched. An empty list, or a key
                // that matches none of them, ends the call with no send and no notification.
                if (operations.size() != 0) {
                    Operation updateOperation = null;
                    for (int i = 0; i < operations.size(); i++) {
                        if (operations.get(i).getMainId().equals(operationKey)) {
                            updateOperation = operations.get(i);
                            break;
                        }
                    }
                    if (updateOperation != null) {
                        // The returned value steers the rest: -1 stops here, 0 queues the updated
                        // row, and a positive value also makes delOperationFromDB remove the row
                        // with that id after queuing.
                        int error = contentProvider.setDateToOperation(updateOperation);
                        if (error != -1) {
                            // The row is re-read by its local id after the date update, and this
                            // fresh copy is the one that gets queued.
                            Operation updOperation = contentProvider.getOperationById(updateOperation.getId());
                            LocationInfo locationInfo = contentProvider.getLocationInfoByIdOperation(updOperation.getId());
                            // Without location info the method leaves before queuing anything and
                            // sends no UI notification; the finally block still releases the lock.
                            if(locationInfo == null) {
                                return;
                            }
                            // The service call below reads the whole notsaveoperations queue, so
                            // operations left from earlier failed sends go out together with this
                            // one.
                            contentProvider.addOperationOnTable(updOperation, locationInfo, "notsaveoperations");
                            if(error > 0)
                                contentProvider.delOperationFromDB(error);
                            final VectorString gpsData = contentProvider.getGpsData();
                            final VectorOnePointOperation vectorOnePointOperation = contentProvider.getNotSavedOperations();
                            AllOrdersResult allOrdersResult = operationConnector.operationSave(driverId, driverId2, currentTruckKey, vectorOnePointOperation, null, gpsData);

                            // Only a non-null result clears the queue; clearGpsData gets the same
                            // batch that was read before the call.
                            if (allOrdersResult != null) {
                                contentProvider.clearNotSavedOperations();
                                contentProvider.clearGpsData(gpsData);
                            }
                            // Called with error false whether or not the result was null; a null
                            // result only leaves the queue in place for a later send.
                            notifyUI(Operations.OPERATIONS_SAVE, false);
                        }
                    }
                }
            } catch (Exception ex) {
                notifyUI(Operations.OPERATIONS_SAVE, true);
                ex.printStackTrace();
            } finally {
                lockerOperations.unlock();
            }
        }
    }

    @Override
    public void createStay(String stopDetailKey, String stopDetailName, String comment, int durationMinutes, Date startDate, Date realStartDate) {
        if (lockerOperations.tryLock()) {
            try {
                String driverId = preferenceManager.getSharedPreference("driver_id");
                String driverId2 = preferenceManager.getSharedPreference("driver_id_2");
                String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
                Operation operation = contentProvider.createStandingDescription(stopDetailKey, stopDetailName, comment, null, durationMinutes, startDate);
                operation.setClientTimeStamp(Integer.MIN_VALUE);
                // With no realStartDate, the arrival and start fields keep whatever
                // createStandingDescription set.
                if (realStartDate != null) {
                    operation.setRealArrivalDate(Utils.FormatDate(realStartDate));
                    operation.setReal_start(Utils.FormatDate(realStartDate));
                }

                // The location comes from getMyLocalInfoStay rather than being looked up by
                // operation id as in operationSave.
                LocationInfo locationInfo = contentProvider.getMyLocalInfoStay();
                contentProvider.addOperationOnTable(operation, locationInfo, "notsaveoperations");
                contentProvider.addOperationOnTable(operation, locationInfo, "descriptdb");

                final VectorString gpsData = contentProvider.getGpsData();
                final VectorOnePointOperation vectorOnePointOperation = contentProvider.getNotSavedOperations();
                AllOrdersResult allOrdersResult = operationConnector.operationSave(driverId, driverId2, currentTruckKey, vectorOnePointOperation, null, gpsData);

                if (allOrdersResult != null) {
                    // The returned result is applied first, and the parameterless updateAllOrders
                    // runs after it.
                    orderManager.updateAllOrders(allOrdersResult);
                    orderManager.updateAllOrders();
                    contentProvider.clearNotSavedOperations();
                    contentProvider.clearGpsData(gpsData);
                    notifyUI(Operations.CREATE_STAY, false);
                } else {
                    notifyUI(Operations.CREATE_STAY, true);
                }
            } catch (Exception ex) {
                notifyUI(Operations.CREATE_STAY, true);
                ex.printStackTrace();
            } finally {
                lockerOperations.unlock();
            }
        }
    }

    @Override
    public boolean saveMarkWayBill(String wayBillStatus, String documentKey) {
        try {
            String driverId = preferenceManager.getSharedPreference("driver_id");
            String driverId2 = preferenceManager.getSharedPreference("driver_id_2");
            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");

            String driverKey1 = preferenceManager.getSharedPreference("driver_1_resource_key");
            String driverKey2 = preferenceManager.getSharedPreference("driver_2_resource_key");

            // driverId is replaced by driverId2 when driver_1_resource_key is null, equals the
            // fixed zero GUID string, or is empty; each waybill method in this class repeats this
            // rule.
            if(!(driverKey1 != null && !driverKey1.equals("00000000-0000-0000-0000-000000000000") && !driverKey1.isEmpty()))
                driverId = driverId2;


            // The waybill is read first so that its operation field can be sent along with the
            // status.
            Waybill waybill = contentProvider.getDocumentById(documentKey);

            // getIdByValue turns the displayed status text into the id that is both stored and
            // sent.
            String status = contentProvider.getDictionary().getIdByValue(wayBillStatus);

            // The local status is written before the call, so it stays changed even if the send
            // returns null or throws.
            contentProvider.setMarkDocument(documentKey, status);

            AllOrdersResult allOrdersResult = operationConnector.saveMarkWayBill(driverId, currentTruckKey,
                    status, null, documentKey, waybill.operation);

            // updateAllOrders receives the result even when it is null, and SAVE_MARK_WAYBILL is
            // then reported with error false.
            orderManager.updateAllOrders(allOrdersResult);
            notifyUI(Operations.SAVE_MARK_WAYBILL, false);
            return allOrdersResult != null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public WaybillScan getWayBillScan(String documentKey) {
        try {
            return operationConnector.getWayBillScan(documentKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public Boolean saveWayBillScan(String documentKey, byte[] scanBody) {
        try {
            String driverId = preferenceManager.getSharedPreference("driver_id");
            String driverId2 = preferenceManager.getSharedPreference("driver_id_2");

            String driverKey1 = preferenceManager.getSharedPreference("driver_1_resource_key");
            String driverKey2 = preferenceManager.getSharedPreference("driver_2_resource_key");

            if(!(driverKey1 != null && !driverKey1.equals("00000000-0000-0000-0000-000000000000") && !driverKey1.isEmpty()))
                driverId = driverId2;


            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");

            ScanData scanData = contentProvider.getDocumentPhotoByIdDocument(documentKey);
            String fullName = scanData.getScanFromPhone();

            VectorByte vectorByte = new VectorByte(scanBody);

            // Example: /sdcard/doc.jpg has its last dot at index 11, so substring(12) gives jpg,
            // which is sent as JPG. A path with no dot gives the whole path back, because
            // lastIndexOf returns -1 and substring starts at 0.
            String fileExtension = getExtensionFromPath(fullName);

            AllOrdersResult allOrdersResult = operationConnector.saveWayBillScan(driverId, currentTruckKey,
                    documentKey, vectorByte, fileExtension.toUpperCase(), null);

            orderManager.updateAllOrders(allOrdersResult);

            if (allOrdersResult != null) {
                contentProvider.setDocumentPhotoAsSaved(documentKey);
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public Boolean saveWayBillComment(String documentKey) {
        try {
            String driverId = preferenceManager.getSharedPreference("driver_id");
            String driverId2 = preferenceManager.getSharedPreference("driver_id_2");

            String driverKey1 = preferenceManager.getSharedPreference("driver_1_resource_key");
            String driverKey2 = preferenceManager.getSharedPreference("driver_2_resource_key");

            if(!(driverKey1 != null && !driverKey1.equals("00000000-0000-0000-0000-000000000000") && !driverKey1.isEmpty()))
                driverId = driverId2;

            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");

            Waybill waybill = contentProvider.getDocumentById(documentKey);

            // Rewrites the stored comment with isChanged true before sending it.
            contentProvider.setCommentDocument(documentKey, waybill.comment, true);

            // The comment sent is the value read before the local rewrite, and orders are updated
            // with the result even when it is null.
            AllOrdersResult allOrdersResult = operationConnector.saveWayBill(
                    driverId,
                    currentTruckKey,
                    documentKey,
                    waybill.comment,
                    null);

            orderManager.updateAllOrders(allOrdersResult);

            if (allOrdersResult != null) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public Boolean createWayBill(String orderKey, String operationKey, String documentTypeKey) {
        try {
            String driverId = preferenceManager.getSharedPreference("driver_id");
            String driverId2 = preferenceManager.getSharedPreference("driver_id_2");

            String driverKey1 = preferenceManager.getSharedPreference("driver_1_resource_key");
            String driverKey2 = preferenceManager.getSharedPreference("driver_2_resource_key");

            if(!(driverKey1 != null && !driverKey1.equals("00000000-0000-0000-0000-000000000000") && !driverKey1.isEmpty()))
                driverId = driverId2;

            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
            AllOrdersResult allOrdersResult = operationConnector.createWayBill(driverId, orderKey, operationKey,
                    currentTruckKey, documentTypeKey, null);

            orderManager.updateAllOrders(allOrdersResult);
            if (allOrdersResult != null) {
                notifyUI(Operations.CREATE_WAYBILL, false);
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public Map<String, String> getWayBillStatuses() {
        return contentProvider.getDictionary().getWayBillStatuses();
    }

    @Override
    public void updateDictionaries(VectorOperationType allOperationTypes, VectorStopOperationDetail allStopDetails,
                                   VectorWaybillStatus allWaybillStatuses, VectorDocumentType allDocumentTypes,
                                   VectorTruck allTrucks, VectorReceiverType allMessageReceivers,
                                   VectorOperationType allInaccessibilityTypes, VectorOperationType allCostTypes,
                                   VectorOperationType allCourseCurrencies, VectorOperationType allTruckUsers,
                                   VectorMessageType allMessageTypes) {
        contentProvider.updateDictionaries(allOperationTypes, allStopDetails,
                allWaybillStatuses, allDocumentTypes,
                allTrucks, allMessageReceivers,
                allInaccessibilityTypes, allCostTypes,
                allCourseCurrencies, allTruckUsers,
                allMessageTypes);
    }

    @Override
    public ArrayList<Operation> getAllNotCompletedExecutableOperations() {
        return contentProvider.getAllNotCompletedExecutableOperations();
    }

    @Override
    public Map<String, String> getStopDetails() {
        return contentProvider.getDictionary().getStopDetails();
    }

    @Override
    public Map<String, String> getStopDetailsWithoutESTR() {
        return contentProvider.getDictionary().getStopDetailsWithoutEstr();
    }

    @Override
    public Map<String, String> getStopDetailsESTR() {
        return contentProvider.getDictionary().getStopDetailsEstr();
    }

    @Override
    public StopDetail getStopDetailByKey(String detailKey) {
        return contentProvider.getStopDetailByKey(detailKey);
    }

    @Override
    public Map<String, String> getDocumentTypes() {
        return contentProvider.getDictionary().getDocumentTypes();
    }

    @Override
    public String getOperationType(String operationTypeId) {
        return contentProvider.getDictionary().getValueById(operationTypeId);
    }

    @Override
    public ArrayList<Waybill> getDocumentsByOperationId(String operationId) {
        return contentProvider.getDocumentsByOperationId(operationId);
    }

    @Override
    public Waybill getDocumentById(String documentId) {
        return contentProvider.getDocumentById(documentId);
    }

    @Override
    public ScanData getDocumentPhotoByIdDocument(String documentId) {
        return contentProvider.getDocumentPhotoByIdDocument(documentId);
    }

    @Override
    public void setDocumentPhotoAsNotSaved(String documentId) {
        contentProvider.setDocumentPhotoAsNotSaved(documentId);
    }

    @Override
    public void setCommentDocument(String documentId, String comment, Boolean isChanged) {
        contentProvider.setCommentDocument(documentId, comment, isChanged);
    }

    @Override
    public int getCountDocumentPhotoInDBByIdDocument(String documentId) {
        return contentProvider.getCountDocumentPhotoInDBByIdDocument(documentId);
    }

    @Override
    public void setDocumentPhotoFromServerByIdDocument(String documentId, String filePath) {
        contentProvider.setDocumentPhotoFromServerByIdDocument(documentId, filePath);
    }

    @Override
    public void setDocumentPhotoFromPhoneByIdDocument(String documentId, String filePath) {
        contentProvider.setDocumentPhotoFromPhoneByIdDocument(documentId, filePath);
    }

    @Override
    public void setDocumentPhotoAsSaved(String documentId) {
        contentProvider.setDocumentPhotoAsSaved(documentId);
    }

    @Override
    public boolean isStayAvailableToCreate() {
        ArrayList<Operation> operations = getAllNotCompletedExecutableOperations();
        if (operations != null && operations.size() > 0) {
            Operation operation = operations.get(0);
            if (operation.getRealStart() == null || operation.getRealStart().equals("")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void saveUnsavedOperations() {
        if (lockerOperations.tryLock()) {
            try {
                String driverId = preferenceManager.getSharedPreference("driver_id");
                String driverId2 = preferenceManager.getSharedPreference("driver_id_2");

                String driverKey1 = preferenceManager.getSharedPreference("driver_1_resource_key");
                String driverKey2 = preferenceManager.getSharedPreference("driver_2_resource_key");

                // waybills are saved on behalf of the driver that has a resource key
                String documentDriverId = driverId;
                if(!(driverKey1 != null && !driverKey1.equals("00000000-0000-0000-0000-000000000000") && !driverKey1.isEmpty()))
                    documentDriverId = driverId2;

                String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
                ArrayList<Waybill> updatedWayBills = contentProvider.getChangedDocuments();
                AllOrdersResult allOrdersResult;
                for (int i = 0; i < updatedWayBills.size(); i++) {
                    allOrdersResult = operationConnector.saveMarkWayBill(documentDriverId, currentTruckKey,
                            updatedWayBills.get(i).waybillStatus, null,
                            updatedWayBills.get(i).id,
                            updatedWayBills.get(i).operation);

                    orderManager.updateAllOrders(allOrdersResult);
                }
                // Comments are sent in a second pass over the same list, so every status goes out
                // before any comment.
                for (int i = 0; i < updatedWayBills.size(); i++) {
                    allOrdersResult = operationConnector.saveWayBill(documentDriverId, currentTruckKey,
                            updatedWayBills.get(i).id,
                            updatedWayBills.get(i).comment,
                            null);
                    orderManager.updateAllOrders(allOrdersResult);
                }

                VectorOnePointOperation vectorOnePointOperation = contentProvider.getNotSavedOperations();
                VectorString vectorStrings = contentProvider.getGpsData();

                // An empty operation queue skips the call, so GPS data is not sent on its own
                // here.
                if (vectorOnePointOperation.size() > 0) {
                    // Operations are sent with driverId and driverId2 as stored, while the waybill
                    // calls above use documentDriverId.
                    AllOrdersResult allOrdersResultOp = operationConnector.operationSave(driverId, driverId2, currentTruckKey, vectorOnePointOperation, null, vectorStrings);
                    if (allOrdersResultOp != null) {
                        contentProvider.clearNotSavedOperations();
                        contentProvider.clearGpsData(vectorStrings);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lockerOperations.unlock();
            }
        }
    }

    @Override
    public List<Cargo> getCargoListByOperationKey(String operationKey) {
        return contentProvider.getCargoByOperationKey(operationKey);
    }

    @Override
    public Cargo getCargoByKey(String cargoKey) {
        return contentProvider.getCargoByKey(cargoKey);
    }


    private String getExtensionFromPath(String fullName) {
        return fullName.substring(fullName.lastIndexOf(".") + 1);
    }

    private String getFileNameFromPath(String fullName) {
        // Example: /a/b/doc.scan.jpg gives doc.scan.jpg after the last slash, and splitting on
        // dots keeps doc.
        return fullName.substring(fullName.lastIndexOf("/") + 1).split("\\.")[0];
    }

    private String getFullNameFromPath(String fullName) {
        // Returns the text after the last slash, or the whole string when there is no slash, since
        // lastIndexOf gives -1.
        return fullName.substring(fullName.lastIndexOf("/") + 1);
    }
}
