/*
 * Stand-in for the app's ShippingDataService backend, written for this project: the SOAP 1.2
 * endpoint /ShippingDataService/BasicBindTransBasicMes answering the operations the app calls from
 * the state in BackendState (loaded from stubs/server/data/backend.xml).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads each request (gzip'd as the app sends it, or plain), checks the WS-Security login of the
 * header against the accounts of the data, runs the operation on the state and answers its result,
 * or a SOAP fault with HTTP 500.
 */
public class Backend implements HttpHandler {
    public static final String PATH = "/ShippingDataService/BasicBindTransBasicMes";
    private static final String ACTION_PREFIX = Soap.NAMESPACE + "IShippingDataService/";

    private final BackendState state;

    public Backend(BackendState state) {
        this.state = state;
    }

    public BackendState state() {
        return state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body = Soap.readAll(exchange.getRequestBody());
            boolean gzip = Soap.isGzip(body);
            String operation = "?";
            String xml;
            int status = 200;
            try {
                Soap.Request request = Soap.read(gzip ? Soap.gunzip(body) : body);
                operation = request.operation;
                synchronized (state) {
                    xml = call(request);
                }
            } catch (Soap.Fault fault) {
                status = 500;
                xml = Soap.fault(fault);
                System.out.println("backend: " + operation + " fault: " + fault.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                xml = Soap.fault(new Soap.Fault(e.toString(), false));
            }
            byte[] answer = xml.getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                answer = Soap.gzip(answer);
                exchange.getResponseHeaders().set("Content-Type", "application/x-gzip");
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
            }
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** Checks the header and runs the operation; returns the answer envelope. */
    private String call(Soap.Request request) {
        String op = request.operation;
        Rec p = request.params;
        if (request.action != null && !request.action.equals(ACTION_PREFIX + op))
            throw new Soap.Fault("The Action header " + request.action + " does not name the operation " + op);
        // InitDriverSession carries the logins in its body and checks them itself.
        Rec account = null;
        if (!op.equals("InitDriverSession")) {
            account = state.account(request.username, request.password);
            if (account == null)
                throw new Soap.Fault("Неверное имя пользователя или пароль: " + request.username);
        }
        state.seen(p);
        switch (op) {
            case "InitDriverSession":
                return Soap.answer(op, state.initDriverSession(p), null);
            case "GetTruckListByString":
                return Soap.answer(op, state.getTruckListByString(p), null);
            case "GetDeviceInformation":
                return Soap.answer(op, null, state.getDeviceInformation(p));
            case "SaveDeviceInformation":
                state.saveDeviceInformation(p);
                return Soap.answer(op, null, null);
            case "UpdateMobileInformation":
                state.updateMobileInformation(p);
                return Soap.answer(op, null, null);
            case "SaveErrorReport":
                return Soap.answer(op, null, state.saveErrorReport(p));
            case "UpdateStateOfResource":
                return Soap.answer(op, state.updateStateOfResource(p, account), null);
            case "GetAllOrders":
                return Soap.answer(op, state.getAllOrders(p), null);
            case "GetAllOrdersByTruck":
                return Soap.answer(op, state.getAllOrdersByTruck(p), null);
            case "AssignDriversToOrder":
                state.assignDriversToOrder(p, account);
                return Soap.answer(op, null, null);
            case "CommitNotSavedOperations":
                return Soap.answer(op, state.commitNotSavedOperations(p, account), null);
            case "CreateWaybill":
                return Soap.answer(op, state.createWaybill(p, account), null);
            case "ProcessWaybill":
                return Soap.answer(op, state.processWaybill(p, account), null);
            case "SaveWaybill":
                return Soap.answer(op, state.saveWaybill(p, account), null);
            case "SaveWaybillScan":
                return Soap.answer(op, state.saveWaybillScan(p, account), null);
            case "GetWaybillScan":
                return Soap.answer(op, state.getWaybillScan(p), null);
            case "GetRoute":
                return Soap.answer(op, state.getRoute(p), null);
            case "SendMessage":
                state.sendMessage(p);
                return Soap.answer(op, null, null);
            case "sendMessage":
                state.sendMessageWithDocument(p);
                return Soap.answer(op, null, null);
            case "SendMessageDocument":
                state.sendMessageDocument(p);
                return Soap.answer(op, null, null);
            case "GetMessagesByTruckKey":
                return Soap.answer(op, state.getMessagesByTruckKey(p), null);
            case "GetMessagesByDriverKey":
                return Soap.answer(op, state.getMessagesByDriverKey(p), null);
            case "ChangeStatusMessage":
                state.changeStatusMessage(p);
                return Soap.answer(op, null, null);
            case "GetMessageDocumentsByMessageKey":
                return Soap.answer(op, state.getMessageDocumentsByMessageKey(p), null);
            case "GetMessageDocumentByKey":
                return Soap.answer(op, state.getMessageDocumentByKey(p), null);
            case "GetMessagePhoto":
                return Soap.answer(op, state.getMessagePhoto(p), null);
            case "GetCostTrucks":
                return Soap.answer(op, state.getCostTrucks(p, account), null);
            case "CreateCostTruck":
                return Soap.answer(op, null, state.createCostTruck(p, account));
            case "CreateCostTruckDocument":
                return Soap.answer(op, null, state.createCostTruckDocument(p));
            case "DeleteCostTruck":
                return Soap.answer(op, null, state.deleteCostTruck(p));
            default:
                throw new Soap.Fault("Unknown operation " + op);
        }
    }
}
