/*
 * Keeps in-memory maps of id to display name for each reference category held in the dictionary
 * table, read and written through DataBaseAccessor. initialize reloads all thirteen maps, at
 * construction and at the end of every add method. Each add method replaces one category: it
 * deletes that category's rows, inserts the received items with pushToDictionary, sometimes sets
 * extra columns on them, then reloads. Lookups read only the maps, so they reflect the table as of
 * the last reload.
 */
package ru.kg.mobilest.model;

import com.FensaLio.WebServices.ShippingDataService.DocumentType;
import com.FensaLio.WebServices.ShippingDataService.MessageType;
import com.FensaLio.WebServices.ShippingDataService.OperationType;
import com.FensaLio.WebServices.ShippingDataService.ReceiverType;
import com.FensaLio.WebServices.ShippingDataService.StopOperationDetail;
import com.FensaLio.WebServices.ShippingDataService.Truck;
import com.FensaLio.WebServices.ShippingDataService.VectorDocumentType;
import com.FensaLio.WebServices.ShippingDataService.VectorMessageType;
import com.FensaLio.WebServices.ShippingDataService.VectorOperationType;
import com.FensaLio.WebServices.ShippingDataService.VectorReceiverType;
import com.FensaLio.WebServices.ShippingDataService.VectorStopOperationDetail;
import com.FensaLio.WebServices.ShippingDataService.VectorTruck;
import com.FensaLio.WebServices.ShippingDataService.VectorWaybillStatus;
import com.FensaLio.WebServices.ShippingDataService.WaybillStatus;

import java.util.HashMap;
import java.util.Map;

// Справочники, хранящиеся в таблице dictionary
public class Dictionary {
    /**
     * Used as id-to-name maps by the lookups below. These empty initial maps are replaced when the
     * constructor calls initialize.
     */
    private Map<String, String> operationTypes = new HashMap<String, String>();
    private Map<String, String> stopDetails = new HashMap<String, String>();
    private Map<String, String> stopDetailsWithoutEstr = new HashMap<String, String>();
    private Map<String, String> stopDetailsEstr = new HashMap<String, String>();
    private Map<String, String> wayBillStatuses = new HashMap<String, String>();
    private Map<String, String> documentTypes = new HashMap<>();
    private Map<String, String> trucks = new HashMap<>();
    private Map<String, String> messageReceivers = new HashMap<>();
    private Map<String, String> inaccessibilityTypes = new HashMap<>();
    private Map<String, String> costTypes = new HashMap<>();
    private Map<String, String> courseCurrencies = new HashMap<>();
    private Map<String, String> truckUsers = new HashMap<>();
    private Map<String, String> messageTypes = new HashMap<>();

    private final DataBaseAccessor dataBaseAccessor;

    /**
     * Loads every map right away, so the database must be readable when the object is built.
     */
    public Dictionary(DataBaseAccessor accessor
    ) {
        dataBaseAccessor = accessor;

        initialize();
    }

    /**
     * Runs thirteen queries on each call, so a caller that adds several categories in a row pays a
     * full reload after each one.
     */
    public void initialize() {

        operationTypes = dataBaseAccessor.pullFromDictionary(
                "category == 'operation'");
        stopDetails = dataBaseAccessor.pullFromDictionary(
                "category == 'stop_detail'");
        // The two is_estr filters split stop_detail into disjoint subsets. A row whose is_estr is
        // null, or any value other than 0 or 1, falls into neither, but it still appears in
        // stopDetails.
        stopDetailsWithoutEstr = dataBaseAccessor.pullFromDictionary(
                "category == 'stop_detail' and is_estr = 0");
        stopDetailsEstr = dataBaseAccessor.pullFromDictionary(
                "category == 'stop_detail' and is_estr = 1");
        wayBillStatuses = dataBaseAccessor.pullFromDictionary(
                "category == 'way_bill'");
        documentTypes = dataBaseAccessor.pullFromDictionary(
                "category == 'document_type'");
        trucks = dataBaseAccessor.pullFromDictionary(
                "category == 'trucks'");
        messageReceivers = dataBaseAccessor.pullFromDictionary(
                "category == 'message_receivers'");
        inaccessibilityTypes = dataBaseAccessor.pullFromDictionary(
                "category == 'inaccessibility'");
        costTypes = dataBaseAccessor.pullFromDictionary(
                "category == 'costtype'");
        courseCurrencies = dataBaseAccessor.pullFromDictionary(
                "category == 'coursecurrency'");
        truckUsers = dataBaseAccessor.pullFromDictionary(
                "category == 'truckuser'");
        messageTypes = dataBaseAccessor.pullFromDictionary(
                "category == 'messagetype'");
    }

    /**
     * A null vector leaves the stored rows untouched. An empty vector deletes the whole operation
     * category and reloads an empty map. Because old rows are removed first, an id missing from
     * the new list disappears.
     */
    public void addOperationTypes(VectorOperationType operationTypes) {
        if (operationTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"operation"});
        for (OperationType type :
                operationTypes) {
            // type.id becomes the row id and type.textValue its name, and the lookups use these as
            // key and value.
            dataBaseAccessor.pushToDictionary(type.id, "operation", type.textValue);
        }
        initialize();
    }

    /**
     * Takes the same VectorOperationType as addOperationTypes and differs only in the category
     * written. The next three methods follow the same pattern for costtype, coursecurrency and
     * truckuser.
     */
    public void addInaccessibilityTypes(VectorOperationType operationTypes) {
        if (operationTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"inaccessibility"});
        for (OperationType type :
                operationTypes) {
            dataBaseAccessor.pushToDictionary(type.id, "inaccessibility", type.textValue);
        }
        initialize();
    }

    public void addCostTypes(VectorOperationType operationTypes) {
        if (operationTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"costtype"});
        for (OperationType type :
                operationTypes) {
            dataBaseAccessor.pushToDictionary(type.id, "costtype", type.textValue);
        }
        initialize();
    }

    public void addCourseCurrencies(VectorOperationType operationTypes) {
        if (operationTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"coursecurrency"});
        for (OperationType type :
                operationTypes) {
            dataBaseAccessor.pushToDictionary(type.id, "coursecurrency", type.textValue);
        }
        initialize();
    }

    public void addTruckUsers(VectorOperationType operationTypes) {
        if (operationTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"truckuser"});
        for (OperationType type :
                operationTypes) {
            dataBaseAccessor.pushToDictionary(type.id, "truckuser", type.textValue);
        }
        initialize();
    }


    public void addMessageTypes(VectorMessageType operationTypes) {
        if (operationTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"messagetype"});
        for (MessageType type :
                operationTypes) {
            dataBaseAccessor.pushToDictionary(type.id, "messagetype", type.textValue);
            // The update selects rows by id alone, so any dictionary row with the same id in
            // another category also receives this template.
            dataBaseAccessor.updateRowOnTable("dictionary", "id = ?",
                    new String[]{type.id},
                    new String[]{"template"},
                    new String[]{type.template});
        }
        initialize();
    }

    public void addStopDetails(VectorStopOperationDetail stopOperationDetail) {
        if (stopOperationDetail == null)
            return;
        this.dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"stop_detail"});
        for (StopOperationDetail detail :
                stopOperationDetail) {
            this.dataBaseAccessor.pushToDictionary(detail.id, "stop_detail", detail.textValue);
            // Booleans are stored as the strings "1" and "0", matching the is_estr = 0 and is_estr
            // = 1 filters in initialize. For example, eSTR true, planDuration 30 and IsAttention
            // false write is_estr "1", plan_duration "30" and isattention "0". Like the template
            // update, this matches by id only.
            this.dataBaseAccessor.updateRowOnTable("dictionary", "id = ?",
                    new String[]{detail.id},
                    new String[]{"is_estr", "plan_duration", "isattention"},
                    new String[]{detail.eSTR ? "1" : "0", String.valueOf(detail.planDuration), detail.IsAttention ? "1" : "0"});

        }
        initialize();
    }

    public void addWayBills(VectorWaybillStatus waybillStatus) {
        if (waybillStatus == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"way_bill"});
        for (WaybillStatus status :
                waybillStatus) {
            dataBaseAccessor.pushToDictionary(status.id, "way_bill", status.textValue);
        }
        initialize();
    }

    public void addDocumentTypes(VectorDocumentType documentTypes) {
        if (documentTypes == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"document_type"});
        for (DocumentType documentType : documentTypes) {
            dataBaseAccessor.pushToDictionary(documentType.id, "document_type", documentType.textValue);
        }
        initialize();
    }

    public void addTrucks(VectorTruck vectorTruck) {
        if (vectorTruck == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"trucks"});
        for (Truck truck : vectorTruck) {
            // Trucks use truckId as the id and the truck number as the stored name.
            dataBaseAccessor.pushToDictionary(truck.truckId, "trucks", truck.number);
        }
        initialize();
    }

    public void addMessageReceivers(VectorReceiverType vectorReceiverType) {
        if (vectorReceiverType == null)
            return;
        dataBaseAccessor.deleteRowOnTable("dictionary", "category = ?", new String[]{"message_receivers"});
        for (ReceiverType receiverType : vectorReceiverType) {
            // Receivers store their name field instead of a textValue.
            dataBaseAccessor.pushToDictionary(receiverType.id, "message_receivers", receiverType.name);
        }
        initialize();
    }

    /**
     * Searches only operation, stop_detail and way_bill entries. They are merged in that order, so
     * for an id found in several categories the way_bill name overrides stop_detail, which
     * overrides operation. Returns null when the id is absent.
     */
    public String getValueById(String id) {
        Map<String, String> whole = new HashMap<String, String>();
        whole.putAll(this.operationTypes);
        whole.putAll(this.stopDetails);
        whole.putAll(this.wayBillStatuses);

        return whole.get(id);
    }

    /**
     * Scans a merge of five categories for an entry whose name equals value. HashMap order is
     * unspecified, so when two ids share a name either one may be returned. An id present in two
     * categories keeps only the later category's name before the scan.
     */
    public String getIdByValue(String value) {
        Map<String, String> whole = new HashMap<String, String>();
        whole.putAll(this.operationTypes);
        whole.putAll(this.stopDetails);
        whole.putAll(this.wayBillStatuses);
        whole.putAll(this.messageReceivers);
        whole.putAll(this.messageTypes);

        for (Map.Entry<String, String> entry :
                whole.entrySet()) {
            String id = entry.getKey();
            String currentValue = entry.getValue();
            if (currentValue.equals(value)) {
                return id;
            }
        }
        // An empty string, not null, signals that no entry matched.
        return "";
    }

    /**
     * Returns the field itself, not a copy. Since initialize reassigns the field, fetch the map
     * again after any add call.
     */
    public Map<String, String> getWayBillStatuses() {
        return this.wayBillStatuses;
    }

    public Map<String, String> getOperationTypes() {
        return this.operationTypes;
    }

    public Map<String, String> getStopDetails() {
        return this.stopDetails;
    }

    public Map<String, String> getStopDetailsWithoutEstr() {
        return this.stopDetailsWithoutEstr;
    }

    public Map<String, String> getStopDetailsEstr() {
        return this.stopDetailsEstr;
    }

    public Map<String, String> getDocumentTypes() {
        return this.documentTypes;
    }

    public Map<String, String> getTrucks() {
        return this.trucks;
    }

    public Map<String, String> getMessageReceivers() {
        return this.messageReceivers;
    }

    public Map<String, String> getInaccessibilityTypes() {
        return this.inaccessibilityTypes;
    }

    public Map<String, String> getCostTypes() {
        return this.costTypes;
    }

    public Map<String, String> getCourseCurrencies() {
        return this.courseCurrencies;
    }

    public Map<String, String> getTruckUsers() {
        return this.truckUsers;
    }

    public Map<String, String> getMessageTypes() {
        return this.messageTypes;
    }
}
