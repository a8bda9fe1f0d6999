/*
 * Part of the stand-in for the app's ShippingDataService backend, written for this project: its
 * data (loaded from stubs/server/data/backend.xml) and what each operation does to it.
 */
package stubs.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Everything the backend knows, as wire objects ({@link Rec}), and one method per operation. The
 * lists are public so tests can see what the app sent; read and change them inside
 * {@code synchronized (state)}, the lock every request holds.
 */
public class BackendState {
    static final String EMPTY_UUID = "00000000-0000-0000-0000-000000000000";
    static final String MOVEMENT_TYPE = "0df7b182-3d83-443f-8dc6-46c6c82a94c3";
    static final String STAY_TYPE = "b202b174-ce0b-424d-82bd-21bbd45e6b44";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d(\\.\\d+)?");

    // From the data file.
    public final List<Rec> accounts;
    public final List<Rec> drivers;
    public final List<Rec> trucks;
    public final List<Rec> shifts;
    public final Rec dictionaries;
    public final List<Rec> orders;
    public final List<Rec> messages;
    /** Photo objects: Id, MessageKey, Name, Extension, Data (base64). */
    public final List<Rec> messageDocuments;
    public final List<Rec> costTrucks;
    /** Element name to value of the settings GetDeviceInformation pushes to devices. */
    public final Map<String, String> deviceSettings = new LinkedHashMap<>();

    // Recorded from the requests.
    /** Device by device key: TruckKey, DriverKey, Driver2Key, PreferencesXML, MobileInfo, LastSeen. */
    public final Map<String, Rec> devices = new LinkedHashMap<>();
    /** Session: Id, DeviceKey, TruckKey, DriverKey, Driver2Key, IsWaybillRequired, Opened. */
    public final List<Rec> sessions = new ArrayList<>();
    /** StateOfResource objects the app sent (shift start/finish, unavailability). */
    public final List<Rec> statesOfResource = new ArrayList<>();
    /** GpsPoint: DeviceKey, TruckKey, Time, Latitude, Longitude, Received. */
    public final List<Rec> gpsPoints = new ArrayList<>();
    /** WaybillScan objects: WaybillId, Extension, Scan (base64). */
    public final List<Rec> waybillScans = new ArrayList<>();
    /** CostTruckDocument: Id, CostKey, OrderKey, OperationKey, Name, Extension, Data (base64). */
    public final List<Rec> costDocuments = new ArrayList<>();
    /** ErrorReport: DeviceKey, TruckKey, Received, Report (base64). */
    public final List<Rec> errorReports = new ArrayList<>();
    /** MobileInfo: DeviceKey, TruckKey, DriverKey, Driver2Key, Info, Received. */
    public final List<Rec> mobileInfos = new ArrayList<>();

    /** Time of the last change of any order; sent as LastUpdate so the app can skip an unchanged plan. */
    private long planVersion = System.currentTimeMillis();

    public BackendState(File dataFile, int backendPort) {
        Rec data;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
            data = Rec.fromData(doc.getDocumentElement());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + dataFile + ": " + e, e);
        }
        accounts = data.ensureChild("Accounts").children;
        drivers = data.ensureChild("Drivers").children;
        trucks = data.ensureChild("Trucks").children;
        shifts = data.ensureChild("Shifts").children;
        dictionaries = data.ensureChild("Dictionaries");
        orders = data.ensureChild("Orders").children;
        messages = data.ensureChild("Messages").children;
        messageDocuments = data.ensureChild("MessageDocuments").children;
        costTrucks = data.ensureChild("CostTrucks").children;
        Rec settings = data.child("DeviceSettings");
        if (settings != null)
            for (Map.Entry<String, String> e : settings.fields.entrySet())
                deviceSettings.put(e.getKey(), e.getValue().replace("{port}", String.valueOf(backendPort)));
        // The app reads the order of an operation and the operation of a cargo from each object,
        // and needs both lists on every order.
        for (Rec order : orders) {
            order.ensureChild("Waybills");
            // Guid fields are always on the wire; no driver is the empty GUID.
            order.set("Driver1Guid", guid(order.get("Driver1Guid"))).set("Driver2Guid", guid(order.get("Driver2Guid")));
            for (Rec operation : order.ensureChild("Operations").children) {
                operation.set("Order", order.get("Id"));
                for (Rec cargo : operation.items("Cargos")) {
                    cargo.set("OperationKey", operation.get("Id"));
                    if (!cargo.has("CargoKey"))
                        cargo.set("CargoKey", cargo.get("Id"));
                }
            }
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    /** The account with this login and password, or null. */
    public Rec account(String login, String password) {
        for (Rec a : accounts)
            if (a.get("Login").equals(login) && a.get("Password").equals(password))
                return a;
        return null;
    }

    /** The driver this account belongs to, or null for a service account. */
    Rec driverOf(Rec account) {
        return account == null ? null : byId(drivers, "Id", account.get("Driver"));
    }

    /**
     * InitDriverSession: checks both logins, opens a session on the truck and answers the data the
     * app starts with (drivers, dictionaries, labels, the truck's shift).
     */
    Rec initDriverSession(Rec p) {
        Rec driver1 = loginDriver(p.get("driverLogin"), p.get("driverPassword"));
        Rec driver2 = loginDriver(p.get("driver2Login"), p.get("driver2Password"));
        if (driver1 == null && (driver2 == null || has(p.get("driverLogin"))))
            throw new Soap.Fault("Неверный логин или пароль водителя");
        String deviceKey = p.get("deviceKey");
        Rec truck = byId(trucks, "TruckId", p.get("truckKey"));
        Rec session = new Rec("Session").set("Id", UUID.randomUUID().toString()).set("DeviceKey", deviceKey)
                .set("TruckKey", truck == null ? null : truck.get("TruckId"))
                .set("DriverKey", driver1 == null ? null : driver1.get("Id"))
                .set("Driver2Key", driver2 == null ? null : driver2.get("Id"))
                .set("IsWaybillRequired", p.get("isWaybillRequired")).set("Opened", now());
        sessions.add(session);
        Rec device = device(deviceKey, truck == null ? null : truck.get("TruckId"));
        device.set("DriverKey", session.get("DriverKey")).set("Driver2Key", session.get("Driver2Key"));

        Rec result = new Rec("InitDriverSessionResult");
        if (driver1 != null)
            result.add(driver1.copy("Driver"));
        if (driver2 != null)
            result.add(driver2.copy("Driver2"));
        for (Rec dictionary : dictionaries.children)
            result.add(dictionary.copy());
        result.set("ServerTime", now()).set("ServerTimeSpecified", "true");
        result.set("TimeZoneOffsetInMinutes", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000))
                .set("TimeZoneOffsetInMinutesSpecified", "true");
        Rec shift = truck == null ? null : shiftOf(truck.get("TruckId"), "StateOfResource");
        if (shift != null)
            result.add(shift);
        return result;
    }

    private Rec loginDriver(String login, String password) {
        return has(login) ? driverOf(account(login, password)) : null;
    }

    /**
     * Called for every request: a known truck key (truckKey or truckId) binds the sending device
     * to that truck, which is how operations sent without a truck find it.
     */
    void seen(Rec p) {
        String truckKey = p.has("truckKey") ? p.get("truckKey") : p.get("truckId");
        if (byId(trucks, "TruckId", truckKey) != null)
            device(p.get("deviceKey"), truckKey);
    }

    /** The device record, created on first sight; a known truck key binds the device to the truck. */
    private Rec device(String deviceKey, String truckKey) {
        String key = deviceKey == null ? "" : deviceKey;
        Rec device = devices.get(key);
        if (device == null) {
            device = new Rec("Device").set("Id", key);
            devices.put(key, device);
        }
        if (byId(trucks, "TruckId", truckKey) != null)
            device.set("TruckKey", truckKey);
        device.set("LastSeen", now());
        return device;
    }

    /** The truck a device works for: its last bound truck, else that of the caller's last session. */
    private String truckOf(String deviceKey, Rec account) {
        Rec device = devices.get(deviceKey == null ? "" : deviceKey);
        if (device != null && device.has("TruckKey"))
            return device.get("TruckKey");
        Rec driver = driverOf(account);
        for (int i = sessions.size() - 1; driver != null && i >= 0; i--)
            if (driver.get("Id").equals(sessions.get(i).get("DriverKey")) && sessions.get(i).has("TruckKey"))
                return sessions.get(i).get("TruckKey");
        return null;
    }

    /** A copy of the truck's shift with the crew of the last session on the truck, or null. */
    private Rec shiftOf(String truckKey, String name) {
        Rec shift = byId(shifts, "TruckKey", truckKey);
        if (shift == null)
            return null;
        Rec copy = shift.copy(name);
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Rec s = sessions.get(i);
            if (truckKey.equals(s.get("TruckKey"))) {
                Rec d1 = byId(drivers, "Id", s.get("DriverKey"));
                Rec d2 = byId(drivers, "Id", s.get("Driver2Key"));
                copy.set("DriverKey", d1 == null ? null : d1.get("Id")).set("Driver1Name", d1 == null ? null : d1.get("Name"));
                copy.set("Driver2Key", d2 == null ? null : d2.get("Id")).set("Driver2Name", d2 == null ? null : d2.get("Name"));
                break;
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- trucks, devices, states

    /** GetTruckListByString: trucks whose number contains the text (case and spaces ignored). */
    Rec getTruckListByString(Rec p) {
        String filter = normalize(p.get("truckName"));
        Rec result = new Rec("GetTruckListByStringResult");
        for (Rec truck : trucks)
            if (normalize(truck.get("Number")).contains(filter))
                result.add(truck.copy());
        return result;
    }

    private static String normalize(String text) {
        return text == null ? "" : text.replace(" ", "").toLowerCase();
    }

    /** SaveDeviceInformation: keeps the device's preferences and info. */
    void saveDeviceInformation(Rec p) {
        recordDevice(p);
    }

    /**
     * GetDeviceInformation: keeps what the device sent and answers its preferences XML with the
     * server's device settings put in, "success" when there are none to push, "fail" when the
     * device's XML cannot be read.
     */
    String getDeviceInformation(Rec p) {
        recordDevice(p);
        if (deviceSettings.isEmpty())
            return "success";
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(p.get("preferencesXML"))));
            Element root = doc.getDocumentElement();
            for (Map.Entry<String, String> setting : deviceSettings.entrySet()) {
                Node element = root.getElementsByTagName(setting.getKey()).item(0);
                if (element == null)
                    element = root.appendChild(doc.createElement(setting.getKey()));
                element.setTextContent(setting.getValue());
            }
            StringWriter xml = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(xml));
            return xml.toString();
        } catch (Exception e) {
            return "fail";
        }
    }

    private void recordDevice(Rec p) {
        Rec device = device(p.get("deviceKey"), p.get("truckKey"));
        device.set("PreferencesXML", p.get("preferencesXML")).set("MobileInfo", p.get("mobileInfo"))
                .set("DriverKey", p.get("driverKey")).set("Driver2Key", p.get("driver2Key"));
    }

    /** UpdateMobileInformation: keeps the device's latest info and its history. */
    void updateMobileInformation(Rec p) {
        Rec device = device(p.get("deviceKey"), p.get("truckKey"));
        device.set("MobileInfo", p.get("mobileInfo"));
        mobileInfos.add(new Rec("MobileInfo").set("DeviceKey", p.get("deviceKey")).set("TruckKey", p.get("truckKey"))
                .set("DriverKey", p.get("driverKey")).set("Driver2Key", p.get("driver2Key"))
                .set("Info", p.get("mobileInfo")).set("Received", now()));
    }

    /** SaveErrorReport: keeps the report. */
    String saveErrorReport(Rec p) {
        errorReports.add(new Rec("ErrorReport").set("DeviceKey", p.get("deviceKey")).set("TruckKey", p.get("truckId"))
                .set("Received", now()).set("Report", compact(p.get("report"))));
        return "true";
    }

    /**
     * UpdateStateOfResource: stores the states the app sent (new ones or closed ones) on the
     * device's truck and shift, and answers the shift with all its states. Without a truck the
     * answer has no shift, which the app reports as a failure.
     */
    Rec updateStateOfResource(Rec p, Rec account) {
        Rec result = new Rec("UpdateStateOfResourceResult");
        String truckKey = truckOf(p.get("deviceKey"), account);
        Rec shift = truckKey == null ? null : shiftOf(truckKey, "Shift");
        if (shift == null)
            return result;
        String shiftKey = shift.get("StateOfResourceKey");
        for (Rec sent : p.items("states")) {
            Rec state = byId(statesOfResource, "StateOfResourceKey", sent.get("StateOfResourceKey"));
            if (state == null) {
                state = new Rec("StateOfResource");
                statesOfResource.add(state);
            }
            state.fields.putAll(sent.fields);
            state.set("TruckKey", truckKey).set("LastModifiedDate", now());
            for (String field : new String[] {"DriverKey", "Driver1Name", "Driver2Key", "Driver2Name", "TrailerKey", "TrailerNumber"})
                if (!state.has(field))
                    state.set(field, shift.get(field));
            if (!state.has("FinishDestinationKey"))
                state.set("FinishDestinationKey", shiftKey);
        }
        result.set("Id", shiftKey);
        result.add(shift);
        Rec list = new Rec("StateOfResources");
        for (Rec state : statesOfResource)
            if (truckKey.equals(state.get("TruckKey")) && shiftKey.equals(state.get("FinishDestinationKey")))
                list.add(state.copy());
        result.add(list);
        return result;
    }

    // ---------------------------------------------------------------- orders and operations

    /**
     * GetAllOrdersByTruck: records the GPS points and answers the truck's orders; when the app's
     * lastUpdate is not older than the plan, only LastUpdate (the app keeps its copy).
     */
    Rec getAllOrdersByTruck(Rec p) {
        String truckKey = p.get("truckId");
        if (byId(trucks, "TruckId", truckKey) == null)
            throw new Soap.Fault("Неизвестный тягач: " + truckKey);
        recordGps(p.get("gpsStrings"), p.get("deviceKey"), truckKey);
        return ordersResult("GetAllOrdersByTruckResult", ordersOfTruck(truckKey), isOlderThanPlan(p.get("lastUpdate")));
    }

    /** GetAllOrders: the same for the orders assigned to a driver (when no truck is chosen). */
    Rec getAllOrders(Rec p) {
        String driverKey = p.get("driverId");
        recordGps(p.get("gpsStrings"), p.get("deviceKey"), null);
        List<Rec> list = new ArrayList<>();
        for (Rec order : orders)
            if (has(driverKey) && (driverKey.equals(order.get("Driver1Guid")) || driverKey.equals(order.get("Driver2Guid"))))
                list.add(order);
        return ordersResult("GetAllOrdersResult", list, isOlderThanPlan(p.get("lastUpdate")));
    }

    /** AssignDriversToOrder: sets the order's drivers and, when asked, marks it approved. */
    void assignDriversToOrder(Rec p, Rec account) {
        Rec order = order(p.get("orderKey"));
        order.set("Driver1Guid", guid(p.get("driver1Key")));
        order.set("Driver2Guid", guid(p.get("driver2Key")));
        if ("true".equals(p.get("isApproved")))
            order.set("Approved", now());
        changed(order, account);
    }

    /**
     * CommitNotSavedOperations: applies the facts the app queued. A known operation takes the sent
     * arrival, start and finish dates and comment; an unknown stay is inserted into its order
     * before the operation it names as next. An order whose stops all have a finish date becomes
     * completed. Answers the truck's orders.
     */
    Rec commitNotSavedOperations(Rec p, Rec account) {
        String truckKey = has(p.get("truckId")) ? p.get("truckId") : truckOf(p.get("deviceKey"), account);
        recordGps(p.get("gpsStrings"), p.get("deviceKey"), truckKey);
        String driverKey = has(p.get("driverId")) ? p.get("driverId") : idOf(driverOf(account));
        for (Rec sent : p.items("operations")) {
            Rec operation = operation(sent.get("Id"));
            Rec order;
            if (operation != null) {
                order = order(operation.get("Order"));
                for (String date : new String[] {"RealArrivalDate", "RealStartDate", "RealFinishDate"})
                    if (sent.has(date))
                        operation.set(date, sent.get(date)).set(date + "Specified", "true");
                if (sent.has("Comment"))
                    operation.set("Comment", sent.get("Comment"));
            } else if (STAY_TYPE.equalsIgnoreCase(sent.get("OperationType")) && byId(orders, "Id", sent.get("Order")) != null) {
                order = order(sent.get("Order"));
                operation = insertStay(order, sent);
            } else {
                continue;
            }
            operation.set("LastModifier", driverKey);
            boolean done = true;
            for (Rec op : order.items("Operations"))
                if (!MOVEMENT_TYPE.equalsIgnoreCase(op.get("OperationType")) && !op.has("RealFinishDate"))
                    done = false;
            if (done)
                order.set("IsCompleted", "true").set("IsCompletedSpecified", "true");
            changed(order, account);
        }
        return ordersResult("CommitNotSavedOperationsResult", ordersOf(truckKey, p, account), true);
    }

    private Rec insertStay(Rec order, Rec sent) {
        Rec stay = new Rec("OnePointOperation");
        for (String field : new String[] {"Id", "Order", "OperationType", "Comment", "StopOperationDetail",
                "RequiredStartDate", "RequiredFinishDate", "ScheduledStartDate", "RealArrivalDate", "RealStartDate", "RealFinishDate"})
            stay.set(field, sent.get(field));
        stay.set("IsArrival", "false");
        long start = parseDate(sent.get("RequiredStartDate"));
        long finish = parseDate(sent.get("RequiredFinishDate"));
        if (start >= 0 && finish >= start)
            stay.set("Duration", String.valueOf((finish - start) / 60000)).set("DurationSpecified", "true");
        if (sent.child("LocationInfo") != null) {
            // An object the app sends without values (a stay has no organization) comes as an empty
            // element; WCF would answer its members, the app reads an empty one as text: left out.
            Rec location = sent.child("LocationInfo").copy();
            location.fields.values().removeIf(String::isEmpty);
            stay.add(location);
        }
        List<Rec> operations = order.ensureChild("Operations").children;
        Rec next = byId(operations, "Id", sent.get("NextOperationId"));
        int number = 1;
        for (Rec op : operations)
            number = Math.max(number, number(op) + 1);
        if (next != null) {
            number = number(next);
            for (Rec op : operations)
                if (number(op) >= number)
                    op.set("Number", String.valueOf(number(op) + 1));
        }
        stay.set("Number", String.valueOf(number)).set("NumberSpecified", "true");
        operations.add(stay);
        operations.sort(Comparator.comparingInt(BackendState::number));
        return stay;
    }

    private static int number(Rec operation) {
        return toInt(operation.get("Number"));
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** CreateWaybill: adds a document of the given type, named as the app shows it, to the order's operation. */
    Rec createWaybill(Rec p, Rec account) {
        Rec order = order(p.get("orderId"));
        Rec type = byId(dictionaries.items("DocumentTypeList"), "Id", p.get("documentTypeKey"));
        if (type == null)
            throw new Soap.Fault("Неизвестный тип документа: " + p.get("documentTypeKey"));
        List<Rec> waybills = order.ensureChild("Waybills").children;
        Rec driver = byId(drivers, "Id", p.get("driverId"));
        Rec waybill = new Rec("waybill").set("Id", UUID.randomUUID().toString())
                .set("Number", order.get("Number") + "/" + (waybills.size() + 1))
                .set("DocumentType", type.get("TextValue"))
                .set("WaybillStatus", dictionaries.items("WaybillStatusses").get(0).get("Id"))
                .set("Operation", key(p.get("operationId"))).set("Order", order.get("Id"))
                .set("Author", driver == null ? p.get("driverId") : driver.get("Name"))
                .set("CreationDate", has(p.get("creationDate")) ? p.get("creationDate") : now()).set("CreationDateSpecified", "true")
                .set("Comment", has(p.get("comment")) ? p.get("comment") : null);
        waybills.add(waybill);
        changed(order, account);
        return ordersResult("CreateWaybillResult", ordersOf(p.get("truckKey"), p, account), true);
    }

    /** ProcessWaybill: sets the document's mark (waybill status). */
    Rec processWaybill(Rec p, Rec account) {
        Rec waybill = waybill(p.get("waybillId"));
        if (byId(dictionaries.items("WaybillStatusses"), "Id", p.get("waybillStatusId")) == null)
            throw new Soap.Fault("Неизвестная отметка документа: " + p.get("waybillStatusId"));
        waybill.set("WaybillStatus", p.get("waybillStatusId"));
        changed(order(waybill.get("Order")), account);
        return ordersResult("ProcessWaybillResult", ordersOf(p.get("truckKey"), p, account), true);
    }

    /** SaveWaybill: sets the document's comment. */
    Rec saveWaybill(Rec p, Rec account) {
        Rec waybill = waybill(p.get("waybillId"));
        waybill.set("Comment", p.get("comment") == null ? "" : p.get("comment"));
        changed(order(waybill.get("Order")), account);
        return ordersResult("SaveWaybillResult", ordersOf(p.get("truckKey"), p, account), true);
    }

    /** SaveWaybillScan: keeps the document's scan, replacing an earlier one. */
    Rec saveWaybillScan(Rec p, Rec account) {
        Rec waybill = waybill(p.get("waybillId"));
        waybillScans.remove(byId(waybillScans, "WaybillId", waybill.get("Id")));
        waybillScans.add(new Rec("WaybillScan").set("WaybillId", waybill.get("Id"))
                .set("Extension", p.get("extension")).set("Scan", compact(p.get("scan"))));
        return ordersResult("SaveWaybillScanResult", ordersOf(p.get("truckKey"), p, account), true);
    }

    /** GetWaybillScan: the document's scan; no result when there is none. */
    Rec getWaybillScan(Rec p) {
        Rec scan = byId(waybillScans, "WaybillId", p.get("waybillId"));
        return scan == null ? null : scan.copy("GetWaybillScanResult");
    }

    /** GetRoute: a route of straight segments through the destinations' points, in their order. */
    Rec getRoute(Rec p) {
        Rec points = new Rec("Points");
        for (Rec destination : p.items("destinations")) {
            Rec latLng = destination.child("LatLng");
            if (latLng == null)
                continue;
            try {
                double lat = Double.parseDouble(latLng.get("Latitude"));
                double lon = Double.parseDouble(latLng.get("Longitude"));
                points.add(new Rec("LatLng").set("Latitude", String.valueOf(lat)).set("LatitudeSpecified", "true")
                        .set("Longitude", String.valueOf(lon)).set("LongitudeSpecified", "true"));
            } catch (RuntimeException e) {
                // a destination without coordinates is left out of the route
            }
        }
        return new Rec("GetRouteResult").set("Id", UUID.randomUUID().toString()).add(points);
    }

    private Rec ordersResult(String name, List<Rec> list, boolean withOrders) {
        Rec result = new Rec(name).set("LastUpdate", format(planVersion)).set("LastUpdateSpecified", "true");
        if (withOrders) {
            Rec ordersList = new Rec("Orders");
            ordersList.children.addAll(list);
            result.add(ordersList);
        }
        return result;
    }

    private List<Rec> ordersOfTruck(String truckKey) {
        List<Rec> list = new ArrayList<>();
        for (Rec order : orders)
            if (truckKey != null && truckKey.equals(order.get("Truck")))
                list.add(order);
        return list;
    }

    /** The orders of the given truck, else of the device's truck, else the caller's own orders. */
    private List<Rec> ordersOf(String truckKey, Rec p, Rec account) {
        if (byId(trucks, "TruckId", truckKey) == null)
            truckKey = truckOf(p.get("deviceKey"), account);
        if (truckKey != null)
            return ordersOfTruck(truckKey);
        String driverKey = idOf(driverOf(account));
        List<Rec> list = new ArrayList<>();
        for (Rec order : orders)
            if (driverKey != null && (driverKey.equals(order.get("Driver1Guid")) || driverKey.equals(order.get("Driver2Guid"))))
                list.add(order);
        return list;
    }

    private boolean isOlderThanPlan(String lastUpdate) {
        return parseDate(lastUpdate) < planVersion;
    }

    /** Marks a change of the plan: the order's modification and a newer plan version. */
    private void changed(Rec order, Rec account) {
        planVersion = Math.max(System.currentTimeMillis(), planVersion + 1);
        order.set("LastModifiedDate", format(planVersion)).set("LastModifiedDateSpecified", "true");
        order.set("LastModifier", idOf(driverOf(account)));
    }

    /** Marks a change made outside the app (e.g. by a test editing an order). */
    public void planChanged() {
        planVersion = Math.max(System.currentTimeMillis(), planVersion + 1);
    }

    private Rec order(String id) {
        Rec order = byId(orders, "Id", id);
        if (order == null)
            throw new Soap.Fault("Заявка не найдена: " + id);
        return order;
    }

    private Rec operation(String id) {
        for (Rec order : orders) {
            Rec operation = byId(order.items("Operations"), "Id", id);
            if (operation != null)
                return operation;
        }
        return null;
    }

    private Rec waybill(String id) {
        for (Rec order : orders) {
            Rec waybill = byId(order.items("Waybills"), "Id", id);
            if (waybill != null)
                return waybill;
        }
        throw new Soap.Fault("Документ не найден: " + id);
    }

    /** GPS strings joined with '=', each "time|latitude|longitude|". */
    private void recordGps(String gpsStrings, String deviceKey, String truckKey) {
        if (gpsStrings == null)
            return;
        for (String point : gpsStrings.split("=")) {
            String[] parts = point.split("\\|");
            if (parts.length >= 3)
                gpsPoints.add(new Rec("GpsPoint").set("DeviceKey", deviceKey).set("TruckKey", truckKey)
                        .set("Time", parts[0]).set("Latitude", parts[1]).set("Longitude", parts[2]).set("Received", now()));
        }
    }

    // ---------------------------------------------------------------- messages

    /**
     * SendMessage: stores the driver's message (a resend with the same key replaces it). Its
     * documents follow through SendMessageDocument.
     */
    void sendMessage(Rec p) {
        Rec message = byId(messages, "Id", p.get("messageKey"));
        if (message == null) {
            message = new Rec("Message");
            messages.add(message);
        }
        fillMessage(message, p, p.get("messageKey"));
        message.set("IsExistDocument", String.valueOf(toInt(p.get("documentsCount")) > 0));
    }

    /** sendMessage (the older operation): a message with at most one document in the same call. */
    void sendMessageWithDocument(Rec p) {
        Rec message = fillMessage(new Rec("Message"), p, UUID.randomUUID().toString());
        messages.add(message);
        boolean hasDocument = has(compact(p.get("document")));
        message.set("IsExistDocument", String.valueOf(hasDocument));
        if (hasDocument)
            messageDocuments.add(new Rec("Photo").set("Id", UUID.randomUUID().toString()).set("MessageKey", message.get("Id"))
                    .set("Name", p.get("documentName")).set("Extension", p.get("extension"))
                    .set("CreationDate", p.get("documentCreationDate")).set("Data", compact(p.get("document"))));
    }

    private Rec fillMessage(Rec message, Rec p, String id) {
        Rec sender = byId(drivers, "Id", p.get("userKey"));
        message.set("Id", id).set("DateCreation", now()).set("DateCreationSpecified", "true")
                .set("SenderKey", p.get("userKey") == null ? "" : p.get("userKey"))
                .set("SenderFirstName", sender == null ? "" : sender.get("Name")).set("SenderSecondName", "").set("SenderLastName", "")
                .set("SenderCategory", sender == null ? "" : sender.get("ReceiverType"))
                .set("SenderTruckKey", key(p.get("truckKey")))
                .set("ReceiverTypeKey", p.get("receiverTypeKey")).set("Text", p.get("text") == null ? "" : p.get("text"))
                .set("OperationKey", key(p.get("operationKey"))).set("MessageTypeKey", key(p.get("messageTypeKey")))
                .set("IsDelivered", "false").set("IsRead", "false").set("ForAllTrucks", "false");
        return message;
    }

    /** SendMessageDocument: stores one document of a message sent before. */
    void sendMessageDocument(Rec p) {
        Rec message = byId(messages, "Id", p.get("messageKey"));
        if (message == null)
            throw new Soap.Fault("Сообщение не найдено: " + p.get("messageKey"));
        messageDocuments.add(new Rec("Photo").set("Id", UUID.randomUUID().toString()).set("MessageKey", message.get("Id"))
                .set("Name", p.get("documentName")).set("Extension", p.get("documentExtension"))
                .set("CreationDate", p.get("documentCreationDate")).set("Data", compact(p.get("document"))));
        message.set("IsExistDocument", "true");
    }

    /** GetMessagesByTruckKey: messages to or from the truck or the driver, newer than lastUpdatedTime. */
    Rec getMessagesByTruckKey(Rec p) {
        String truckKey = p.get("truckKey");
        String driverKey = p.get("driverKey");
        List<Rec> list = new ArrayList<>();
        for (Rec m : messages)
            if (same(truckKey, m.get("ReceiverTruckKey")) || same(truckKey, m.get("SenderTruckKey"))
                    || "true".equals(m.get("ForAllTrucks")) || isToOrFromDriver(m, driverKey))
                list.add(m);
        return messagesResult("GetMessagesByTruckKeyResult", list, p.get("lastUpdatedTime"));
    }

    /** GetMessagesByDriverKey: messages to or from the driver or to all of the driver's kind. */
    Rec getMessagesByDriverKey(Rec p) {
        String driverKey = p.get("driverKey");
        Rec driver = byId(drivers, "Id", driverKey);
        List<Rec> list = new ArrayList<>();
        for (Rec m : messages)
            if (isToOrFromDriver(m, driverKey) || "true".equals(m.get("ForAllTrucks"))
                    || (driver != null && driver.get("ReceiverType").equals(m.get("ReceiverTypeKey"))
                        && !m.has("ReceiverTruckKey") && !m.has("ReceiverDriverKey")))
                list.add(m);
        return messagesResult("GetMessagesByDriverKeyResult", list, p.get("lastUpdatedTime"));
    }

    private static boolean isToOrFromDriver(Rec message, String driverKey) {
        return same(driverKey, message.get("ReceiverDriverKey")) || same(driverKey, message.get("SenderKey"));
    }

    private Rec messagesResult(String name, List<Rec> list, String lastUpdatedTime) {
        long since = parseDate(lastUpdatedTime);
        Rec result = new Rec(name);
        Rec newer = new Rec("Messages");
        for (Rec m : list)
            if (parseDate(m.get("DateCreation")) > since)
                newer.add(m.copy());
        newer.children.sort(Comparator.comparing(m -> m.get("DateCreation")));
        return result.add(newer);
    }

    /** ChangeStatusMessage: marks messages delivered or read (read implies delivered). */
    void changeStatusMessage(Rec p) {
        for (Rec change : p.items("changes")) {
            Rec message = byId(messages, "Id", change.get("MessageId"));
            if (message == null)
                continue;
            if ("IsRead".equals(change.get("Status")))
                message.set("IsRead", "true").set("IsReadSpecified", "true");
            if ("IsRead".equals(change.get("Status")) || "IsDelivered".equals(change.get("Status")))
                message.set("IsDelivered", "true").set("IsDeliveredSpecified", "true");
        }
    }

    /** GetMessageDocumentsByMessageKey: the message's documents without their content. */
    Rec getMessageDocumentsByMessageKey(Rec p) {
        Rec result = new Rec("GetMessageDocumentsByMessageKeyResult");
        for (Rec document : messageDocuments)
            if (document.get("MessageKey").equals(p.get("messageKey")))
                result.add(document.copy().set("Data", null).set("CreationDate", null));
        return result;
    }

    /** GetMessageDocumentByKey: one document with its content; no result when unknown. */
    Rec getMessageDocumentByKey(Rec p) {
        Rec document = byId(messageDocuments, "Id", p.get("messageDocumentKey"));
        return document == null ? null : document.copy("GetMessageDocumentByKeyResult").set("CreationDate", null);
    }

    /** GetMessagePhoto: the first document of a message, with its content. */
    Rec getMessagePhoto(Rec p) {
        Rec document = byId(messageDocuments, "MessageKey", p.get("messageKey"));
        return document == null ? null : document.copy("GetMessagePhotoResult").set("CreationDate", null);
    }

    // ---------------------------------------------------------------- truck costs

    /**
     * GetCostTrucks: the costs of the device's truck; in waybill mode only those of its current
     * shift.
     */
    Rec getCostTrucks(Rec p, Rec account) {
        String truckKey = truckOf(p.get("deviceKey"), account);
        Rec shift = truckKey == null ? null : byId(shifts, "TruckKey", truckKey);
        boolean shiftOnly = "true".equals(p.get("isWaybillRequired"));
        Rec list = new Rec("CostTrucks");
        for (Rec cost : costTrucks)
            if (truckKey != null && truckKey.equals(cost.get("TruckKey"))
                    && (!shiftOnly || (shift != null && shift.get("StateOfResourceKey").equals(cost.get("ShiftKey")))))
                list.add(cost.copy());
        return new Rec("GetCostTrucksResult").add(list);
    }

    /** CreateCostTruckDocument: keeps a photo of a cost (the cost itself follows). */
    String createCostTruckDocument(Rec p) {
        if (!has(p.get("waybillKey")) || !has(p.get("costKey")) || !has(compact(p.get("scan"))))
            return "false";
        costDocuments.add(new Rec("CostTruckDocument").set("Id", p.get("waybillKey")).set("CostKey", p.get("costKey"))
                .set("OrderKey", p.get("orderKey")).set("OperationKey", p.get("operationKey"))
                .set("Name", p.get("name")).set("Extension", p.get("extension")).set("Data", compact(p.get("scan"))));
        return "true";
    }

    /**
     * CreateCostTruck: a new cost of the device's truck and current shift, named from the
     * dictionaries; false for an unknown cost type, currency or supervisor, a used key or a bad
     * value.
     */
    String createCostTruck(Rec p, Rec account) {
        Rec type = byId(dictionaries.items("CostTypes"), "Id", p.get("costKey"));
        Rec currency = byId(dictionaries.items("CourseCurrencies"), "Id", p.get("currencyKey"));
        Rec superviser = byId(dictionaries.items("TruckUsers"), "Id", p.get("superviserKey"));
        String truckKey = truckOf(p.get("deviceKey"), account);
        if (type == null || currency == null || (has(p.get("superviserKey")) && superviser == null) || truckKey == null
                || !has(p.get("costTruckKey")) || byId(costTrucks, "Id", p.get("costTruckKey")) != null)
            return "false";
        double value;
        try {
            value = Double.parseDouble(p.get("value"));
        } catch (RuntimeException e) {
            return "false";
        }
        Rec shift = byId(shifts, "TruckKey", truckKey);
        Rec order = byId(orders, "Id", p.get("orderKey"));
        costTrucks.add(new Rec("CostTruck").set("Id", p.get("costTruckKey")).set("CostDateTime", now())
                .set("ShiftKey", shift == null ? null : shift.get("StateOfResourceKey")).set("TruckKey", truckKey)
                .set("CostId", type.get("Id")).set("Name", type.get("TextValue")).set("CostValue", String.valueOf(value))
                .set("DriverKey", idOf(driverOf(account))).set("Comment", p.get("comment"))
                .set("CourseCurrencyKey", currency.get("Id")).set("Currency", currency.get("TextValue"))
                .set("OrderKey", order == null ? null : order.get("Id")).set("OrderNumber", order == null ? null : order.get("Number"))
                .set("Status", "0")
                .set("SuperviserKey", superviser == null ? null : superviser.get("Id"))
                .set("SuperviserName", superviser == null ? null : superviser.get("TextValue")));
        return "true";
    }

    /** DeleteCostTruck: removes a cost not yet accepted (Status 0) with its photos. */
    String deleteCostTruck(Rec p) {
        Rec cost = byId(costTrucks, "Id", p.get("id"));
        if (cost == null || !"0".equals(cost.get("Status")))
            return "false";
        costTrucks.remove(cost);
        for (Iterator<Rec> i = costDocuments.iterator(); i.hasNext(); )
            if (cost.get("Id").equals(i.next().get("CostKey")))
                i.remove();
        return "true";
    }

    // ---------------------------------------------------------------- helpers

    /** The first object whose field equals the value (case ignored, as keys are GUIDs), or null. */
    static Rec byId(List<Rec> list, String field, String value) {
        if (value == null)
            return null;
        for (Rec rec : list)
            if (value.equalsIgnoreCase(rec.get(field)))
                return rec;
        return null;
    }

    /** Equal non-empty keys (case ignored). */
    private static boolean same(String key, String other) {
        return has(key) && key.equalsIgnoreCase(other);
    }

    private static boolean has(String text) {
        return text != null && !text.isEmpty();
    }

    private static String idOf(Rec rec) {
        return rec == null ? null : rec.get("Id");
    }

    /** A key as sent, or null for none (empty or the empty GUID the app sends instead). */
    private static String key(String key) {
        return has(key) && !EMPTY_UUID.equals(key) ? key : null;
    }

    /** A key as a Guid field carries it: the empty GUID for none. */
    private static String guid(String key) {
        return key(key) == null ? EMPTY_UUID : key;
    }

    /** Base64 text without the line breaks the app's encoder puts in. */
    private static String compact(String base64) {
        return base64 == null ? null : base64.replaceAll("\\s", "");
    }

    /** Now as the app writes dates: UTC, "yyyy-MM-ddTHH:mm:ss.SSS". */
    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return STAMP.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    /** A UTC date "yyyy-MM-ddTHH:mm:ss[.f]" (anything after it ignored) in ms; -1 if unreadable. */
    static long parseDate(String text) {
        if (text == null)
            return -1;
        Matcher m = DATE.matcher(text);
        if (!m.lookingAt())
            return -1;
        return LocalDateTime.parse(m.group()).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
