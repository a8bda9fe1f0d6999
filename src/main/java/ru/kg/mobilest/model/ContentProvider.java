/*
 * ContentProvider keeps the app's local copy of orders, operations, cargo, waybills and their
 * scans, messages and attached files, resource states, truck costs, dictionaries, route points and
 * GPS points, all stored in tables reached through DataBaseAccessor. Web-service results come in
 * through the update methods, most of which empty a table and then refill it row by row, and the
 * getters read rows back as model objects. Operations live in "descriptdb", and their location
 * rows live in "localinfo", linked by the operation's local id through id_operation. One static
 * ReentrantLock per data area is shared by every instance: most update methods use tryLock and
 * skip the write when the lock is busy, while most getters block until they get it. The
 * constructor must inject preferenceManager before it builds DataBaseAccessor, because the
 * accessor receives that manager.
 */
package ru.kg.mobilest.model;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.FensaLio.WebServices.ShippingDataService.AllCostTrucks;
import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.AllStateOfResources;
import com.FensaLio.WebServices.ShippingDataService.CostTruck;
import com.FensaLio.WebServices.ShippingDataService.MessageType;
import com.FensaLio.WebServices.ShippingDataService.OnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.StateOfResource;
import com.FensaLio.WebServices.ShippingDataService.VectorCargo;
import com.FensaLio.WebServices.ShippingDataService.VectorDocumentType;
import com.FensaLio.WebServices.ShippingDataService.VectorMessageType;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorOperationType;
import com.FensaLio.WebServices.ShippingDataService.VectorOrder;
import com.FensaLio.WebServices.ShippingDataService.VectorReceiverType;
import com.FensaLio.WebServices.ShippingDataService.VectorStopOperationDetail;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.ShippingDataService.VectorTruck;
import com.FensaLio.WebServices.ShippingDataService.VectorWaybillStatus;
import com.FensaLio.WebServices.ShippingDataService.Waybill;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.helpers.CameraHelper;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.helpers.SoapTransferHelper;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.GpsPoint;
import ru.kg.mobilest.model.objects.LatLng;
import ru.kg.mobilest.model.objects.LocationInfo;
import ru.kg.mobilest.model.objects.Message;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.model.objects.Photo;
import ru.kg.mobilest.model.objects.ScanData;
import ru.kg.mobilest.model.objects.StopDetail;

/**
 * Facade over DataBaseAccessor and Dictionary. Many methods catch every exception and only print
 * it, so a caller may see an empty list, null, 0, -1 or a write that simply did not happen instead
 * of an exception.
 */
public class ContentProvider {

    private final Context context;
    /**
     * Does all table reads and writes. It is built in the constructor with the injected
     * preferenceManager, so it depends on injection having run first.
     */
    private final DataBaseAccessor dataBaseAccessor;
    /**
     * Dictionary built on the same accessor. It is filled by updateDictionaries and
     * updateTruckDictionary, and it is re-initialized at the start of updateAllOrders.
     */
    private final Dictionary dictionary;
    /**
     * The locks are static, so they serialize access across every ContentProvider instance in the
     * process. Because they are reentrant, a thread that already holds one can call another method
     * that takes the same lock, which the nested getters below rely on. Writes to the messages
     * table take lockerMessages in updateMessages, but take lockerDocuments in addOrUpdateMessage
     * and deleteMessage.
     */
    private static final Lock lockerMessages = new ReentrantLock();
    /**
     * Guards orders, operations, cargo, route points and the notsaveoperations table.
     */
    private static final Lock lockerOrders = new ReentrantLock();
    private static final Lock lockerDocuments = new ReentrantLock();
    private static final Lock lockerDictionaries = new ReentrantLock();
    /**
     * Taken only by getLocationInfoByIdOperation.
     */
    private static final Lock lockerLocations = new ReentrantLock();
    /**
     * Taken only by addOperationOnTable, and only through tryLock.
     */
    private static final Lock lockerOperations = new ReentrantLock();
    private static final Lock lockerStateOfResources = new ReentrantLock();
    private static final Lock lockerCostTrucks = new ReentrantLock();

    /**
     * Field-injected, so it stays null until the inject call in the constructor has run.
     */
    @Inject protected IPreferenceManager preferenceManager;

    public ContentProvider(Context context) {
        this.context = context;
        // Must stay before the DataBaseAccessor construction on the next line, or the accessor
        // would receive a null preference manager.
        ConsoleSTApplication.getDataAccessLayerComponent().inject(this);
        this.dataBaseAccessor = new DataBaseAccessor(context, preferenceManager);
        this.dictionary = new Dictionary(dataBaseAccessor);
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    /**
     * Builds the upload vector of operations buffered in "notsaveoperations". Operations and
     * location infos are read from that same table and paired by position: the i-th operation goes
     * with the i-th location info. If an exception occurs partway through, the vector built so far
     * is returned.
     */
    public VectorOnePointOperation getNotSavedOperations() {
        String what = "notsaveoperations";
        ArrayList<Operation> operations = dataBaseAccessor.pullAllOperationsWithoutMovementTypeFromDB(0, what);
        ArrayList<LocationInfo> locationInfos = dataBaseAccessor.pullLocationInfo(0, what);
        VectorOnePointOperation operationsVector = new VectorOnePointOperation();
        try {
            // Pairing by index only works when both lists have the same length. For example, 3
            // operations and 2 location infos cause the whole buffer to be deleted and an empty
            // vector to be returned.
            if (locationInfos.size() != operations.size()) {
                clearNotSavedOperations();
                return new VectorOnePointOperation();
            }

            String command;
            for (int i = 0; i < operations.size(); i++) {
                // Each operation is sent with command "exe", except a stay operation that has no
                // real end yet, which is sent as "add_stay". For example, a STAY_ID operation with
                // getRealEnd() null becomes "add_stay", while the same stay with a real end set
                // stays "exe".
                command = "exe";
                if (operations.get(i).getType().equalsIgnoreCase(AppConstants.STAY_ID) && operations.get(i).getRealEnd() == null)
                    command = "add_stay";
                OnePointOperation opt = SoapTransferHelper
                        .createOnePointOperation(operations.get(i), locationInfos.get(i), command);
                operationsVector.add(opt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operationsVector;
    }

    /**
     * Inserts or updates one operation row in the given table. If another thread holds
     * lockerOperations, the call returns at once and writes nothing. For "descriptdb" the new row
     * always takes local id 1, and existing rows are moved up first. For any other table the row
     * is matched by main_id.
     */
    public void addOperationOnTable(@NonNull Operation operation, @NonNull LocationInfo locationInfo, String tableName) {
        if (!lockerOperations.tryLock())
            return;
        try {
            String idValue = "main_id";
            String value = operation.getMainId();
            // Not-completed, non-movement operations of all orders (order id argument 0), sorted
            // by scheduled time. The first one supplies the id_order value stored with the new
            // row, or "" when there are none.
            ArrayList<Operation> sortedListDesc = dataBaseAccessor
                    .pullAllNotCompletedOperationsWithoutMovementTypeFromDB(0, "descriptdb", false);
            Utils.sortOperationsByScheduledTime(sortedListDesc);

            ArrayList<Order> notCompletedOrders = getNotCompletedOrders();
            // next_operation_id comes from the first executable, not-completed operation of the
            // first not-completed order. When there is no such order, -1 is passed as the order
            // id. When the list is empty, a constant key literal is stored instead.
            ArrayList<Operation> sortedListOrder = getNotCompletedExecutableOperationsByOrderId(notCompletedOrders.size() > 0
                    ? notCompletedOrders.get(0).getId()
                    : -1);
            Utils.sortOperationsByScheduledTime(sortedListOrder);

            // The 21 column names line up index by index with valuesTable below, so both arrays
            // must be changed together.
            String[] columns = new String[] {"main_id", "type", "organization", "destination", "lat", "long", "start",
                    "end", "real_start",
                    "real_end", "order_id", "destination_id", "organization_id", "organization_name", "comment", "stop_operation_detail",
                    "id_order", "id", "next_operation_id", "client_time_stamp", "real_arrival" };
            String[] valuesTable = new String[] {operation.getMainId(), operation.getType(), operation.getOrganization(),
                    operation.getDestination(), operation.getLatitude(), operation.getLongitude(),
                    operation.getStartTime(), operation.getEndTime(), operation.getRealStart(),
                    operation.getRealEnd(), operation.getOrderId(),
                    locationInfo.getDestination_id(), locationInfo.getOrganization_id(), locationInfo.getOrganization_name(),
                    operation.getComment(), operation.getStopOperationDetail(), sortedListDesc.size() > 0
                    ? sortedListDesc.get(0).getId_order()
                    : "", "1", sortedListOrder.size() > 0 ? sortedListOrder.get(0).getMainId() : "00000000-0000-0000-0000-000000000000",
                    String.valueOf(operation.getClientTimeStamp()), operation.getRealArrivalDate() };
            if (tableName.equals("descriptdb")) {
                // "descriptdb" gets a narrower row. Six of the 21 columns are dropped, leaving 15
                // that fill indexes 0..14, and operation_num is added at index 15, giving 16
                // entries.
                String[] colNewPos = new String[16];
                String[] valNewPos = new String[16];
                int pos = 0;
                for (int i = 0; i < 21; i++) {
                    if (!columns[i].equals("destination_id")
                            && !columns[i].equals("organization_id")
                            && !columns[i].equals("organization_name")
                            && !columns[i].equals("comment")
                            && !columns[i].equals("next_operation_id")
                            && !columns[i].equals("stop_operation_detail")) {
                        colNewPos[pos] = columns[i];
                        valNewPos[pos] = valuesTable[i];
                        pos++;
                    }
                }
                colNewPos[15] = "operation_num";
                valNewPos[15] = "1";
                // The new operation takes id 1, so all existing ids are shifted up by one
                if (dataBaseAccessor.getRowNumberBySelection(tableName, "id = " + "1", null) > 0) {
                    ArrayList<Operation> operations = dataBaseAccessor.pullAllOperationsFromDB(0, tableName);
                    // Sorts the stored operations by ascending local id, so that the loop below
                    // can walk them from the highest id down.
                    Collections.sort(operations, new Comparator<Operation>() {
                        @Override
                        public int compare(Operation a, Operation b) {
                            if (a.getId() == b.getId()) {
                                return 0;
                            }
                            return a.getId() < b.getId() ? -1 : 1;
                        }
                    });
                    // The loop goes from the highest id to the lowest, so that id+1 is always
                    // already free. For example, ids 1,2,3 become 3→4, then 2→3, then 1→2. The
                    // matching localinfo id_operation values are moved in the same step, so each
                    // location row still points at its operation.
                    for (int i = operations.size(); i >= 1; i--) {
                        int val = operations.get(i - 1).getId();
                        dataBaseAccessor.updateRowOnTable(tableName, "id = ?", new String[] {Integer.toString(val)},
                                new String[] {"id"}, new String[] {Integer.toString(val + 1)});
                        dataBaseAccessor.updateRowOnTable("localinfo", "id_operation = ?", new String[] {Integer.toString(val)},
                                new String[] {"id_operation"}, new String[] {Integer.toString(val + 1)});
                    }

                }
                // The new operation's location row is linked to id 1. This happens after the
                // shift, so no moved location row still uses that id.
                dataBaseAccessor.pushRowOnTable("localinfo", new String[] {"destination_id",
                                                                "organization_id",
                                                                "organization_name", "id_operation"},
                        new String[] {locationInfo.getDestination_id(), locationInfo.getOrganization_id(), locationInfo.getOrganization_name(), "1"});

                // The key check now becomes id = 1. Any earlier row with id 1 was moved to 2
                // above, so the check below finds no match and inserts a new row.
                idValue = "id";
                value = "1";
                columns = colNewPos;
                valuesTable = valNewPos;
            }

            // Upsert: insert when no row has this key value, otherwise overwrite the existing row
            // with all columns.
            if (dataBaseAccessor.getRowNumberBySelection(tableName, idValue + " = ?", new String[] {String.valueOf(value)}) == 0) {
                dataBaseAccessor.pushRowOnTable(tableName, columns, valuesTable);
            } else {
                dataBaseAccessor.updateRowOnTable(tableName, idValue + " = ?", new String[] {String.valueOf(value)}, columns,
                        valuesTable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerOperations.unlock();
        }
    }

    /**
     * Deletes the operation row with this local id and every location row linked to it. This
     * method takes no lock, and any exception is only printed.
     */
    public void delOperationFromDB(int id) {
        try {
            dataBaseAccessor.deleteRowOnTable("descriptdb", "id" + " = " + Integer.toString(id),
                    null);
            dataBaseAccessor.deleteRowOnTable("localinfo", "id_operation" + " = " + Integer.toString(id),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the current time on one stage of an operation per call, filling the first empty stage
     * in the order real_arrival, real_start, real_end. It returns the operation's id only when
     * real_end was written, 0 for any other stage or when nothing was written, and -1 on an
     * exception. Only null counts as unset here; an empty string counts as already set.
     */
    public int setDateToOperation(Operation operationDescription) {
        int operationNum = 0;
        try {
            Date newDate = new Date();
            String t = Utils.FormatDate(newDate);
            int id = operationDescription.getId();
            // An arrival-type operation gets arrival, start and end set to the same time in one
            // call, and the method returns 0.
            if (operationDescription.getIsArrival()) {
                String[] arrivalKeys = new String[] {"real_arrival", "real_start", "real_end"};
                String[] arrivalValues = new String[] {t, t, t};
                dataBaseAccessor.updateRowOnTable("descriptdb", "id == ?", new String[] {Integer.toString(id)},
                        arrivalKeys, arrivalValues);
            } else {
                if (operationDescription.getRealArrivalDate() == null) {
                    String[] arrivalKeys = new String[] {"real_arrival"};
                    String[] arrivalValues = new String[] {t};
                    dataBaseAccessor.updateRowOnTable("descriptdb", "id == ?", new String[] {Integer.toString(id)},
                            arrivalKeys, arrivalValues);
                } else if (operationDescription.getRealStart() == null) {
                    String[] realStartkeys = new String[] {"real_start"};
                    String[] realStartValues = new String[] {t};
                    dataBaseAccessor.updateRowOnTable("descriptdb", "id == ?", new String[] {Integer.toString(id)},
                            realStartkeys, realStartValues);
                } else if (operationDescription.getRealEnd() == null) {
                    String[] realEndkeys = new String[] {"real_end"};
                    String[] realEndValues = new String[] {t};
                    // If the scheduled end is null or empty, it is filled with the same time as
                    // real_end. For example, an operation with real start set, real end null and
                    // end "" gets both columns set to the current time, and the method returns its
                    // id.
                    if (operationDescription.getEndTime() == null
                            || operationDescription.getEndTime().length() == 0) {
                        realEndkeys = new String[] {"real_end", "end"};
                        realEndValues = new String[] {t, t};
                    }
                    dataBaseAccessor.updateRowOnTable("descriptdb", "id == ?", new String[] {Integer.toString(id)},
                            realEndkeys, realEndValues);
                    operationNum = id;
                }
            }
        } catch (Exception e) {
            operationNum = -1;
            e.printStackTrace();
        }
        return operationNum;
    }

    public void clearNotSavedOperations() {
        // The buffer table is cleared under lockerOrders, not lockerOperations.
        lockerOrders.lock();
        try {
            dataBaseAccessor.deleteRowOnTable("notsaveoperations", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerOrders.unlock();
        }
    }

    /**
     * Non-movement operations of one order. Each one gets its destination location attached, which
     * costs one extra query per operation.
     */
    @NonNull
    public List<Operation> getOperationsWithoutMovementTypeByOrderId(int orderId) {
        lockerOrders.lock();
        ArrayList<Operation> operations =
                dataBaseAccessor.pullAllOperationsWithoutMovementTypeFromDB(orderId, "descriptdb");
        addLocationInfoToOperations(operations);
        lockerOrders.unlock();
        return operations;
    }

    @NonNull
    public ArrayList<Operation> getNotCompletedOperationsWithoutMovementTypeByOrderId(int orderId) {
        lockerOrders.lock();
        ArrayList<Operation> operations =
                dataBaseAccessor.pullAllNotCompletedOperationsWithoutMovementTypeFromDB(orderId, "descriptdb", false);
        lockerOrders.unlock();

        return operations;
    }

    @NonNull
    public ArrayList<Operation> getAllNotCompletedOperationsWithoutMovementType() {
        lockerOrders.lock();
        ArrayList<Operation> operations = dataBaseAccessor
                .pullAllNotCompletedOperationsWithoutMovementTypeFromDB(0, "descriptdb", false);
        lockerOrders.unlock();

        return operations;
    }

    @NonNull
    public ArrayList<Operation> getAllNotCompletedExecutableOperations() {
        lockerOrders.lock();
        ArrayList<Operation> operations = getAllNotCompletedOperationsWithoutMovementType();
        lockerOrders.unlock();

        return filterOperationsForExecute(operations);
    }

    @NonNull
    public ArrayList<Operation> getNotCompletedExecutableOperationsByOrderId(int orderId) {
        lockerOrders.lock();
        ArrayList<Operation> operations = getNotCompletedOperationsWithoutMovementTypeByOrderId(orderId);
        lockerOrders.unlock();

        return filterOperationsForExecute(operations);
    }

    /**
     * The cast works because the called method returns the ArrayList built by the accessor.
     */
    @NonNull
    public ArrayList<Operation> getAllExecutableOperationsByOrderId(int orderId) {
        lockerOrders.lock();
        ArrayList<Operation> operations = (ArrayList<Operation>) getOperationsWithoutMovementTypeByOrderId(orderId);
        lockerOrders.unlock();

        return filterOperationsForExecute(operations);
    }

    @NonNull
    public List<Cargo> getCargoByOperationKey(String operationKey) {
        // The empty list is replaced by whatever the accessor returns.
        List<Cargo> retValue = new ArrayList<>();
        lockerOrders.lock();
        retValue = dataBaseAccessor.pullCargoListByOperationKey(operationKey);
        lockerOrders.unlock();
        return retValue;
    }

    public Cargo getCargoByKey(String key) {
        Cargo retValue = null;
        lockerOrders.lock();
        retValue = dataBaseAccessor.pullCargoByKey(key);
        lockerOrders.unlock();
        return retValue;
    }

    public Operation getOperationById(int operationId) {
        Operation retValue = null;
        lockerOrders.lock();
        retValue = dataBaseAccessor.pullOperationByIdFromDB(operationId, "descriptdb");
        lockerOrders.unlock();

        return retValue;
    }

    public Operation getOperationByKey(String operationKey) {
        Operation retValue = null;
        lockerOrders.lock();
        retValue = dataBaseAccessor.pullOperationByKeyFromDB(operationKey, "descriptdb");
        lockerOrders.unlock();

        return retValue;
    }

    @NonNull
    public List<Operation> getAllOperationsByOrderId(int orderId) {
        lockerOrders.lock();
        ArrayList<Operation> operations =
                dataBaseAccessor.pullAllOperationsFromDB(orderId, "descriptdb");
        addLocationInfoToOperations(operations);
        lockerOrders.unlock();

        return operations;
    }

    @NonNull
    public List<StateOfResource> getStateOfResources() {
        lockerStateOfResources.lock();
        ArrayList<StateOfResource> stateOfResources = dataBaseAccessor.pullStateOfResources();
        lockerStateOfResources.unlock();

        return stateOfResources;
    }

    @NonNull
    public List<CostTruck> getCostTrucks() {
        lockerCostTrucks.lock();
        ArrayList<CostTruck> costTrucks = dataBaseAccessor.pullCostTrucks();
        lockerCostTrucks.unlock();

        return costTrucks;
    }

    /**
     * Returns the not-completed executable operation of the order with the earliest scheduled
     * time, or null when the order has none.
     */
    public Operation getCurrentOperationByOrderId(int orderId) {
        List<Operation> operations = getNotCompletedExecutableOperationsByOrderId(orderId);
        Operation currentOperation = null;
        if (operations != null && !operations.isEmpty()) {
            Utils.sortOperationsByScheduledTime(operations);
            currentOperation = operations.get(0);
        }
        return currentOperation;
    }

    /**
     * Returns a two-element list [current, next], and either element may be null. Current and next
     * start as the first two not-completed executable operations, in the order the accessor
     * returns them. They are then placed inside the order's full executable list sorted by
     * scheduled time, where completed operations also appear.
     */
    @NonNull
    public ArrayList<Operation> getCurrentAndNextOperationsByOrderId(int orderId) {
        List<Operation> operationsNotCompleted = getNotCompletedExecutableOperationsByOrderId(orderId);
        List<Operation> operationsAll = filterOperationsForExecute((ArrayList<Operation>) getAllOperationsByOrderId(orderId));
        Utils.sortOperationsByScheduledTime(operationsAll);
        Operation currentOperation = operationsNotCompleted.size() > 0 ? operationsNotCompleted.get(0) : null;
        Operation nextOperation = operationsNotCompleted.size() > 1 ? operationsNotCompleted.get(1) : null;
        // -10 means the current operation's main id was not found in the full list.
        int positionOfCurrent = -10;
        if (currentOperation != null && operationsAll.size() > 0)
            for (int i = 0; i < operationsAll.size(); i++)
                if (currentOperation.getMainId().equals(operationsAll.get(i).getMainId())) {
                    positionOfCurrent = i;
                    break;
                }
        if (currentOperation != null) {
            // When the current operation has not started yet, the step before it in the full list
            // becomes current, and the not-started operation becomes next.
            if (currentOperation.getRealStart() == null || currentOperation.getRealStart().equals("")) {
                Operation tempCur = null;
                // An entry with a null or empty operation number can only have passed
                // filterOperationsForExecute because it has the movement type. For example, full
                // list [M(no number), L1(number 1, not started)] with current L1 gives current M
                // and next L1.
                if (positionOfCurrent != -10 && positionOfCurrent > 0 && (operationsAll.get(positionOfCurrent - 1).getOperationNum() == null || operationsAll.get(positionOfCurrent - 1).getOperationNum().equals("")))
                { tempCur = operationsAll.get(positionOfCurrent - 1);
                } else if (positionOfCurrent != -10 && positionOfCurrent > 0) {
                    // Otherwise the preceding entry is picked by its main id, but only if it has
                    // an operation number and no real end. If no entry qualifies, current becomes
                    // null.
                    for (Operation localOp: operationsAll) {
                        if (localOp.getOperationNum() != null && operationsAll.get(positionOfCurrent).getOperationNum() != null && (localOp.getRealEnd() == null || localOp.getRealEnd().equals("")) && localOp.getMainId().equals(operationsAll.get(positionOfCurrent - 1).getMainId())) {
                            tempCur = localOp;
                            break;
                        }
                    }
                }
                if (positionOfCurrent != -10)
                    nextOperation = operationsAll.get(positionOfCurrent);
                currentOperation = tempCur;
            } else if (operationsAll.size() > positionOfCurrent + 1) nextOperation = operationsAll.get(positionOfCurrent + 1);
        }

        ArrayList<Operation> list = new ArrayList<>();
        list.add(currentOperation);
        list.add(nextOperation);

        return list;
    }

    /**
     * Keeps the operations the driver can execute. An entry is kept when it has a non-empty
     * operation number other than "0" and a duration other than -1, except that a stay with
     * duration 0 is dropped. Movement operations are always kept. For example, STAY with duration
     * 0 is dropped, LOAD with number "0" is dropped, and MOVEMENT with no number is kept.
     * getType() must not be null for any entry.
     */
    @NonNull
    private ArrayList<Operation> filterOperationsForExecute(@NonNull ArrayList<Operation> operations) {
        ArrayList<Operation> retValueList = new ArrayList<>();
        for (Operation op : operations) {
            boolean needToAdd = false;
            if (((op.getDuration() != 0 || !op.getType().equalsIgnoreCase(AppConstants.STAY_ID)) && op.getDuration() != -1)
                    && (op.getOperationNum() != null && !op.getOperationNum().equals("") && !op.getOperationNum().equals("0")))
                needToAdd = true;
            if (op.getType().equalsIgnoreCase(AppConstants.MOVEMENT_ID))
                needToAdd = true;
            if (needToAdd)
                retValueList.add(op);
        }
        return retValueList;
    }

    /**
     * True when no load or unload operation is missing its real start or real end, so an empty
     * list also gives true. For example, one LOAD with real start set and real end "" gives false.
     */
    private boolean isOnlyStandingsLeft(@NonNull ArrayList<Operation> operations) {
        boolean onlyStandingsLeft = true;
        for (Operation op : operations) {
            if ((op.getType().equalsIgnoreCase(AppConstants.LOAD_ID) || op.getType().equalsIgnoreCase(AppConstants.UNLOAD_ID))
                    && (op.getRealStart() == null || op.getRealStart().isEmpty()
                    || op.getRealEnd() == null || op.getRealEnd().isEmpty())) {
                onlyStandingsLeft = false;
                break;
            }
        }
        return onlyStandingsLeft;
    }

    /**
     * Keeps only operations where both real start and real end are null or empty.
     */
    private ArrayList<Operation> filterOperationWithoutActualTimes(ArrayList<Operation> operations) {
        ArrayList<Operation> retValueList = new ArrayList<>();
        for (Operation op : operations) {
            boolean needToAdd = false;
            if ((op.getRealStart() == null || op.getRealStart().equals(""))
                    && (op.getRealEnd() == null || op.getRealEnd().equals("")))
                needToAdd = true;
            if (needToAdd)
                retValueList.add(op);
        }
        return retValueList;

    }

    /**
     * Sets each operation's destination location from its destination id, changing the passed
     * operations in place.
     */
    private void addLocationInfoToOperations(ArrayList<Operation> operations) {
        for (Operation op : operations) {
            op.setDestinationLocation(dataBaseAccessor.pullLocationInfoByDestinationKey(op.getDestinationId()));
        }
    }

    @NonNull
    public ArrayList<Order> getAllOrders() {
        ArrayList<Order> orders = new ArrayList<>();
        lockerOrders.lock();
        orders = dataBaseAccessor.pullOrders(null, null);
        lockerOrders.unlock();

        return orders;
    }

    @NonNull
    public ArrayList<Order> getClosedOrders() {
        ArrayList<Order> orders = new ArrayList<>();
        lockerOrders.lock();
        // Orders whose is_completed column equals 1.
        orders.addAll(dataBaseAccessor.pullOrders(null, "is_completed" + " = 1"));
        lockerOrders.unlock();

        return orders;
    }

    /**
     * Orders with is_completed = 0 are kept only if they still have at least one executable,
     * not-completed operation. Their order from the accessor is preserved. This method takes no
     * lock itself; each per-order query locks on its own.
     */
    @NonNull
    public ArrayList<Order> getNotCompletedOrders() {
        ArrayList<Order> orders = new ArrayList<>();
        ArrayList<Order> allOrders = dataBaseAccessor.pullOrders(null, "is_completed" + " = 0");
        for (Order or : allOrders) {
            if (filterOperationsForExecute(getNotCompletedOperationsWithoutMovementTypeByOrderId(or.getId())).size() > 0)
                orders.add(or);
        }

        return orders;
    }

    public Order getOrderById(String orderId) {
        Order retValue = null;
        lockerOrders.lock();
        // orderId is put into the selection text as it is, so it must be a numeric id string.
        ArrayList<Order> orders = dataBaseAccessor.pullOrders(null, "id" + " == " + orderId);
        retValue = orders.size() > 0 ? orders.get(0) : null;
        lockerOrders.unlock();

        return retValue;
    }

    public Order getOrderByKey(String orderKey) {
        Order retValue = null;
        lockerOrders.lock();
        // The key is escaped as an SQL literal. A null key becomes the text "null" through
        // String.valueOf.
        ArrayList<Order> orders = dataBaseAccessor.pullOrders(null,
                "order_key == " + DatabaseUtils.sqlEscapeString(String.valueOf(orderKey)));
        retValue = orders.size() > 0 ? orders.get(0) : null;
        lockerOrders.unlock();

        return retValue;
    }

    /**
     * Replaces every stored order, operation, location row, waybill and cargo row with the server
     * result. If another thread holds lockerOrders, it returns without doing anything. First it
     * compares the incoming operations with the stored ones to flag a changed plan, then it wipes
     * the tables and rebuilds them with sequential local ids. If an exception occurs after the
     * deletes, the tables stay partly filled and lastUpdate is not stored.
     */
    public void updateAllOrders(AllOrdersResult allOrders) {
        if (!lockerOrders.tryLock())
            return;
        try {
            String driverKey = preferenceManager.getSharedPreference("driver_id");
            // The dictionary is re-initialized before the null checks, so this happens even when
            // the result has no orders.
            dictionary.initialize();
            if (allOrders.orders == null) {
                return;
            }
            if (!(allOrders.orders instanceof VectorOrder) )
                return;
            Utils.sortOrders(allOrders.orders);
            // The comparison must run before the deletes below, because it reads the stored
            // "descriptdb" rows by operation key. Only load, unload and stay operations that have
            // a type and a number are compared.
            for (com.FensaLio.WebServices.ShippingDataService.Order o : allOrders.orders) {
                Utils.sortOperationsByNumber(o.operations);
                for (int j = 0; j < o.operations.size(); j++) {
                    Operation localOp = Operation.fromOnePointOperation(o.operations.get(j));
                    if (localOp != null && localOp.getType() != null && localOp.getOperationNum() != null &&
                            (localOp.getType().equalsIgnoreCase(AppConstants.LOAD_ID) || localOp.getType().equalsIgnoreCase(AppConstants.UNLOAD_ID) || localOp.getType().equalsIgnoreCase(AppConstants.STAY_ID))) {
                        Operation onlineOp = dataBaseAccessor.pullOperationByKeyFromDB(o.operations.get(j).id, "descriptdb");
                        // The plan is flagged as new only when the changed operation belongs to
                        // the first not-completed order. In that case the order number is stored
                        // as lastUpdatedOrderPlan. getNotCompletedOrders re-enters lockerOrders,
                        // which the reentrant lock allows.
                        if (Operation.findDifferences(onlineOp, localOp, driverKey)) {
                            List<Order> orders = getNotCompletedOrders();
                            if (orders != null && orders.size() > 0) {
                                if (orders.get(0).getOrderKey().equalsIgnoreCase(o.id)) {
                                    preferenceManager.setSharedPreference("isNewPlan", "true");
                                    preferenceManager.setSharedPreference("lastUpdatedOrderPlan", o.number);
                                }
                            }
                        }
                    }
                }
            }

            dataBaseAccessor.deleteRowOnTable("orders", null, null);
            dataBaseAccessor.deleteRowOnTable("descriptdb", null, null);
            dataBaseAccessor.deleteRowOnTable("localinfo", null, null);
            dataBaseAccessor.deleteRowOnTable("documents", null, null);
            dataBaseAccessor.deleteRowOnTable("cargo", null, null);
            // Local ids start at 1 and keep counting across all orders. For example, orders with 3
            // and 2 operations give operation ids 1..5 and order ids 1 and 2, and the second
            // order's operations get ids 4 and 5.
            int countOrders = 1;
            int countOperations = 1;
            for (com.FensaLio.WebServices.ShippingDataService.Order order : allOrders.orders) {
                Utils.sortOperationsByNumber(order.operations);
                for (int j = 0; j < order.operations.size(); j++) {
                    String typeOperation = order.operations.get(j).operationType;
                    String realStartDate = order.operations.get(j).realStartDate;
                    String realFinishDate = order.operations.get(j).realFinishDate;
                    VectorCargo cargos = order.operations.get(j).cargos;
                    // Cargo rows are written before the operation row and are keyed by the
                    // server's cargo and operation keys, not by local ids.
                    if (cargos != null && order.operations.get(j).cargos.size() > 0) {
                        for (com.FensaLio.WebServices.ShippingDataService.Cargo cargo : order.operations.get(j).cargos) {
                            dataBaseAccessor.pushCargo(cargo.cargoKey, cargo.operationKey, cargo.name, cargo.quantity, cargo.weight, cargo.cubic,
                                    cargo.loadingMeters, cargo.fragile, cargo.customsPassed, cargo.customsCleared, cargo.cargoState, cargo.hazardClassKeyField);
                        }
                    }
                    // Missing location data is stored as "" for names and "0" for coordinates.
                    // Scheduled dates are stored as "" when null.
                    dataBaseAccessor.pushDescriptionToDB(typeOperation,
                            order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.name : "",
                            order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.name : "",
                            order.operations.get(j).requiredStartDate, order.operations.get(j).requiredFinishDate,
                            order.operations.get(j).scheduledStartDate != null ? order.operations.get(j).scheduledStartDate : "",
                            order.operations.get(j).scheduledFinishDate != null ? order.operations.get(j).scheduledFinishDate : "",
                            order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null && order.operations.get(j).locationInfo.destination.latLng != null ? Double.toString(order.operations.get(j).locationInfo.destination.latLng.latitude) : "0",
                            order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null && order.operations.get(j).locationInfo.destination.latLng != null ? Double.toString(order.operations.get(j).locationInfo.destination.latLng.longitude) : "0",
                            countOrders, realStartDate, realFinishDate, countOperations, order.operations.get(j).stopOperationDetail,
                            order.operations.get(j).duration, order.operations.get(j).mileage, order.operations.get(j).comment,
                            order.operations.get(j).id, order.operations.get(j).clientTimeStamp, order.operations.get(j).destinationStorageName, order.operations.get(j).isArrival,
                            order.operations.get(j).lastModifier, order.operations.get(j).realArrivalDate);
                    // These updates address the row as id == countOperations, so they depend on
                    // the row just pushed getting exactly that local id.
                    dataBaseAccessor.updateRowOnTable("descriptdb", "id == ?", new String[] {Integer.toString(countOperations)},
                            new String[] {"main_id"}, new String[] {order.operations.get(j).id});
                    dataBaseAccessor.updateRowOnTable("descriptdb", "id == ?", new String[] {Integer.toString(countOperations)},
                            new String[] {"order_id", "operation_num"}, new String[] {order.operations.get(j).order, Integer.toString(order.operations.get(j).number)});
                    // The location row is linked through id_operation = countOperations. When
                    // location data is missing, keys fall back to Utils.EmptyUUID and text fields
                    // fall back to "".
                    dataBaseAccessor.pushRowOnTable("localinfo", new String[] {"destination_id",
                                                                "organization_id",
                                                                "organization_name", "id_operation", "country", "region", "zip_code", "city",
                                                                "street", "house",
                                                        "organization_full_name", "organization_actual_address", "organization_postal_address",
                                                        "organization_phone_number", "client_phone_number", "client_first_name", "client_second_name", "client_last_name"},
                            new String[] {order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.id : Utils.EmptyUUID,
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.id : Utils.EmptyUUID,
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.name : "",
                                    Integer.toString(countOperations),
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.country : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.region : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.zipCode : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.city : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.street : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.destination != null ? order.operations.get(j).locationInfo.destination.house : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.fullName : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.actualAddress : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.postalAddress : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.phoneNumber : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.clientPhoneNumber : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.clientFirstName : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.clientSecondName : "",
                                    order.operations.get(j).locationInfo != null && order.operations.get(j).locationInfo.organization != null ? order.operations.get(j).locationInfo.organization.clientLastName : ""
                            });
                    countOperations++;
                }
                // Waybill rows keep the server's ids and operation keys. order.waybills must not
                // be null, or the exception stops the rebuild here.
                for (int k = 0; k < order.waybills.size(); k++) {
                    dataBaseAccessor.pushRowOnTable("documents", new String[] {
                                                        "id", "id_operation", "number", "type", "mark", "comment"
                                                    }, new String[] {
                                                    order.waybills.get(k).id, order.waybills.get(k).operation, order.waybills.get(k).number,
                                                    order.waybills.get(k).documentType, order.waybills.get(k).waybillStatus, order.waybills.get(k).comment
                                                    });
                }
                // The order row gets local id countOrders, which matches the numbering used for
                // its operations above.
                dataBaseAccessor.pushOrder(countOrders, order.id, order.number, order.from, order.to, order.orderDateTime, order.driver1Guid, order.driver2Guid, order.isCompleted, order.approved);
                countOrders++;
            }
            // Stored only after the whole rebuild has succeeded, because any exception jumps past
            // this line.
            preferenceManager.setSharedPreference("last_update_time_param", allOrders.lastUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerOrders.unlock();
        }
    }

    /**
     * Skipped when the lock is busy. The table is emptied before the null check, so a null result
     * or a null list leaves it empty.
     */
    public void updateAllStateOfResources(AllStateOfResources allStateOfResources) {
        if (!lockerStateOfResources.tryLock())
            return;
        try {
            dataBaseAccessor.deleteRowOnTable("stateofresource", null, null);
            if (allStateOfResources == null || allStateOfResources.stateOfResources == null)
                return;
            for (StateOfResource stateOfResource: allStateOfResources.stateOfResources) {
                dataBaseAccessor.pushStateOfResourceToDB(stateOfResource.stateOfResourceKey,
                        stateOfResource.stateOfResourceKindCd,
                        stateOfResource.stateOfResourceKindName,
                        stateOfResource.truckKey,
                        stateOfResource.trailerKey,
                        stateOfResource.trailerNumber,
                        stateOfResource.driverKey,
                        stateOfResource.driver1Name,
                        stateOfResource.driver2Key,
                        stateOfResource.driver2Name,
                        stateOfResource.comment,
                        stateOfResource.startDate,
                        stateOfResource.finishDate,
                        stateOfResource.startDestinationKey,
                        stateOfResource.finishDestinationKey,
                        stateOfResource.inaccessibilityKey,
                        stateOfResource.inaccessibilityName,
                        stateOfResource.needUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerStateOfResources.unlock();
        }
    }

    /**
     * Pushes a single resource state without clearing the table first. Whether this replaces an
     * existing row is up to pushStateOfResourceToDB.
     */
    public void updateStateOfResource(StateOfResource stateOfResource) {
        if (!lockerStateOfResources.tryLock())
            return;
        try {
            dataBaseAccessor.pushStateOfResourceToDB(stateOfResource.stateOfResourceKey,
                    stateOfResource.stateOfResourceKindCd,
                    stateOfResource.stateOfResourceKindName,
                    stateOfResource.truckKey,
                    stateOfResource.trailerKey,
                    stateOfResource.trailerNumber,
                    stateOfResource.driverKey,
                    stateOfResource.driver1Name,
                    stateOfResource.driver2Key,
                    stateOfResource.driver2Name,
                    stateOfResource.comment,
                    stateOfResource.startDate,
                    stateOfResource.finishDate,
                    stateOfResource.startDestinationKey,
                    stateOfResource.finishDestinationKey,
                    stateOfResource.inaccessibilityKey,
                    stateOfResource.inaccessibilityName,
                    stateOfResource.needUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerStateOfResources.unlock();
        }
    }

    /**
     * Same pattern as resource states: skipped when the lock is busy, emptied first, so null input
     * clears the table.
     */
    public void updateAllCostTrucks(AllCostTrucks allCostTrucks) {
        if (!lockerCostTrucks.tryLock())
            return;
        try {
            dataBaseAccessor.deleteRowOnTable("costtruck", null, null);
            if (allCostTrucks == null || allCostTrucks.CostTrucks == null)
                return;
            for (CostTruck costTruck: allCostTrucks.CostTrucks) {
                dataBaseAccessor.pushCostTruckToDB(costTruck.Id, costTruck.CostDateTime, costTruck.ShiftKey,
                        costTruck.TruckKey, costTruck.CostId,
                        costTruck.Name, costTruck.CostValue, costTruck.DriverKey, costTruck.Comment,
                        costTruck.CourseCurrencyKey, costTruck.Currency,
                        costTruck.OrderKey, costTruck.OrderNumber, costTruck.Status, costTruck.SuperviserKey,
                        costTruck.SuperviserName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerCostTrucks.unlock();
        }
    }

    /**
     * Deletes the order's stored route and then pushes the points one by one. The lock is taken
     * per statement, so between points another thread can read a partial route. A null list throws
     * inside the outer try, after the delete has already happened.
     */
    public void updateOrderRoute(String orderKey, List<GpsPoint> list) {
        try {
            lockerOrders.lock();
            try {
                dataBaseAccessor.deleteRowOnTable("order_routes", "order_key = ?", new String[]{orderKey});
            } finally {
                lockerOrders.unlock();
            }
            for (GpsPoint point : list) {
                lockerOrders.lock();
                try {
                    dataBaseAccessor.pushOrderRoutePoint(orderKey, point.Latitude, point.Longitude);
                } finally {
                    lockerOrders.unlock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<GpsPoint> getOrderRoute(String orderKey) {
        List<GpsPoint> retList = new ArrayList<>();
        try {
            // Returns an empty list instead of waiting when another thread holds lockerOrders.
            if (!lockerOrders.tryLock())
                return retList;
            retList = dataBaseAccessor.pullOrderRoute(orderKey);
            lockerOrders.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }

    /**
     * Loads all dictionaries in a fixed order. If one add throws, the later ones are skipped for
     * this call. The whole call is skipped when the dictionary lock is busy.
     */
    public  void updateDictionaries(VectorOperationType allOperationTypes, VectorStopOperationDetail allStopDetails,
            VectorWaybillStatus allWaybillStatuses, VectorDocumentType allDocumentTypes, VectorTruck allTrucks,
            VectorReceiverType allMessageReceivers, VectorOperationType allInaccessibilityTypes, VectorOperationType allCostTypes,
            VectorOperationType allCourseCurrencies, VectorOperationType allTruckUsers, VectorMessageType allMessageTypes) {
        if (!lockerDictionaries.tryLock())
            return;
        try {
            dictionary.addOperationTypes(allOperationTypes);
            dictionary.addStopDetails(allStopDetails);
            dictionary.addWayBills(allWaybillStatuses);
            dictionary.addDocumentTypes(allDocumentTypes);
            dictionary.addTrucks(allTrucks);
            dictionary.addMessageReceivers(allMessageReceivers);
            dictionary.addInaccessibilityTypes(allInaccessibilityTypes);
            dictionary.addCostTypes(allCostTypes);
            dictionary.addCourseCurrencies(allCourseCurrencies);
            dictionary.addTruckUsers(allTruckUsers);
            dictionary.addMessageTypes(allMessageTypes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerDictionaries.unlock();
        }
    }

    public void updateTruckDictionary(VectorTruck allTrucks) {
        if (!lockerDictionaries.tryLock())
            return;
        try {
            dictionary.addTrucks(allTrucks);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerDictionaries.unlock();
        }
    }

    public StopDetail getStopDetailByKey(String key) {
        StopDetail retValue = null;
        // Unlike the dictionary updates, these lookups block until the dictionary lock is free.
        lockerDictionaries.lock();
        retValue = dataBaseAccessor.pullStopDetail(key);
        lockerDictionaries.unlock();
        return retValue;
    }

    public MessageType getMessageTypeByKey(String key) {
        MessageType retValue = null;
        lockerDictionaries.lock();
        retValue = dataBaseAccessor.pullMessageType(key);
        lockerDictionaries.unlock();
        return retValue;
    }

    public Map<String, String> getMessageReceiverTypes() {
        Map<String, String> retValue = null;
        lockerDictionaries.lock();
        retValue = dictionary.getMessageReceivers();
        lockerDictionaries.unlock();
        return retValue;
    }

    /**
     * Builds an unsaved stay operation that starts at dateStanding and ends intervalTime minutes
     * later. The order id comes from the first executable not-completed operation across all
     * orders, or else from the last non-movement operation (order id argument 0). If neither
     * exists, a blank Operation is returned.
     */
    public Operation createStandingDescription(String stopDetailKey, String stopDetailName,
            String comment, LatLng latLng,
            int intervalTime, Date dateStanding) {
        String standingStart = Utils.FormatDate(dateStanding);

        Calendar calendar = Calendar.getInstance();
        // A null dateStanding makes the end count from the current time instead.
        calendar.setTime(dateStanding == null ? new Date() : dateStanding);
        calendar.add(Calendar.MINUTE, intervalTime);

        String standingEnd = Utils.FormatDate(calendar.getTime());
        ArrayList<Operation> orders = getAllNotCompletedExecutableOperations();
        Operation operation = new Operation();

        String orderId = "";
        if (orders.size() > 0) {
            orderId = orders.get(0).getOrderId();
        } else {
            ArrayList<Operation> operations = new ArrayList<>(getOperationsWithoutMovementTypeByOrderId(0));
            if (operations.size() > 0)
                orderId = operations.get(operations.size() - 1).getOrderId();
            else
                return operation;
        }

        operation.setTypeOperation(AppConstants.STAY_ID);
        operation.setOperationTypeName(AppConstants.STAY_NAME);
        operation.setStart(standingStart);
        operation.setEnd(standingEnd);
        if (latLng != null) {
            // A coordinate of exactly 0 is stored as Utils.latlng instead of "0.0".
            operation.setLatitude(latLng.getLatitude() == 0 ? Utils.latlng : Double.toString(latLng.getLatitude()));
            operation.setLongitude(latLng.getLongitude() == 0 ? Utils.latlng : Double.toString(latLng.getLongitude()));
        }
        operation.setMain_id(UUID.randomUUID().toString());
        operation.setOrder_id(orderId);
        operation.setStopOperationDetail(stopDetailKey);
        operation.setComment(comment);
        operation.setDestination("");

        Date endTime = Utils.getDateFromDefaultStringPattern(standingEnd);
        Date startTime = Utils.getDateFromDefaultStringPattern(standingStart);
        // The duration is recomputed from the formatted strings. For example, 30 minutes gives
        // 1,800,000 ms, then 1,800 s, then 30. The difference is cast to int before dividing, so
        // gaps over 2,147,483,647 ms (about 35,791 minutes) wrap around.
        int timeInterval = (int) (endTime.getTime() - startTime.getTime());
        timeInterval /= 1000;
        timeInterval /= 60;
        operation.setDuration(timeInterval);

        return operation;
    }

    /**
     * Returns a new LocationInfo that gets a random destination id only when "localinfo" has at
     * least one row. Otherwise the destination id is left unset.
     */
    public LocationInfo getMyLocalInfoStay() {
        ArrayList<LocationInfo> locationInfos = dataBaseAccessor.pullLocationInfo(0, "localinfo");
        LocationInfo locationInfo = new LocationInfo();

        if (locationInfos.size() > 0 ) {
            String id = UUID.randomUUID().toString();
            locationInfo.setDestination_id(id);
        }

        return locationInfo;
    }

    public ArrayList<Message> getUnSentMessages() {
        ArrayList<Message> messages = new ArrayList<>();
        lockerMessages.lock();
        // is_sent is matched as the text "0".
        messages = dataBaseAccessor.pullMessages("is_sent = ?", new String[]{"0"});
        lockerMessages.unlock();

        return messages;    }

    public ArrayList<Message> getAllMessagesForReceiver(String receiverTypeKey) {
        ArrayList<Message> messages = new ArrayList<>();
        lockerMessages.lock();
        messages = dataBaseAccessor.pullMessages("receiver_type_key = ?", new String[]{receiverTypeKey});
        lockerMessages.unlock();

        return messages;
    }

    public ArrayList<Message> getAllMessagesForTruck(String truckKey) {
        ArrayList<Message> messages = new ArrayList<>();
        lockerMessages.lock();
        messages = dataBaseAccessor.pullMessages("truck_receiver_key = ?", new String[]{truckKey});
        lockerMessages.unlock();

        return messages;
    }

    public ArrayList<Message> getMessagesForReceiverByCategory(String driverKey, String receiverKey, String category) {
        ArrayList<Message> messages = new ArrayList<>();
        lockerMessages.lock();
        // Three OR groups, with arguments bound in order: receiver type and category, then sender
        // = driverKey with receiver_type_key bound to category, then driver receiver and category.
        messages = dataBaseAccessor.pullMessages("(receiver_type_key = ? AND " +
                "sender_category_key = ?)" +
                " OR (sender_key = ? AND " +
                "receiver_type_key = ?)" +
                "OR (driver_receiver_key = ? AND " +
                "sender_category_key = ?)",
                new String[]{receiverKey, category, driverKey, category, driverKey, category});
        lockerMessages.unlock();

        return messages;
    }

    public ArrayList<Message> getMessagesForTruckByCategory(String driverKey, String truckKey, String receiverKey, String category) {
        ArrayList<Message> messages = new ArrayList<>();
        lockerMessages.lock();
        // Five OR groups. The last one matches messages flagged for all trucks (for_all_trucks =
        // "1") in the given category. The argument array order must follow the placeholders
        // exactly.
        messages = dataBaseAccessor.pullMessages("(truck_receiver_key = ? and sender_category_key = ?)" +
                "or (receiver_type_key = ? AND " +
                "sender_category_key = ?)" +
                "or (sender_key = ? AND " +
                "receiver_type_key = ?)" +
                "or (driver_receiver_key = ? AND " +
                "sender_category_key = ?)" +
                "or (for_all_trucks = ? AND " +
                "sender_category_key = ?)",
                new String[]{truckKey, category, receiverKey, category, driverKey, category, driverKey, category, "1", category});
        lockerMessages.unlock();

        return messages;
    }

    public Date getLastUpdatedByTruckDate(String truckKey, String driverKey) {
        lockerMessages.lock();
        Date lastTime = dataBaseAccessor.pullMaxCreationDateFromMessagesByTruck(truckKey, driverKey);
        lockerMessages.unlock();

        return lastTime;
    }

    public Date getLastUpdatedByReceiverTypeDate(String receiverTypeKey, String driverKey) {
        lockerMessages.lock();
        Date lastTime = dataBaseAccessor.pullMaxCreationDateFromMessagesByReceiverType(receiverTypeKey, driverKey);
        lockerMessages.unlock();

        return lastTime;
    }

    public Photo getPhotoByMessageId(String messageId) {
        lockerMessages.lock();
        Photo photo = dataBaseAccessor.pullPhotoByMessage(messageId);
        lockerMessages.unlock();

        return photo;
    }

    public List<Photo> pullMessageDocumentsByMessageKey(String messageKey) {
        List<Photo> photos = new ArrayList<>();
        lockerMessages.lock();
        photos = dataBaseAccessor.pullMessageDocumentsByMessageKey(messageKey);
        lockerMessages.unlock();

        return photos;
    }

    /**
     * Writes the whole batch while holding lockerMessages once. Null entries are skipped. An
     * exception stops the loop, and the messages after it are not written.
     */
    public void updateMessages(List<Message> messages) {
        lockerMessages.lock();
        try {
            for (Message m : messages) {
                if (m == null) continue;
                dataBaseAccessor.pushToMessages(  m.id, m.text, m.dateCreation,
                        m.receiverTypeKey, m.receiverKey, m.senderKey, m.senderFirstName, m.senderSecondName, m.senderLastName,
                        m.isExistPhoto, m.truckReceiverKey, m.driverReceiverKey, m.senderCategory, m.forAllTrucks, m.isRead,
                        m.isDelivered, m.isSent, m.operationKey, m.messageTypeKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerMessages.unlock();
        }
    }
    public Photo getPhotoByKey(String key) {
        lockerMessages.lock();
        Photo photo = dataBaseAccessor.pullPhotoByKey(key);
        lockerMessages.unlock();

        return photo;
    }

    /**
     * Creates an empty file in the app's external pictures directory, under "ConsoleTruck". It
     * returns null if the creation throws.
     */
    @WorkerThread
    private File createTempFile(String nameDocument, String typeDocument) throws IOException {
        File image = null;
        // File.createTempFile needs a prefix of at least 3 characters, so a shorter or null name
        // is replaced by a 15-character timestamp. Random characters are added between the prefix
        // and the extension.
        if (nameDocument == null || nameDocument.length() < 3) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            nameDocument = timeStamp;
        }

        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(storageDir, "ConsoleTruck");
        if (!dir.exists())
            dir.mkdirs();
        try {
            image = File.createTempFile(nameDocument, "." + typeDocument, dir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Saves a received document to a file, announces it with a view intent, and records its path
     * for the message. It returns without saving when the data is empty or external storage is
     * unavailable. The photo_message row is written last, so any earlier failure leaves no row
     * behind.
     */
    @WorkerThread
    public void updateMessageDocument(String documentId, byte[] documentData, String messageKey, String typeDocument, String nameDocument) {
        try {
            if (documentData == null || documentData.length == 0)
                return;
            if (!CameraHelper.isExternalStorageAvailable())
                return;

            // jpg, jpeg and png must decode to a Bitmap. Data that cannot be decoded is discarded
            // before any file is created.
            boolean isImage = typeDocument.equalsIgnoreCase("jpg") || typeDocument.equalsIgnoreCase("jpeg") || typeDocument.equalsIgnoreCase("png") ? true : false;
            Bitmap photo = null;
            if (isImage) {
                photo = CommonHelper.fromByteArrayToBitmap(documentData);
                if (photo == null)
                    return;
            }
            File pictureFile = createTempFile(nameDocument, typeDocument);

            try {
                FileUtils.writeByteArrayToFile(pictureFile, documentData);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            Intent openFile = new Intent();
            openFile.setAction(Intent.ACTION_VIEW);
            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The file URI comes from the FileProvider with authority package name + ".provider",
            // and the intent grants read permission on it. The MIME type is "application/" plus
            // the lower-cased extension.
            Uri fileUri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext()
                            .getPackageName() + ".provider", pictureFile);
            openFile.setDataAndType(fileUri, "application/" + typeDocument.toLowerCase());
            Intent i = Intent.createChooser(openFile, "Чем откроем " + nameDocument);

            // The chooser intent is sent with sendBroadcast.
            this.context.sendBroadcast(i);
            // A null or empty documentId is replaced with a random UUID, and the row is stored
            // with isSaved true and the file's absolute path.
            dataBaseAccessor.pushToPhotoMessage(documentId == null || documentId.equals("") ? UUID.randomUUID().toString() : documentId, messageKey, true, pictureFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addOrUpdateMessage(Message message) {
        // Message writes here take lockerDocuments, not lockerMessages.
        lockerDocuments.lock();
        try {
            dataBaseAccessor.pushToMessages( message.id, message.text, message.dateCreation,
                    message.receiverTypeKey, message.receiverKey, message.senderKey, message.senderFirstName, message.senderSecondName, message.senderLastName,
                    message.isExistPhoto, message.truckReceiverKey, message.driverReceiverKey, message.senderCategory, message.forAllTrucks, message.isRead,
                    message.isDelivered, message.isSent, message.operationKey, message.messageTypeKey);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockerDocuments.unlock();
        }
    }

    public void addOrUpdateDocument(Photo document) {
        try {
            lockerDocuments.lock();
            dataBaseAccessor.pushToPhotoMessage(document.id, document.messageId, document.isSaved, document.photo);
            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the message row and then the photo rows linked to it by message key.
     */
    public void deleteMessage(String messageKey) {
        try {
            lockerDocuments.lock();
            dataBaseAccessor.deleteRowOnTable("messages", "message_key = ?", new String[]{messageKey});
            dataBaseAccessor.deleteRowOnTable("photo_message", "id_message = ?", new String[]{messageKey});
            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deletePhotoByMessageKey(String messageKey) {
        try {
            lockerDocuments.lock();
            dataBaseAccessor.deleteRowOnTable("photo_message", "id_message = ?", new String[]{messageKey});
            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Waybill getDocumentById(String id) {
        Waybill document = null;
        lockerDocuments.lock();
        ArrayList<Waybill> documents = dataBaseAccessor.pullDocuments("id = ?", new String[]{id});
        document = documents.size() > 0 ? documents.get(0) : null;
        lockerDocuments.unlock();

        return document;
    }

    public ArrayList<Waybill> getDocumentsByOperationId(String operationId) {
        ArrayList<Waybill> operations = new ArrayList<>();
        lockerDocuments.lock();
        operations = dataBaseAccessor.pullDocuments("id_operation = ?", new String[]{operationId});
        lockerDocuments.unlock();

        return operations;
    }

    public ArrayList<Waybill> getChangedDocuments() {
        ArrayList<Waybill> list = new ArrayList<>();
        lockerDocuments.lock();
        // changed is stored as the text "true", which is set by setMarkDocument and optionally by
        // setCommentDocument.
        list = dataBaseAccessor.pullDocuments("changed = ?", new String[]{"true"});
        lockerDocuments.unlock();

        return list;
    }

    public void setMarkDocument(String id, String mark) {
        lockerDocuments.lock();
        dataBaseAccessor.updateRowOnTable("documents", "id = ?", new String[]{id},
                new String[]{"mark", "changed"}, new String[]{mark, "true"});
        lockerDocuments.unlock();
    }


    /**
     * Updates the comment and sets changed to "true" or "false", so a false flag also clears a
     * pending change mark.
     */
    public void setCommentDocument(String id, String comment, boolean isChanged) {
        lockerDocuments.lock();
        String changed = isChanged ? "true" : "false";
        dataBaseAccessor.updateRowOnTable("documents", "id = ?", new String[]{id},
                new String[]{"comment", "changed"}, new String[]{comment, changed });
        lockerDocuments.unlock();
    }

    public ArrayList<ScanData> getChangedDocumentPhoto() {
        ArrayList<ScanData> list = new ArrayList<>();
        lockerDocuments.lock();
        // save_scan = "true" marks a scan that is still pending. setDocumentPhotoAsSaved sets it
        // to "", so the scan drops out of this query.
        list = dataBaseAccessor.pullScanData("save_scan = ?", new String[]{"true"});
        lockerDocuments.unlock();

        return list;
    }

    public ScanData getDocumentPhotoByIdDocument(String idDocument) {
        ScanData photo = null;
        lockerDocuments.lock();
        ArrayList<ScanData> photos = dataBaseAccessor.pullScanData("id_document = ?", new String[]{idDocument});
        lockerDocuments.unlock();

        // Returns the first scan row for the document, or null when there is none.
        if (photos.size() > 0)
            photo = photos.get(0);

        return photo;
    }

    public void setDocumentPhotoAsSaved(String docId) {
        try {
            lockerDocuments.lock();
            dataBaseAccessor.updateRowOnTable("documents_scan", "id_document = ?", new String[]{docId},
                    new String[]{"save_scan"}, new String[]{""});
            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDocumentPhotoAsNotSaved(String docId) {
        try {
            lockerDocuments.lock();
            dataBaseAccessor.updateRowOnTable("documents_scan", "id_document = ?", new String[]{docId},
                    new String[]{"save_scan"}, new String[]{"true"});
            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDocumentPhotoFromServerByIdDocument(String docId, String path) {
        try {
            lockerDocuments.lock();
            // Upsert: updateRowOnTable returns the number of rows it changed, and 0 means no scan
            // row exists yet, so a new one is inserted with only this path set.
            if (dataBaseAccessor.updateRowOnTable("documents_scan", "id_document = ?", new String[]{docId},
                    new String[]{"scan_from_server"}, new String[]{path}) == 0) {
                dataBaseAccessor.pushRowOnTable("documents_scan", new String[]{ "id_document", "scan_from_server"},
                        new String[]{ docId, path});
            }

            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDocumentPhotoFromPhoneByIdDocument(String docId, String path) {
        try {
            lockerDocuments.lock();
            if (dataBaseAccessor.updateRowOnTable("documents_scan", "id_document = ?", new String[]{docId},
                    new String[]{"scan_from_phone"}, new String[]{path}) == 0) {
                dataBaseAccessor.pushRowOnTable("documents_scan", new String[]{"id_document", "scan_from_phone"},
                        new String[]{ docId, path});
            }
            lockerDocuments.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of scan rows for the document, or -1 on an exception.
     */
    public int getCountDocumentPhotoInDBByIdDocument(String docId) {
        try {
            lockerDocuments.lock();
            int count = dataBaseAccessor.getRowNumberBySelection("documents_scan", "id_document = ?", new String[]{docId});
            lockerDocuments.unlock();

            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Reads and clears GPS data without taking any lock.
     */
    public VectorString getGpsData() {
        return dataBaseAccessor.pullGpsStrings();
    }

    public void clearGpsData(VectorString sended) {
        // Each sent string must contain "|". The text before the first "|" is matched against the
        // date column; for example, "12345|x" deletes rows with date=12345. A string without "|"
        // makes substring throw, which is not caught here and stops the loop.
        int size = sended.getPropertyCount();
        for (int i = 0; i < size; i++) {
            String gpsPoint = sended.get(i);
            String date = gpsPoint.substring(0, gpsPoint.indexOf("|"));
            dataBaseAccessor.deleteRowOnTable("gps_data", "date" + "=" + date, null);
        }
    }

    public void addGpsData(long time, Double latitude, Double longitude) {
        dataBaseAccessor.pushGpsPoint(time, latitude, longitude);
    }

    public ArrayList<LocationInfo> getAllLocationInfo() {
        // Reads every location row (operation id argument 0) without taking a lock.
        return dataBaseAccessor.pullLocationInfo(0, "localinfo");
    }

    public LocationInfo getLocationInfoByIdOperation(int idOperation) {
        LocationInfo locationInfo = null;
        lockerLocations.lock();
       ArrayList<LocationInfo> infos = dataBaseAccessor.pullLocationInfo(idOperation, "localinfo");
       lockerLocations.unlock();

       // Returns the first location row linked to the operation id, or null when there is none.
       if (infos.size() > 0)
           locationInfo = infos.get(0);

       return locationInfo;
    }
}
