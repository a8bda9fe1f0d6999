/*
 * Calls a SOAP 1.2 shipping service for one device. Each public operation builds a request,
 * attaches WS-Security and WS-Addressing headers from getSecurityHeader, sends the envelope to
 * address:port, and records the outcome in a response object rather than letting a call exception
 * escape. Every operation comes as a pair: a short overload that passes null headers, and a full
 * overload. The full overload uses GzipHttpTransportSE when given a header list and
 * HttpsTransportSE otherwise. A SoapFault or a caught exception sets errorOccurred, and only a
 * SocketTimeoutException also sets connectionLost. For query operations, a non-empty body has its
 * first property wrapped in a result object. State shared by all calls is the constructor's
 * address, port and first-driver credentials, the millisecond timeOut, and the optional
 * eventHandler that is told of each caught failure.
 */
package com.FensaLio.WebServices.ShippingDataService;

import android.content.Context;
import android.provider.Settings;

import com.FensaLio.WebServices.marshals.MarshalDouble;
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

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import ru.kg.mobilest.connection.GzipHttpTransportSE;
import ru.kg.mobilest.helpers.Utils;

public class ShippingDataService {
    /**
     * Optional listener. Every SoapFault branch and every catch block checks it for null before
     * calling FensaLioFinishedWithException. Leaving it unset only silences the notifications; the
     * response flags are still filled in.
     */
    public IFensaLioEvents eventHandler;
    private final Context context;
    private final String BINDING = "/ShippingDataService/BasicBindTransBasicMes";
    /**
     * Middle segment of every SOAPAction and WS-Addressing Action value. For GetRoute, both become
     * the service namespace followed by "IShippingDataService/GetRoute".
     */
    private final String INTERFACE_NAME = "IShippingDataService/";
    /**
     * Read only by getSecurityHeader for the Action header. The request element namespace and the
     * SOAPAction passed to call() are string literals in each method, so changing this field
     * alters the Action header alone and can make it disagree with the SOAPAction.
     */
    public String NAMESPACE = "http://www.company.example/";
    public String url = "";
    /**
     * Timeout in milliseconds, handed to each transport when it is created. The default 25000
     * means 25 seconds. Because every call builds a new transport, a change through setTimeOut
     * applies to the next call only.
     */
    public int timeOut = 25000;
    public WS_Enums.SoapProtocolVersion soapVersion;
    private String address;
    /**
     * First-driver credentials, fixed at construction. They are used in the security header of
     * every operation except InitDriverSession, which uses the caller's login, and
     * GetTruckListByString, which uses the class constants below.
     */
    private final String driver1Login;
    private final String driver1Password;
    private int port;
    /**
     * Fixed credential pair used only by GetTruckListByString. That lets the truck list be queried
     * without relying on the first driver's login.
     */
    private static final String LOGIN_DICTIONARIES_INIT = "Driver";
    private static final String PASSWORD_DICTIONARIES_INIT = "PLACEHOLDER_PASSWORD";

    /**
     * Only stores its arguments; no network access happens here. The context is kept so that
     * getDeviceId can reach the content resolver on each request that carries a deviceKey.
     */
    public ShippingDataService(Context context, String address, int port, String driver1Login, String driver1Password) {
        this.context = context;
        this.address = address;
        this.port = port;
        this.driver1Login = driver1Login;
        this.driver1Password = driver1Password;
    }

    /**
     * Converts seconds to milliseconds, so setTimeOut(30) stores 30000. The product is computed in
     * int, so inputs above 2147483 seconds overflow and wrap. Zero stores 0, which the transports
     * receive unchanged.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut * 1000;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns exactly three header elements in a fixed order: Security (holding the username
     * token), Action and To. The methodName argument becomes the last segment of the Action value,
     * so it has to match the operation the envelope's body calls.
     */
    private Element[] getSecurityHeader(String login, String password, String methodName) {
        Element[] header = new Element[3];
        // The WSSE Security element is marked mustUnderstand="1". Under SOAP rules, a receiver
        // that cannot process it must return a fault instead of quietly ignoring it.
        header[0] = new Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security");
        header[0].setAttribute(null, "mustUnderstand", "1");

        // Action value is NAMESPACE + INTERFACE_NAME + methodName. For "GetCostTrucks" that is the
        // namespace followed by "IShippingDataService/GetCostTrucks". It is also marked
        // mustUnderstand.
        Element EactionPart = new Element().createElement("http://www.w3.org/2005/08/addressing", "Action");
        EactionPart.addChild(Node.TEXT, NAMESPACE + INTERFACE_NAME + methodName);
        EactionPart.setAttribute(null, "mustUnderstand", "1");
        header[1] = EactionPart;

        // To value is built from the same address, port and BINDING the transport connects to.
        // Changing any of those fields between building the header and making the call would make
        // the two disagree.
        Element EtoPart = new Element().createElement("http://www.w3.org/2005/08/addressing", "To");
        EtoPart.addChild(Node.TEXT, "https://" + address + ":" + port + BINDING);
        EtoPart.setAttribute(null, "mustUnderstand", "1");
        header[2] = EtoPart;

        // UsernameToken is nested inside the Security element and holds a Username child and a
        // Password child. The password goes in as a plain text node; no digest, nonce or timestamp
        // is added here.
        Element security = new Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "UsernameToken");
        header[0].addChild(Node.ELEMENT, security);
        Element username = new Element().createElement(null, "n0:Username");
        username.addChild(Node.IGNORABLE_WHITESPACE, login);
        security.addChild(Node.ELEMENT, username);
        Element pass = new Element().createElement(null, "n0:Password");
        pass.addChild(Node.TEXT, password);
        security.addChild(Node.ELEMENT, pass);

        return header;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the stored context each time it is called, with no
     * caching. Most operations add the result as the deviceKey property, so every request from one
     * device carries the same identifier.
     */
    private String getDeviceId()
    {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			driverLogin - Логин водителя 1 для которого происходит инициализация
     * 			driverPassword - Пароль водителя 1 для которого происходит инициализация
     * 			partnerLogin - Логин водителя 2 для которого происходит инициализация
     * 			partnerPassword - Пароль водителя 2 для которого происходит инициализация
     * 		Выходные параметры:
     * 			BusinessSessionInitData - данные для начала работы водителя
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public DriverSessionResponse InitDriverSession(String driverLogin, String driverPassword, String partnerLogin, String partnerPassword, boolean isWaybillRequired, String truckKey)
    {
        // The short overload passes null for httpHeaders, which sends the request through
        // HttpsTransportSE instead of GzipHttpTransportSE.
        return InitDriverSession(driverLogin, driverPassword, partnerLogin, partnerPassword, isWaybillRequired, truckKey, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			driverLogin - Логин водителя 1 для которого происходит инициализация
     * 			driverPassword - Пароль водителя 1 для которого происходит инициализация
     * 			partnerLogin - Логин водителя 2 для которого происходит инициализация
     * 			partnerPassword - Пароль водителя 2 для которого происходит инициализация
     * 		Выходные параметры:
     * 			BusinessSessionInitData - данные для начала работы водителя
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public DriverSessionResponse InitDriverSession(String driverLogin, String driverPassword, String partnerLogin, String partnerPassword, boolean isWaybillRequired, String truckKey, List<HeaderProperty> httpHeaders)
    {
        // A fresh SOAP 1.2 envelope is built per call, so no serializer state carries over between
        // requests.
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        // ksoap2 settings: implicitTypes drops the xsi:type attributes, setAddAdornments(false)
        // drops the id and root attributes ksoap2 would otherwise add, and dotNet makes the
        // serializer follow the .NET element conventions.
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = true;
        // Unlike the other operations, the header here uses the credentials passed in, not
        // driver1Login and driver1Password. This lets a session be started for a driver other than
        // the one the instance was built with.
        envelope.headerOut = getSecurityHeader(driverLogin, driverPassword, "InitDriverSession");

        SoapObject request = new SoapObject("http://www.company.example/", "InitDriverSession");
        request.addProperty("driverLogin", driverLogin);
        request.addProperty("driverPassword", driverPassword);
        // The partner's credentials travel under the element names driver2Login and
        // driver2Password, even though the Java parameters are named partnerLogin and
        // partnerPassword.
        request.addProperty("driver2Login", partnerLogin);
        request.addProperty("driver2Password", partnerPassword);
        request.addProperty("isWaybillRequired", isWaybillRequired);
        request.addProperty("truckKey", truckKey);
        // The deviceKey is read at request time from ANDROID_ID; the caller does not supply it.
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);

        DriverSessionResponse response = new DriverSessionResponse();

        try {
            // Any non-null list, even an empty one, selects GzipHttpTransportSE with those
            // headers. Null selects a plain HttpsTransportSE. Both transports are created per call
            // with the current address, port, BINDING and timeOut.
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "InitDriverSession", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "InitDriverSession", envelope);
            }
            // After call() returns, bodyIn holds either a SoapFault or the decoded response body.
            // The fault case is checked first, so the cast below only runs on non-fault bodies.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                // The fault string is wrapped in a plain Exception so the handler receives the
                // same callback type as for thrown errors. connectionLost stays false because the
                // server did answer.
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
                response.setDriverSession(null);
            }
            else {
                // If the body is neither a SoapFault nor a SoapObject, this cast throws
                // ClassCastException. The catch below then reports it as an error with
                // connectionLost false.
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                // An empty body is not treated as an error: errorOccurred is false and the session
                // is null. Callers therefore have to check both the flag and the session to tell a
                // failure from an empty answer.
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    // Only property 0 is read. Its SoapObject is handed to
                    // BusinessSessionInitData, which parses the session fields from it.
                    response.setDriverSession(new BusinessSessionInitData(j));
                }
                else {
                    response.setDriverSession(null);
                }
            }
        } catch (Exception e) {
            // Catches every exception from the transport and from parsing. Only
            // SocketTimeoutException counts as a lost connection, so errors such as an unknown
            // host or a refused connection are reported with connectionLost false.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            response.setErrorOccurred(true);
            response.setDriverSession(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to assign drivers to order
     *
     * 		Параметры входные:
     * 			orderKey - ключ заказа
     * 			driver1Key - ключ водителя 1
     * 			driver2Key - ключ водителя 2
     * 		Параметры выходные: нет
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public AssignDriversResponse AssignDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved)
    {
        // The short overload passes null headers, so it uses HttpsTransportSE.
        return AssignDriversToOrder(orderKey, driver1Key, driver2Key, isApproved, null);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to assign drivers to order
     *
     * 		Параметры входные:
     * 			orderKey - ключ заказа
     * 			driver1Key - ключ водителя 1
     * 			driver2Key - ключ водителя 2
     * 		Параметры выходные: нет
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public AssignDriversResponse AssignDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12 );
        // Same envelope settings as InitDriverSession, with adornments switched off and the .NET
        // conventions on.
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "AssignDriversToOrder");
        request.addProperty("orderKey", orderKey);
        // Both driver keys must be non-null, because equals("") is called on them before the try
        // block and a null would throw straight to the caller. An empty string is replaced with
        // Utils.EmptyUUID, so an order with no second driver still sends a well-formed key.
        if (driver1Key.equals("")) {
            request.addProperty("driver1Key", Utils.EmptyUUID);
        }
        else {
            request.addProperty("driver1Key", driver1Key);
        }
        if (driver2Key.equals("")) {
            request.addProperty("driver2Key", Utils.EmptyUUID);
        }
        else {
            request.addProperty("driver2Key", driver2Key);
        }
        request.addProperty("isApproved", isApproved);

        envelope.setOutputSoapObject(request);
        // The header is set after the body. The order does not matter, since the envelope reads
        // both only when call() serializes it.
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "AssignDriversToOrder");

        AssignDriversResponse response = new AssignDriversResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "AssignDriversToOrder", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "AssignDriversToOrder", envelope);
            }
            // Success is recorded whenever call() returns without throwing; envelope.bodyIn is not
            // read here. The assignment is reported as created without checking any server result.
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
            response.setAssignCreated(true);
        } catch (Exception e) {
            // A timeout marks connectionLost true so callers can retry later. Any other exception
            // leaves connectionLost false and assignCreated false.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            response.setErrorOccurred(true);
            response.setAssignCreated(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Функция возвращает список тягачей, по введенной части госрегномера
     * 		Параметры входные:
     * 			truckName - часть госрегномера
     * 		Параметры выходные:
     * 			список тягачей
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public TruckListResponse GetTruckListByString(String truckName)
    {
        // The short overload forwards null headers, so it uses HttpsTransportSE.
        return GetTruckListByString(truckName, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Функция возвращает список тягачей, по введенной части госрегномера
     * 		Параметры входные:
     * 			truckName - часть госрегномера
     * 		Параметры выходные:
     * 			список тягачей
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public TruckListResponse GetTruckListByString(String truckName, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        // setAddAdornments is not called here, so the envelope keeps ksoap2's default adornment
        // setting, unlike InitDriverSession.
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "GetTruckListByString");
        request.addProperty("truckName", truckName);
        envelope.setOutputSoapObject(request);
        // Uses the fixed class credentials rather than the driver's, so this lookup works even
        // when driver1Login belongs to a driver not yet known to the service.
        envelope.headerOut = getSecurityHeader(LOGIN_DICTIONARIES_INIT, PASSWORD_DICTIONARIES_INIT, "GetTruckListByString");
        // skipNullProperties is read only when call() serializes the envelope, so setting it after
        // setOutputSoapObject still works. A null truckName is then left out of the request
        // instead of being sent as nil.
        envelope.skipNullProperties=true;

        TruckListResponse response = new TruckListResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetTruckListByString", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "GetTruckListByString", envelope);
            }
            // Same fault-or-body split as InitDriverSession: a fault becomes an Exception for the
            // handler, and errorOccurred is set with a null list.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
                response.setTruckList(null);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                // A non-empty body has its first property parsed by VectorTruck. An empty body
                // gives a null list with errorOccurred false.
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setTruckList(new VectorTruck(j));
                }
                else {
                    response.setTruckList(null);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            // Besides notifying the handler, the stack trace is printed, so failures show up in
            // the log even when no handler is set.
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setTruckList(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            }
            else {
                response.setConnectionLost(false);
            }
        }
        return response;

    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to send message to another user
     *
     * 		Параметры входные:
     *          userKey String
     *          text String
     *          truckKey String
     *          receiverTypeKey String
     *          document
     *          operationKey String
     *          messageTypeKey String
     *          documentName String
     *          extension String
     *          documentCreationDate String
     * 		Параметры выходные:
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public SendMessageResponse SendMessage(String userKey, String truckKey, String receiverTypeKey, String text, VectorByte document,
                                           String operationKey, String messageTypeKey, String documentName, String extension,
                                           String documentCreationDate)
    {
        // The short overload passes null headers. Like the full overload, it requires a non-null
        // document.
        return SendMessage(userKey, truckKey, receiverTypeKey, text, document,
                operationKey, messageTypeKey, documentName, extension,
                documentCreationDate, null);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to send message to another user
     *
     * 		Параметры входные:
     *          userKey String
     *          text String
     *          truckKey String
     *          receiverTypeKey String
     *          document
     *          operationKey String
     *          messageTypeKey String
     *          documentName String
     *          extension String
     *          documentCreationDate String
     * 		Параметры выходные:
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public SendMessageResponse SendMessage(String userKey, String truckKey, String receiverTypeKey, String text, VectorByte document,
                                           String operationKey, String messageTypeKey, String documentName, String extension,
                                           String documentCreationDate, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        // No setAddAdornments call here, so ksoap2's default adornments apply to this request.
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The request element, the Action header and the SOAPAction all use lowercase
        // "sendMessage" here, while the other message overload uses "SendMessage" throughout.
        // Within each method the three spellings match and should be changed together.
        SoapObject request = new SoapObject("http://www.company.example/", "sendMessage");
        request.addProperty("userKey", userKey);
        // A null or empty truckKey is sent as Utils.EmptyUUID. The same rule applies to
        // operationKey and messageTypeKey below, so those three keys always carry a value. userKey
        // and receiverTypeKey are sent as given.
        if (truckKey == null || truckKey.equals(""))
            request.addProperty("truckKey",  Utils.EmptyUUID);
        else
            request.addProperty("truckKey",  truckKey);
        request.addProperty("receiverTypeKey", receiverTypeKey);
        request.addProperty("text", text);
        // document.toString() runs before the try block, so a null document throws
        // NullPointerException to the caller instead of producing an error response. The text form
        // returned by VectorByte is what goes over the wire.
        request.addProperty("document", document.toString());
        if (operationKey == null || operationKey.equals(""))
            request.addProperty("operationKey",  Utils.EmptyUUID);
        else
            request.addProperty("operationKey",  operationKey);
        if (messageTypeKey == null || messageTypeKey.equals(""))
            request.addProperty("messageTypeKey",  Utils.EmptyUUID);
        else
            request.addProperty("messageTypeKey",  messageTypeKey);
        request.addProperty("documentName", documentName);
        request.addProperty("extension", extension);
        request.addProperty("documentCreationDate", documentCreationDate);
        // The paired Specified flag is always sent as true, telling the service the date is
        // present. With skipNullProperties on, a null documentCreationDate is still omitted from
        // the request itself.
        request.addProperty("documentCreationDateSpecified", Boolean.valueOf(true));

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "sendMessage");

        // deviceKey is added after setOutputSoapObject. The envelope keeps a reference to this
        // same request object, so the property is still serialized when call() runs.
        request.addProperty("deviceKey", getDeviceId());

        envelope.skipNullProperties=true;

        SendMessageResponse response = new SendMessageResponse();
        try {
            if( httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "sendMessage", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "sendMessage", envelope);
            }
            // Success is recorded as soon as call() returns; the response body is not examined, so
            // messageSent reflects only that the exchange completed without an exception.
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
            response.setMessageSent(true);
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setMessageSent(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;

    }

    /**
     * Sends message metadata and a documentsCount, but no document content. Document bodies are
     * sent separately by sendMessageDocument under a messageKey. The short overload passes null
     * headers.
     */
    public SendMessageResponse sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey,
                                           String messageTypeKey, int documentsCount) {
        return sendMessage(messageKey, userKey, truckKey, text, receiverTypeKey, operationKey, messageTypeKey, documentsCount, null);
    }

    public SendMessageResponse sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey,
                                           String messageTypeKey, int documentsCount, List<HeaderProperty> httpHeaders) {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // createSoapObjectAsSendMessage fills the body, substitutes Utils.EmptyUUID for missing
        // truck, operation and message-type keys, and adds deviceKey.
        SoapObject request = createSoapObjectAsSendMessage(messageKey, userKey, truckKey, text, receiverTypeKey, operationKey, messageTypeKey, documentsCount);

        envelope.setOutputSoapObject(request);
        // The Action name "SendMessage" must match the SOAPAction used inside
        // getSendMessageResponse; both are capitalized, unlike the older SendMessage overload
        // above.
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "SendMessage");
        envelope.skipNullProperties = true;

        // getSendMessageResponse performs the call and maps the outcome onto a
        // SendMessageResponse.
        return getSendMessageResponse(envelope, httpHeaders);
    }

    public SendMessageResponse sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, String documentCreationDate) {
        // The short overload passes null headers, so the document goes through HttpsTransportSE.
        return sendMessageDocument(messageKey, document, documentName, documentExtension, documentCreationDate, null);
    }

    public SendMessageResponse sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, String documentCreationDate,
                                                   List<HeaderProperty> httpHeaders) {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The document request carries messageKey and the document fields, but no deviceKey,
        // unlike the metadata request.
        SoapObject request = createSoapObjectAsSendMessageDocument(messageKey, document, documentName, documentExtension, documentCreationDate);

        envelope.setOutputSoapObject(request);

        // The header names "SendMessageDocument", matching the request element built by
        // createSoapObjectAsSendMessageDocument and the SOAPAction in
        // getSendMessageDocumentResponse.
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "SendMessageDocument");
        envelope.skipNullProperties = true;

        // getSendMessageDocumentResponse sends the envelope and reports success without reading
        // the reply body.
        return getSendMessageDocumentResponse(envelope, httpHeaders);
    }

    public GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String messageKey) {
        // The short overload passes null headers.
        return getMessageDocumentsByMessageKey(messageKey, null);
    }

    public GetMessageDocumentsResponse getMessageDocumentsByMessageKey(String messageKey, List<HeaderProperty> httpHeaders) {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The body holds only messageKey; createSoapObjectAsGetMessageDocuments names the element
        // GetMessageDocumentsByMessageKey.
        SoapObject request = createSoapObjectAsGetMessageDocuments(messageKey);

        envelope.setOutputSoapObject(request);

        // The Action suffix "GetMessageDocumentsByMessageKey" must stay equal to the element name
        // and the SOAPAction used in getMessageDocumentsResponse.
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetMessageDocumentsByMessageKey");
        envelope.skipNullProperties = true;

        // getMessageDocumentsResponse sends the request and parses the first body property into a
        // VectorPhoto.
        return getMessageDocumentsResponse(envelope, httpHeaders);
    }

    public GetMessagePhotoResponse getMessageDocumentByKey(String messageDocumentKey) {
        // The short overload passes null headers.
        return getMessageDocumentByKey(messageDocumentKey, null);
    }

    public GetMessagePhotoResponse getMessageDocumentByKey(String messageDocumentKey, List<HeaderProperty> httpHeaders) {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The body carries a single messageDocumentKey under the element GetMessageDocumentByKey.
        SoapObject request = createSoapObjectAsGetMessageDocumentByKey(messageDocumentKey);

        envelope.setOutputSoapObject(request);

        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetMessageDocumentByKey");
        envelope.skipNullProperties = true;

        // getMessageDocumentByKeyResponse parses the reply into a Photo, the same type
        // GetMessagePhoto returns.
        return getMessageDocumentByKeyResponse(envelope, httpHeaders);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to get all messages for truck
     *
     * 		Параметры входные:
     *          truckKey String
     *          driverKey String
     *          lastUpdatedTime date
     * 		Параметры выходные:
     *          AllMessages  array all message in truck
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetMessagesByTruckResponse GetMessagesByTruckKey(String truckKey, String driverKey, String lastUpdatedTime)
    {
        // The short overload passes null headers, so HttpsTransportSE is used.
        return GetMessagesByTruckKey(truckKey, driverKey, lastUpdatedTime, null);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to get all messages for truck
     *
     * 		Параметры входные:
     *          truckKey String
     *          driverKey String
     *          lastUpdatedTime date
     * 		Параметры выходные:
     *          AllMessages  array all message in truck
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetMessagesByTruckResponse GetMessagesByTruckKey(String truckKey, String driverKey, String lastUpdatedTime, List<HeaderProperty> httpHeaders)
    {

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The request carries truckKey, driverKey, the last-update time as a string, an
        // always-true Specified flag and the device id.
        SoapObject request = new SoapObject("http://www.company.example/", "GetMessagesByTruckKey");
        request.addProperty("truckKey", truckKey);
        request.addProperty("driverKey", driverKey);
        request.addProperty("lastUpdatedTime", lastUpdatedTime);
        // lastUpdatedTimeSpecified is always true here, so the service is told a time is present.
        // If lastUpdatedTime is null, skipNullProperties still drops the time element itself.
        request.addProperty("lastUpdatedTimeSpecified", Boolean.valueOf(true));
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetMessagesByTruckKey");
        // Set after the body is attached; the flag takes effect when call() serializes, so null
        // keys are left out of the XML.
        envelope.skipNullProperties=true;

        GetMessagesByTruckResponse response = new GetMessagesByTruckResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessagesByTruckKey", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "GetMessagesByTruckKey", envelope);
            }

            // A SoapFault yields errorOccurred true with null messages. A normal body with at
            // least one property is parsed by AllMessages.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
                response.setMessages(null);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    // Only the first property of the body is parsed; any further properties are
                    // ignored.
                    response.setMessages(new AllMessages(j));
                }
                else {
                    response.setMessages(null);
                }
            }
        } catch (Exception e) {
            // Catch path: the handler is notified, the stack trace is printed, messages are null,
            // and connectionLost is true only for a socket timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setMessages(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to get all messages for driver
     *
     * 		Параметры входные:
     *          driverKey String
     *          lastUpdatedTime date
     * 		Параметры выходные:
     *          allMessages  array all message for driver
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetMessagesByDriverResponse GetMessagesByDriverKey(String driverKey, String lastUpdatedTime)
    {
        // The short overload passes null headers.
        return GetMessagesByDriverKey(driverKey, lastUpdatedTime, null);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to get all messages for driver
     *
     * 		Параметры входные:
     *          driverKey String
     *          lastUpdatedTime date
     * 		Параметры выходные:
     *          allMessages  array all message for driver
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetMessagesByDriverResponse GetMessagesByDriverKey(String driverKey, String lastUpdatedTime, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // Unlike GetMessagesByTruckKey, this request sends no deviceKey and no truckKey, only the
        // driver key and the last-update time.
        SoapObject request = new SoapObject("http://www.company.example/", "GetMessagesByDriverKey");
        request.addProperty("driverKey", driverKey);
        request.addProperty("lastUpdatedTime", lastUpdatedTime);
        // The Specified flag is hard-coded true, exactly as in the truck variant.
        request.addProperty("lastUpdatedTimeSpecified", Boolean.valueOf(true));

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetMessagesByDriverKey");
        envelope.skipNullProperties=true;

        GetMessagesByDriverResponse response = new GetMessagesByDriverResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessagesByDriverKey", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "GetMessagesByDriverKey", envelope);
            }

            // Same parsing as the truck variant; both fill an AllMessages from property 0 of the
            // body.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
                response.setMessages(null);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setMessages(new AllMessages(j));
                }
                else {
                    response.setMessages(null);
                }
            }
        } catch (Exception e) {
            // Timeouts are the only exceptions that set connectionLost; parse errors and faults
            // leave it false.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setMessages(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to get the photo of a message
     *
     * 		Параметры входные:
     *          messageKey String
     * 		Параметры выходные:
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetMessagePhotoResponse GetMessagePhoto(String messageKey)
    {
        // The short overload passes null headers.
        return GetMessagePhoto(messageKey, null);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to get the photo of a message
     *
     * 		Параметры входные:
     *          messageKey String
     * 		Параметры выходные:
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetMessagePhotoResponse GetMessagePhoto(String messageKey, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The only parameter, messageKey, is sent as given; a null key is dropped from the XML by
        // skipNullProperties.
        SoapObject request = new SoapObject("http://www.company.example/", "GetMessagePhoto");
        request.addProperty("messageKey", messageKey);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetMessagePhoto");
        envelope.skipNullProperties=true;

        GetMessagePhotoResponse response = new GetMessagePhotoResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                // The gzip branch here uses the three-argument call overload, passing the caller's
                // header list.
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessagePhoto", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "GetMessagePhoto", envelope);
            }

            // A SoapFault gives a null photo with errorOccurred set; otherwise property 0, if
            // present, becomes a Photo.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
                response.setPhoto(null);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setPhoto(new Photo(j));
                }
                else {
                    response.setPhoto(null);
                }
            }
        } catch (Exception e) {
            // The catch path clears the photo and sets connectionLost only when the exception is a
            // SocketTimeoutException.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setPhoto(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to mark message read or unread
     *
     * 		Параметры входные:
     * 			messages - Массив изменений состояния сообщений
     * 		Параметры выходные:
     * 			признак успешного изменения статуса
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public ChangeStatusMessageResponse ChangeStatusMessage(VectorChangeInMessageState messages)
    {
        // The short overload passes null headers.
        return ChangeStatusMessage(messages, null);
    }

    /**
     * <p/>
     * <pre>
     *
     *       should be called to mark message read or unread
     *
     * 		Параметры входные:
     * 			messages - Массив изменений состояния сообщений
     * 		Параметры выходные:
     * 			признак успешного изменения статуса
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public ChangeStatusMessageResponse ChangeStatusMessage(VectorChangeInMessageState messages, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // This envelope disables adornments, skips null properties and ignores unknown response
        // properties, so the vector of state changes is written without id or root attributes.
        envelope.setAddAdornments(false);
        envelope.skipNullProperties=true;
        // avoidExceptionForUnknownProperty makes ksoap2 skip response elements that the target
        // type does not define, instead of throwing while parsing.
        envelope.avoidExceptionForUnknownProperty=true;

        SoapObject request = new SoapObject("http://www.company.example/", "ChangeStatusMessage");
        // The vector is added as an object under "changes", so the envelope serializes its
        // structure rather than a text form.
        request.addProperty("changes", messages);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "ChangeStatusMessage");
        envelope.skipNullProperties=true;

        ChangeStatusMessageResponse response = new ChangeStatusMessageResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "ChangeStatusMessage", envelope, httpHeaders );
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "ChangeStatusMessage", envelope);
            }
            // Success means only that call() returned; the reply body is not read, so
            // statusChanged becomes true as soon as the exchange completes.
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
            response.setStatusChanged(true);
        } catch (Exception e) {
            // Any exception, including a serialization failure of the vector, sets statusChanged
            // false and errorOccurred true.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setStatusChanged(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			routeParameters - Автомобиль и через какие пункты
     * 		Выходные параметры:
     * 			Время дороги / Расстояние
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetRouteResponse GetRoute(VectorDestination routeParameters)
    {
        // The short overload passes null headers.
        return GetRoute(routeParameters, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			routeParameters - Автомобиль и через какие пункты
     * 		Выходные параметры:
     * 			Время дороги / Расстояние
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetRouteResponse GetRoute(VectorDestination routeParameters, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.skipNullProperties=true;
        envelope.avoidExceptionForUnknownProperty=true;
        // The encoding style is set to XSD, which ksoap2 uses when writing type information for
        // this envelope.
        envelope.encodingStyle = SoapSerializationEnvelope.XSD;
        // Registers the project's MarshalDouble on this envelope. Registration is per envelope, so
        // it has to happen here before call() serializes the destinations.
        new MarshalDouble().register(envelope);

        SoapObject request = new SoapObject("http://www.company.example/", "GetRoute");
        // The destinations vector goes in as one complex property named "destinations".
        request.addProperty("destinations", routeParameters);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetRoute");
        envelope.skipNullProperties=true;

        GetRouteResponse response = new GetRouteResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetRoute", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "GetRoute", envelope);
            }

            // A SoapFault produces a null route with errorOccurred and connectionLost set
            // accordingly, after the handler is notified.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
                response.setRoute(null);
            } else {
                SoapObject result = (SoapObject) response2;

                // A non-empty body has property 0 parsed into a Route; an empty body leaves the
                // route null.
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setRoute(new Route(j));
                }
                else {
                    response.setRoute(null);
                }
            }
        } catch (Exception e) {
            // Exceptions clear the route, set errorOccurred, and set connectionLost only on a
            // socket timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setRoute(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;

    }

    /**
     * <p/>
     * <pre>
     * 		Входные параметры:
     * 			driverId - Ключ водителя
     * 			lastUpdate - Время последнего обновления списка ордеров
     * 		Выходные параметры:
     * 			Список заказов с вторичными данными для телефона
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetAllOrdersResponse GetAllOrders(String driverId, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString GPSString)
    {
        // The short overload passes null headers, so HttpsTransportSE is used.
        return GetAllOrders(driverId, truckKey, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, GPSString, null);
    }

    /**
     * <p/>
     * <pre>
     * 		Входные параметры:
     * 			driverId - Ключ водителя
     * 			lastUpdate - Время последнего обновления списка ордеров
     * 		Выходные параметры:
     * 			Список заказов с вторичными данными для телефона
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetAllOrdersResponse GetAllOrders(String driverId, String truckKey, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString GPSString, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Adornments are off, null properties are skipped and unknown response properties are
        // ignored, matching the other bulk-data operations.
        envelope.setAddAdornments(false);
        envelope.skipNullProperties = true;
        envelope.avoidExceptionForUnknownProperty = true;

        SoapObject request = new SoapObject("http://www.company.example/", "GetAllOrders");
        // ksoap2's MarshalFloat handles float, double and BigDecimal values. It is registered so
        // that the Double latitude and longitude can be written into the request.
        new MarshalFloat().register(envelope);

        request.addProperty("driverId", driverId);
        request.addProperty("truckKey", truckKey);
        request.addProperty("lastUpdate", lastUpdate);
        // Each Specified boolean is forwarded as the caller gives it. A caller with no GPS fix can
        // therefore send latitude 0.0 with latitudeSpecified false, marking the coordinate as
        // absent.
        request.addProperty("lastUpdateSpecified", Boolean.valueOf(lastUpdateSpecified));
        request.addProperty("latitude", Double.valueOf(latitude));
        request.addProperty("latitudeSpecified", Boolean.valueOf(latitudeSpecified));
        request.addProperty("longitude", Double.valueOf(longitude));
        request.addProperty("longitudeSpecified", Boolean.valueOf(longitudeSpecified));
        // The GPS strings are joined into one string with '=' between elements, so the entries a,
        // b and c are sent as "a=b=c". The entries therefore should not contain '=' themselves if
        // the receiver splits on it.
        request.addProperty("gpsStrings", StringUtils.join(GPSString, '='));
        // The current device's ANDROID_ID is attached so the service can tell which device made
        // the request.
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetAllOrders");
        envelope.skipNullProperties = true;

        GetAllOrdersResponse response = new GetAllOrdersResponse();
        try {
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetAllOrders", envelope, httpHeaders, null);
            } else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetAllOrders", envelope);
            }

            // A fault gives null orders with errorOccurred true. A normal body is parsed from
            // property 0 by AllOrdersResult.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
                response.setOrders(null);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                } else {
                    response.setOrders(null);
                }
            }
        } catch (Exception e) {
            // The catch path mirrors the other query methods: orders become null, and
            // connectionLost is true only for a SocketTimeoutException.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     * 		Входные параметры:
     * 			truckId - Ключ машины
     * 			driver1Key - Ключ водителя1
     * 			lastUpdate - Время последнего обновления списка ордеров
     * 		Выходные параметры:
     * 			Список заказов с вторичными данными для телефона
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetAllOrdersByTruckResponse GetAllOrdersByTruck(String driver1Key, String truckId, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings)
    {
        // The short overload passes null headers. Note that the Java parameter order here is
        // driver1Key then truckId.
        return GetAllOrdersByTruck(driver1Key, truckId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
    }

    /**
     * <p/>
     * <pre>
     * 		Входные параметры:
     * 			truckId - Ключ машины
     * 			driver1Key - Ключ водителя1
     * 			lastUpdate - Время последнего обновления списка ордеров
     * 		Выходные параметры:
     * 			Список заказов с вторичными данными для телефона
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetAllOrdersByTruckResponse GetAllOrdersByTruck(String driver1Key, String truckId, String lastUpdate, boolean lastUpdateSpecified, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.skipNullProperties = true;
        envelope.avoidExceptionForUnknownProperty = true;

        SoapObject request = new SoapObject("http://www.company.example/", "GetAllOrdersByTruck");
        // MarshalFloat is registered so that the boxed latitude and longitude can be serialized.
        new MarshalFloat().register(envelope);

        // truckId is written first and driver1Key second, under the element names truckId and
        // driver1Key.
        request.addProperty("truckId", truckId);
        request.addProperty("driver1Key", driver1Key);
        request.addProperty("lastUpdate", lastUpdate);
        request.addProperty("lastUpdateSpecified", Boolean.valueOf(lastUpdateSpecified));
        request.addProperty("latitude", Double.valueOf(latitude));
        request.addProperty("latitudeSpecified", Boolean.valueOf(latitudeSpecified));
        request.addProperty("longitude", Double.valueOf(longitude));
        request.addProperty("longitudeSpecified", Boolean.valueOf(longitudeSpecified));
        // The same '=' join as GetAllOrders; for example "x" and "y" become "x=y".
        request.addProperty("gpsStrings", StringUtils.join(gpsStrings, '='));
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetAllOrdersByTruck");
        envelope.skipNullProperties = true;

        GetAllOrdersByTruckResponse response = new GetAllOrdersByTruckResponse();
        try {
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE( address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetAllOrdersByTruck", envelope, httpHeaders, null);
            } else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetAllOrdersByTruck", envelope);
            }

            // The reply is parsed the same way as GetAllOrders, into an AllOrdersResult from
            // property 0.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
                response.setOrders(null);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                } else {
                    response.setOrders(null);
                }
            }
        } catch (Exception e) {
            // Exceptions null the orders; only a socket timeout marks the connection as lost.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Изменяет статус путевого листа
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public ProcessWayBillResponse ProcessWaybill(String waybillId, String truckKey, String operationId, String driverId, String waybillStatusId, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified)
    {
        // The short overload passes null headers.
        return ProcessWaybill(waybillId, truckKey, operationId, driverId, waybillStatusId, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Изменяет статус путевого листа
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public ProcessWayBillResponse ProcessWaybill(String waybillId, String truckKey, String operationId, String driverId, String waybillStatusId, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "ProcessWaybill");
        // MarshalFloat is registered so that the double coordinates, autoboxed by addProperty, can
        // be serialized.
        new MarshalFloat ().register(envelope);
        request.addProperty("waybillId", waybillId);
        request.addProperty("truckKey", truckKey);
        request.addProperty("operationId", operationId);
        request.addProperty("driverId", driverId);
        request.addProperty("waybillStatusId", waybillStatusId);
        // The primitive doubles and booleans are autoboxed into Double and Boolean properties. The
        // Specified flags are passed through unchanged.
        request.addProperty("latitude", latitude);
        request.addProperty("latitudeSpecified", latitudeSpecified);
        request.addProperty("longitude", longitude);
        request.addProperty("longitudeSpecified", longitudeSpecified);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        // Adornment and null-skipping settings are not changed here, so a null argument is sent
        // with ksoap2's default handling rather than omitted.
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "ProcessWaybill");

        ProcessWayBillResponse response = new ProcessWayBillResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "ProcessWaybill", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "ProcessWaybill", envelope);
            }
            // The waybill status change answers with an order list: a non-fault body is parsed
            // into an AllOrdersResult.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setOrders(null);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                }
                else {
                    response.setOrders(null);
                }
            }
        } catch (Exception e) {
            // A failure clears the order list. The caller can read connectionLost to decide
            // whether a retry is worthwhile.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			waybillId - Ключ Путевого листа
     * 		Выходные параметры:
     * 			Скан путевого листа
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetWaybillScanResponse GetWaybillScan(String waybillId)
    {
        // The short overload passes null headers.
        return GetWaybillScan(waybillId, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			waybillId - Ключ Путевого листа
     * 		Выходные параметры:
     * 			Скан путевого листа
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public GetWaybillScanResponse GetWaybillScan(String waybillId, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // Only waybillId is sent; this request carries no deviceKey.
        SoapObject request = new SoapObject("http://www.company.example/", "GetWaybillScan");
        request.addProperty("waybillId", waybillId);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetWaybillScan");

        GetWaybillScanResponse response = new GetWaybillScanResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetWaybillScan", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "GetWaybillScan", envelope);
            }
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
                response.setDocument(null);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                // When the body has a property, it is parsed into a WaybillScan; otherwise the
                // document stays null with no error.
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setDocument(new WaybillScan(j));
                }
                else {
                    response.setDocument(null);
                }

            }
        } catch (Exception e) {
            // Exceptions null the document and set connectionLost only on a socket timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setDocument(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			waybillId - Ключ Путевого листа
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public SaveWaybillResponse SaveWaybill(String waybillId, String truckKey, String driverId, String comment, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified)
    {
        // The short overload passes null headers.
        return SaveWaybill(waybillId, truckKey, driverId, comment, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			waybillId - Ключ Путевого листа
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public SaveWaybillResponse SaveWaybill(String waybillId, String truckKey, String driverId, String comment, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, List<HeaderProperty> httpHeaders){
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "SaveWaybill");
        // MarshalFloat is registered so that the coordinate doubles can be serialized.
        new MarshalFloat().register(envelope);
        request.addProperty("waybillId", waybillId);
        request.addProperty("truckKey", truckKey);
        request.addProperty("driverId", driverId);
        // The comment is sent as given. Null handling follows ksoap2 defaults, because
        // skipNullProperties is not set on this envelope.
        request.addProperty("comment", comment);
        request.addProperty("latitude", latitude);
        request.addProperty("latitudeSpecified", latitudeSpecified);
        request.addProperty("longitude", longitude);
        request.addProperty("longitudeSpecified", longitudeSpecified);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "SaveWaybill");

        SaveWaybillResponse response = new SaveWaybillResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SaveWaybill", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SaveWaybill", envelope);
            }
            // A non-fault reply is read as an order list through AllOrdersResult, like
            // ProcessWaybill.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
                response.setOrders(null);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                }
                else {
                    response.setOrders(null);
                }

            }
        } catch (Exception e) {
            // Catch path: orders become null, errorOccurred is true, and connectionLost is true
            // for timeouts only.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			waybillId - Ключ Путевого листа
     * 			scan - Скан путевого листа
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public SaveWaybillScanResponse SaveWaybillScan(String waybillId, String truckKey, String driverId, VectorByte scan, String extension, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified)
    {
        // The short overload passes null headers.
        return SaveWaybillScan(waybillId, truckKey, driverId, scan, extension, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			waybillId - Ключ Путевого листа
     * 			scan - Скан путевого листа
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public SaveWaybillScanResponse SaveWaybillScan(String waybillId, String truckKey, String driverId, VectorByte scan, String extension, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "SaveWaybillScan");
        new MarshalFloat ().register(envelope);
        request.addProperty("waybillId", waybillId);
        request.addProperty("truckKey", truckKey);
        request.addProperty("driverId", driverId);
        // scan.toString() runs before the try block, so a null scan throws to the caller. The
        // VectorByte text form is what gets sent.
        request.addProperty("scan", scan.toString());
        request.addProperty("extension", extension);
        request.addProperty("latitude", latitude);
        request.addProperty("latitudeSpecified", latitudeSpecified);
        request.addProperty("longitude", longitude);
        request.addProperty("longitudeSpecified", longitudeSpecified);
        // deviceKey is appended last; the element order in the request follows the order of the
        // addProperty calls.
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "SaveWaybillScan");

        SaveWaybillScanResponse response = new SaveWaybillScanResponse();
        try {
            if( httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SaveWaybillScan", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "SaveWaybillScan", envelope);
            }
            // As with the other waybill operations, the reply becomes an AllOrdersResult when the
            // body is non-empty.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setOrders(null);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                }
                else {
                    response.setOrders(null);
                }
            }
        } catch (Exception e) {
            // Exceptions null the orders; only a SocketTimeoutException sets connectionLost.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			orderId - Ключ заказа
     * 			operationId - Ключ операции
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public CreateWaybillResponse CreateWaybill(String orderId, String operationId, String driverId, String truckKey, String documentTypeKey, String comment, String creationDate, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified)
    {
        // The short overload passes null headers.
        return CreateWaybill(orderId, operationId, driverId, truckKey, documentTypeKey, comment, creationDate, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			orderId - Ключ заказа
     * 			operationId - Ключ операции
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public CreateWaybillResponse CreateWaybill(String orderId, String operationId, String driverId, String truckKey, String documentTypeKey, String comment, String creationDate, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "CreateWaybill");
        // MarshalFloat is registered so that the double coordinates can be written.
        new MarshalFloat ().register(envelope);
        request.addProperty("orderId", orderId);
        request.addProperty("operationId", operationId);
        request.addProperty("driverId", driverId);
        request.addProperty("truckKey", truckKey);
        request.addProperty("documentTypeKey", documentTypeKey);
        request.addProperty("comment", comment);
        // creationDate is sent as the caller's string, with no Specified companion flag, unlike
        // the message date fields.
        request.addProperty("creationDate", creationDate);
        request.addProperty("latitude", latitude);
        request.addProperty("latitudeSpecified", latitudeSpecified);
        request.addProperty("longitude", longitude);
        request.addProperty("longitudeSpecified", longitudeSpecified);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "CreateWaybill");

        CreateWaybillResponse response = new CreateWaybillResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "CreateWaybill", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "CreateWaybill", envelope);
            }
            // A fault clears the orders and sets errorOccurred; a normal body is parsed into an
            // AllOrdersResult.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setOrders(null);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                }
                else {
                    response.setOrders(null);
                }
            }
        } catch (Exception e) {
            // Failure path: orders null, errorOccurred true, connectionLost true only for
            // timeouts.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			driverId - Ключ водителя 1
     * 			driver2Id - Ключ водителя 2
     * 			truckId - Ключ тягача
     * 			oneOnePointOperations - Несохраненные операции
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public CommitNotSavedOperationsResponse CommitNotSavedOperations(String driverId, String driver2Id, String truckId, VectorOnePointOperation oneOnePointOperations, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings)
    {
        // The short overload passes null headers.
        return CommitNotSavedOperations(driverId, driver2Id, truckId, oneOnePointOperations, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			driverId - Ключ водителя 1
     * 			driver2Id - Ключ водителя 2
     * 			truckId - Ключ тягача
     * 			oneOnePointOperations - Несохраненные операции
     * 		Выходные параметры:
     * 			Список заказов
     * 		Исключения:
     * 			нет
     *         </pre>
     */
    public CommitNotSavedOperationsResponse CommitNotSavedOperations(String driverId, String driver2Id, String truckId, VectorOnePointOperation oneOnePointOperations, double latitude, boolean latitudeSpecified, double longitude, boolean longitudeSpecified, VectorString gpsStrings, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Adornments are off and null properties are skipped, so a null driver2Id is simply left
        // out of the request.
        envelope.setAddAdornments(false);
        envelope.skipNullProperties=true;
        envelope.avoidExceptionForUnknownProperty=true;

        SoapObject request = new SoapObject("http://www.company.example/", "CommitNotSavedOperations");
        // MarshalFloat is registered before the operations vector is added, so any float or double
        // fields inside it can be serialized.
        new MarshalFloat ().register(envelope);
        request.addProperty("driverId", driverId);
        request.addProperty("driver2Id", driver2Id);
        // A null or empty truckId leaves the truckId element out entirely, rather than sending
        // Utils.EmptyUUID as the message methods do.
        if((truckId != null) && (!truckId.equals("")))
            request.addProperty("truckId", truckId);

        // The unsent operations travel as one complex property named "operations".
        request.addProperty("operations", oneOnePointOperations);
        // The coordinates are sent as text via String.valueOf, so 55.75 becomes "55.75" and 0.0
        // becomes "0.0".
        request.addProperty("latitude", String.valueOf(latitude));
        request.addProperty("longitude", String.valueOf(longitude));

        // The GPS strings are joined with '=', the same way as in GetAllOrders.
        request.addProperty("gpsStrings", StringUtils.join(gpsStrings, '='));
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "CommitNotSavedOperations");

        CommitNotSavedOperationsResponse response = new CommitNotSavedOperationsResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "CommitNotSavedOperations", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "CommitNotSavedOperations", envelope);
            }
            // A successful commit returns the refreshed order list, parsed from property 0 into an
            // AllOrdersResult.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setOrders(null);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setOrders(new AllOrdersResult(j));
                }
                else {
                    response.setOrders(null);
                }
            }
        } catch (Exception e) {
            // On any exception, orders are null. The caller can use connectionLost to keep the
            // operations queued after a timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setOrders(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    public UpdateMobileInformationResponse updateMobileInformation (String deviceKey, String mobileInfo, String driver1Key, String driver2Key, String truckKey)
    {
        // The short overload passes null headers.
        return updateMobileInformation(deviceKey, mobileInfo, driver1Key, driver2Key, truckKey, null);
    }

    public UpdateMobileInformationResponse updateMobileInformation (String deviceKey, String mobileInfo, String driver1Key, String driver2Key, String truckKey, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "UpdateMobileInformation");
        // deviceKey comes from the caller here instead of from getDeviceId.
        request.addProperty("deviceKey", deviceKey);
        request.addProperty("mobileInfo", mobileInfo);
        // driver1Key is sent under the element name "driverKey", while driver2Key keeps its own
        // name.
        request.addProperty("driverKey", driver1Key);
        request.addProperty("driver2Key", driver2Key);
        request.addProperty("truckKey", truckKey);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "UpdateMobileInformation");
        envelope.skipNullProperties=true;

        UpdateMobileInformationResponse response = new UpdateMobileInformationResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "UpdateMobileInformation", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "UpdateMobileInformation", envelope);
            }

            // Success means only that call() returned; the reply body is not read and no payload
            // is stored.
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
        } catch (Exception e) {
            // Any exception sets errorOccurred; connectionLost is true only for a
            // SocketTimeoutException.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    public GetDeviceInformationResponse getDeviceInformation (String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey)
    {
        // The short overload passes null headers.
        return getDeviceInformation(deviceKey, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey, null);
    }

    public GetDeviceInformationResponse getDeviceInformation (String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "GetDeviceInformation");
        // The request mirrors updateMobileInformation and adds preferencesXML. deviceKey again
        // comes from the caller.
        request.addProperty("deviceKey", deviceKey);
        request.addProperty("preferencesXML", preferencesXML);
        request.addProperty("mobileInfo", mobileInfo);
        request.addProperty("driverKey", driver1Key);
        request.addProperty("driver2Key", driver2Key);
        request.addProperty("truckKey", truckKey);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetDeviceInformation");
        envelope.skipNullProperties=true;

        GetDeviceInformationResponse response = new GetDeviceInformationResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetDeviceInformation", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetDeviceInformation", envelope);
            }

            // A fault sets errorOccurred with a null response; otherwise the first property is
            // read as text.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
                response.setResponse(null);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                if (result.getPropertyCount() > 0) {
                    // The reply is taken with getPropertyAsString(0) rather than cast to
                    // SoapObject, so a primitive result comes back as its string value.
                    response.setResponse(result.getPropertyAsString(0));
                }
                else {
                    response.setResponse(null);
                }
            }
        } catch (Exception e) {
            // The catch path clears the response string and flags a timeout as a lost connection.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setResponse(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    public SaveDeviceInformationResponse saveDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey)
    {
        // The short overload passes null headers.
        return saveDeviceInformation(deviceKey, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey, null);
    }

    public SaveDeviceInformationResponse saveDeviceInformation(String deviceKey, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "SaveDeviceInformation");
        // The body matches getDeviceInformation field for field, including the caller-supplied
        // deviceKey and driver1Key sent as "driverKey".
        request.addProperty("deviceKey", deviceKey);
        request.addProperty("preferencesXML", preferencesXML);
        request.addProperty("mobileInfo", mobileInfo);
        request.addProperty("driverKey", driver1Key);
        request.addProperty("driver2Key", driver2Key);
        request.addProperty("truckKey", truckKey);

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "SaveDeviceInformation");
        envelope.skipNullProperties=true;

        SaveDeviceInformationResponse response = new SaveDeviceInformationResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SaveDeviceInformation", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SaveDeviceInformation", envelope);
            }

            // informationSaved is set true whenever call() returns without an exception; the reply
            // is not inspected.
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
            response.setInformationSaved(true);
        } catch (Exception e) {
            // Any exception sets informationSaved false and errorOccurred true.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setInformationSaved(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * <p/>
     * <pre>
     * 		Входные параметры:
     * 			truckId - ключ тягача
     * 			report - отчет об ошибках в приложении
     * 		Выходные параметры:
     * 			признак успешной отправки отчета
     *         </pre>
     */
    public SendErrorReportResponse sendErrorReport(String truckId, VectorByte report) {
        // The short overload passes null headers. It also requires a non-null report.
        return sendErrorReport(truckId, report, null);
    }

    /**
     * <p/>
     * <pre>
     * 		Входные параметры:
     * 			truckId - ключ тягача
     * 			report - отчет об ошибках в приложении
     * 		Выходные параметры:
     * 			признак успешной отправки отчета
     *         </pre>
     */
    public SendErrorReportResponse sendErrorReport(String truckId, VectorByte report, List<HeaderProperty> httpHeaders) {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The service operation is "SaveErrorReport", and that name is used for the element, the
        // Action header and the SOAPAction alike.
        SoapObject request = new SoapObject("http://www.company.example/", "SaveErrorReport");
        new MarshalFloat ().register(envelope);
        request.addProperty("truckId", truckId);
        // report.toString() runs outside the try block, so a null report throws
        // NullPointerException to the caller.
        request.addProperty("report", report.toString());
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "SaveErrorReport");

        SendErrorReportResponse result = new SendErrorReportResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SaveErrorReport", envelope, httpHeaders);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "SaveErrorReport", envelope);
            }
            Object response2 = envelope.bodyIn;
            // Once call() has returned, connectionLost is cleared for both the fault and the
            // success branch.
            result.setConnectionLost(false);
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                // A SoapFault reply counts as an unsent report: reportSent is false and
                // errorOccurred is true.
                result.setReportSent(false);
                result.setErrorOccurred(true);
            } else {
                // Any non-fault body counts as success; its content is not examined.
                result.setReportSent(true);
                result.setErrorOccurred(false);
            }
        } catch (Exception e) {
            // Exceptions mark the report as unsent, and connectionLost is true only for a timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            result.setErrorOccurred(true);
            result.setReportSent(false);
            if (e instanceof SocketTimeoutException) {
                result.setConnectionLost(true);
            } else {
                result.setConnectionLost(false);
            }
        }
        return result;
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			changedStates - Только измененные состояния ресурсов
     *
     *         </pre>
     */
    public UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource changedStates)
    {
        // The short overload passes null headers.
        return updateStateOfResource(changedStates, null);
    }

    /**
     * <p/>
     * <pre>
     *
     * 		Входные параметры:
     * 			changedStates - Только измененные состояния ресурсов
     *
     *         </pre>
     */
    public UpdateStateOfResourceResponse updateStateOfResource(VectorStateOfResource changedStates, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Adornments are off, nulls are skipped and unknown response properties are ignored, as
        // for the other vector uploads.
        envelope.setAddAdornments(false);
        envelope.skipNullProperties=true;
        envelope.avoidExceptionForUnknownProperty=true;

        SoapObject request = new SoapObject("http://www.company.example/", "UpdateStateOfResource");
        // The changed states go in as one complex property named "states", followed by the device
        // id.
        request.addProperty("states", changedStates);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "UpdateStateOfResource");
        envelope.skipNullProperties=true;

        UpdateStateOfResourceResponse response = new UpdateStateOfResourceResponse();
        try {
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "UpdateStateOfResource", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME
                        + "UpdateStateOfResource", envelope);
            }
            // A fault clears the state, sets errorOccurred and notifies the handler. A normal body
            // with a property is parsed into AllStateOfResources.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setStateOfResource(null);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setStateOfResource(new AllStateOfResources(j));
                }
                else {
                    response.setStateOfResource(null);
                }
            }
        } catch (Exception e) {
            // On exception the state is null; only a SocketTimeoutException sets connectionLost.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setStateOfResource(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }


    public GetCostTrucksResponse GetCostTrucks(boolean isWaybillRequired)
    {
        // The short overload passes null headers.
        return GetCostTrucks(isWaybillRequired, null);
    }

    public GetCostTrucksResponse GetCostTrucks(boolean isWaybillRequired, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://www.company.example/", "GetCostTrucks");
        // isWaybillRequired is autoboxed into a Boolean property and sent with the device id.
        request.addProperty("isWaybillRequired", isWaybillRequired);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "GetCostTrucks");
        envelope.skipNullProperties=true;

        GetCostTrucksResponse response = new GetCostTrucksResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetCostTrucks", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetCostTrucks", envelope);
            }

            // A fault gives null cost trucks with errorOccurred true; otherwise property 0, if
            // present, is parsed into AllCostTrucks.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setCostTrucks(null);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject result = (SoapObject) response2;
                response.setConnectionLost(false);
                response.setErrorOccurred(false);

                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setCostTrucks(new AllCostTrucks(j));
                }
                else {
                    response.setCostTrucks(null);
                }
            }
        } catch (Exception e) {
            // Exceptions null the list and set connectionLost only for a socket timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setCostTrucks(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    public CreateResponse CreateCostTruck(String costTruckKey, String costID, String superviserID, String currencyID, String orderID, String operationKey, String comment, double costValue)
    {
        // The short overload passes null headers.
        return CreateCostTruck(costTruckKey, costID, superviserID, currencyID, orderID, operationKey, comment, costValue, null);
    }

    public CreateResponse CreateCostTruck(String costTruckKey, String costID, String superviserID, String currencyID, String orderID, String operationKey, String comment, double costValue, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // MarshalFloat is registered so that the Double cost value can be serialized.
        new MarshalFloat().register(envelope);

        SoapObject request = new SoapObject("http://www.company.example/", "CreateCostTruck");
        // operationKey is accepted but not sent.
        request.addProperty("costTruckKey", costTruckKey);
        // Java parameter names map to different element names: costID becomes costKey, currencyID
        // becomes currencyKey, orderID becomes orderKey and superviserID becomes superviserKey.
        request.addProperty("costKey", costID);
        request.addProperty("currencyKey", currencyID);
        request.addProperty("orderKey", orderID);
        request.addProperty("superviserKey", superviserID);
        // costValue is boxed with Double.valueOf, and MarshalFloat writes it.
        request.addProperty("value", Double.valueOf(costValue));
        request.addProperty("comment", comment);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "CreateCostTruck");
        envelope.skipNullProperties=true;

        CreateResponse response = new CreateResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "CreateCostTruck", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "CreateCostTruck", envelope);
            }

            // A fault sets isCreated false and errorOccurred true after notifying the handler.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setIsCreated(false);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject soapObject = (SoapObject) response2;
                // The first body property carries the boolean outcome. It may arrive as a
                // SoapPrimitive or as a Boolean, and both are handled below.
                Object objSoapPrimitive = soapObject.getProperty(0);
                boolean res = false;
                if(objSoapPrimitive != null) {
                    // The check is an exact class match, so only a plain SoapPrimitive takes this
                    // branch. A null property or any other type leaves res false.
                    if (objSoapPrimitive.getClass().equals(SoapPrimitive.class)) {
                        SoapPrimitive sp = (SoapPrimitive) objSoapPrimitive;
                        // Boolean.parseBoolean ignores case and accepts only "true". So "true" and
                        // "TRUE" give true, while "1" or "yes" give false.
                        res = Boolean.parseBoolean(sp.toString());
                    }
                    else if (objSoapPrimitive instanceof Boolean) {
                        res = (Boolean) objSoapPrimitive;
                    }
                }
                // isCreated reflects the server's answer, so errorOccurred false with isCreated
                // false means the service declined the create.
                response.setIsCreated(res);
                response.setErrorOccurred(false);
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of the body, sets isCreated false and
            // errorOccurred true.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setIsCreated(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    public CreateResponse CreateCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] docData, String docName, String docExt)
    {
        // The short overload passes null headers.
        return CreateCostTruckDocument(documentKey, orderKey, operationKey, costTruckKey, docData, docName, docExt, null);
    }

    public CreateResponse CreateCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] docData, String docName, String docExt, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        new MarshalFloat().register(envelope);

        SoapObject request = new SoapObject("http://www.company.example/", "CreateCostTruckDocument");
        // documentKey is sent under the element name "waybillKey".
        request.addProperty("waybillKey", documentKey);
        request.addProperty("orderKey", orderKey);
        request.addProperty("operationKey", operationKey);
        // costTruckKey is sent under the element name "costKey".
        request.addProperty("costKey", costTruckKey);
        // The raw bytes are wrapped in a new VectorByte, and its toString() text is what gets sent
        // as "scan".
        request.addProperty("scan", new VectorByte(docData).toString());
        request.addProperty("name", docName);
        request.addProperty("extension", docExt);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "CreateCostTruckDocument");
        envelope.skipNullProperties=true;

        CreateResponse response = new CreateResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "CreateCostTruckDocument", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "CreateCostTruckDocument", envelope);
            }

            // A fault sets isCreated false, connectionLost false and errorOccurred true.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setIsCreated(false);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject soapObject = (SoapObject) response2;
                // The boolean result is read from property 0 with the same
                // SoapPrimitive-or-Boolean rule as CreateCostTruck; any other shape gives false.
                Object objSoapPrimitive = soapObject.getProperty(0);
                boolean res = false;
                if(objSoapPrimitive != null) {
                    if (objSoapPrimitive.getClass().equals(SoapPrimitive.class)) {
                        SoapPrimitive sp = (SoapPrimitive) objSoapPrimitive;
                        res = Boolean.parseBoolean(sp.toString());
                    }
                    else if (objSoapPrimitive instanceof Boolean) {
                        res = (Boolean) objSoapPrimitive;
                    }
                }
                response.setIsCreated(res);
                response.setErrorOccurred(false);
            }
        } catch (Exception e) {
            // Exceptions give isCreated false; connectionLost is true only for a
            // SocketTimeoutException.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setIsCreated(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    public CreateResponse DeleteCostTruck(String costTruckKey)
    {
        // The short overload passes null headers.
        return DeleteCostTruck(costTruckKey, null);
    }

    public CreateResponse DeleteCostTruck(String costTruckKey, List<HeaderProperty> httpHeaders)
    {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        new MarshalFloat().register(envelope);

        SoapObject request = new SoapObject("http://www.company.example/", "DeleteCostTruck");
        // The key is sent under the element name "id", together with the device id.
        request.addProperty("id", costTruckKey);
        request.addProperty("deviceKey", getDeviceId());

        envelope.setOutputSoapObject(request);
        envelope.headerOut = getSecurityHeader(driver1Login, driver1Password, "DeleteCostTruck");
        envelope.skipNullProperties=true;

        CreateResponse response = new CreateResponse();
        try {
            if(httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "DeleteCostTruck", envelope, httpHeaders, null);
            }
            else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "DeleteCostTruck", envelope);
            }

            // A fault is reported through the handler, and isCreated is set false.
            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setIsCreated(false);
                response.setConnectionLost(false);
                response.setErrorOccurred(true);
            } else {
                SoapObject soapObject = (SoapObject) response2;
                // The deletion outcome is read from property 0 into the same isCreated flag that
                // the create operations use. So isCreated true here means the service reported the
                // delete as done.
                Object objSoapPrimitive = soapObject.getProperty(0);
                boolean res = false;
                if(objSoapPrimitive != null) {
                    if (objSoapPrimitive.getClass().equals(SoapPrimitive.class)) {
                        SoapPrimitive sp = (SoapPrimitive) objSoapPrimitive;
                        res = Boolean.parseBoolean(sp.toString());
                    }
                    else if (objSoapPrimitive instanceof Boolean) {
                        res = (Boolean) objSoapPrimitive;
                    }
                }
                response.setIsCreated(res);
                response.setErrorOccurred(false);
            }
        } catch (Exception e) {
            // Exceptions set isCreated false and errorOccurred true; only a timeout sets
            // connectionLost.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setIsCreated(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * Builds the metadata body for the newer sendMessage. Missing truck, operation and
     * message-type keys are replaced with Utils.EmptyUUID, and the device id is appended.
     */
    private SoapObject createSoapObjectAsSendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey,
                                                     String messageTypeKey, int documentsCount) {
        SoapObject request = new SoapObject("http://www.company.example/", "SendMessage");
        request.addProperty("messageKey", messageKey);
        request.addProperty("userKey", userKey);
        // isEmpty() here tests the same condition as equals("") in the older SendMessage, so both
        // methods substitute Utils.EmptyUUID in the same cases.
        if (truckKey == null || truckKey.isEmpty()) {
            request.addProperty("truckKey", Utils.EmptyUUID);
        } else {
            request.addProperty("truckKey", truckKey);
        }
        request.addProperty("receiverTypeKey", receiverTypeKey);
        request.addProperty("text", text);
        if (operationKey == null || operationKey.isEmpty()) {
            request.addProperty("operationKey", Utils.EmptyUUID);
        } else {
            request.addProperty("operationKey", operationKey);
        }
        if (messageTypeKey == null || messageTypeKey.isEmpty()) {
            request.addProperty("messageTypeKey", Utils.EmptyUUID);
        } else {
            request.addProperty("messageTypeKey", messageTypeKey);
        }
        // documentsCount is sent as an int property, telling the service how many documents belong
        // to this messageKey.
        request.addProperty("documentsCount", documentsCount);
        request.addProperty("deviceKey", getDeviceId());

        return request;
    }

    /**
     * Sends an envelope built by sendMessage. messageSent is true whenever call() returns without
     * an exception, since the reply body is not read.
     */
    private SendMessageResponse getSendMessageResponse(SoapSerializationEnvelope envelope, List<HeaderProperty> httpHeaders) {
        SendMessageResponse response = new SendMessageResponse();
        try {
            // A non-null header list selects GzipHttpTransportSE; null selects HttpsTransportSE.
            // Each transport is built from the current address, port, BINDING and timeOut.
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SendMessage", envelope, httpHeaders, null);
            } else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SendMessage", envelope);
            }
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
            response.setMessageSent(true);
        } catch (Exception e) {
            // Any exception marks the message unsent; connectionLost is true only for a
            // SocketTimeoutException.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setMessageSent(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * Builds the document body keyed by messageKey. document must be non-null because toString()
     * is called on it.
     */
    private SoapObject createSoapObjectAsSendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, String documentCreationDate) {
        SoapObject request = new SoapObject("http://www.company.example/", "SendMessageDocument");
        request.addProperty("messageKey", messageKey);
        request.addProperty("document", document.toString());
        request.addProperty("documentName", documentName);
        request.addProperty("documentExtension", documentExtension);
        request.addProperty("documentCreationDate", documentCreationDate);
        // documentCreationDateSpecified is always true, telling the service the date is present.
        request.addProperty("documentCreationDateSpecified", true);

        return request;
    }

    /**
     * Sends a document envelope and reports success without reading the reply. The failure mapping
     * is the same as in getSendMessageResponse.
     */
    private SendMessageResponse getSendMessageDocumentResponse(SoapSerializationEnvelope envelope, List<HeaderProperty> httpHeaders) {
        SendMessageResponse response = new SendMessageResponse();
        try {
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SendMessageDocument", envelope, httpHeaders, null);
            } else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "SendMessageDocument", envelope);
            }
            // All three flags describe the transport outcome only: no error, no lost connection,
            // and the document counted as sent.
            response.setErrorOccurred(false);
            response.setConnectionLost(false);
            response.setMessageSent(true);
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setMessageSent(false);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * Builds the body for listing a message's documents, with messageKey as its only property.
     */
    private SoapObject createSoapObjectAsGetMessageDocuments(String messageKey) {
        SoapObject request = new SoapObject("http://www.company.example/", "GetMessageDocumentsByMessageKey");
        request.addProperty("messageKey", messageKey);

        return request;
    }

    /**
     * Sends the request and parses the reply. A fault or an exception gives null documents, and a
     * non-empty body's first property becomes a VectorPhoto.
     */
    private GetMessageDocumentsResponse getMessageDocumentsResponse(SoapSerializationEnvelope envelope, List<HeaderProperty> httpHeaders) {
        GetMessageDocumentsResponse response = new GetMessageDocumentsResponse();
        try {
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessageDocumentsByMessageKey", envelope, httpHeaders, null);
            } else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessageDocumentsByMessageKey", envelope);
            }

            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setDocuments(null);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);
                // An empty body gives null documents with errorOccurred false, which is distinct
                // from a failure.
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setDocuments(new VectorPhoto(j));
                }
                else {
                    response.setDocuments(null);
                }
            }
        } catch (Exception e) {
            // Exceptions null the documents; connectionLost is true only when the exception is a
            // SocketTimeoutException.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setDocuments(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }

    /**
     * Builds the body for fetching one document, with messageDocumentKey as its only property.
     */
    private SoapObject createSoapObjectAsGetMessageDocumentByKey(String messageDocumentKey) {
        SoapObject request = new SoapObject("http://www.company.example/", "GetMessageDocumentByKey");
        request.addProperty("messageDocumentKey", messageDocumentKey);

        return request;
    }

    /**
     * Sends the request and maps the reply onto a GetMessagePhotoResponse, the same response type
     * GetMessagePhoto uses.
     */
    private GetMessagePhotoResponse getMessageDocumentByKeyResponse(SoapSerializationEnvelope envelope, List<HeaderProperty> httpHeaders) {
        GetMessagePhotoResponse response = new GetMessagePhotoResponse();
        try {
            if (httpHeaders != null) {
                GzipHttpTransportSE androidHttpTransport = new GzipHttpTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessageDocumentByKey", envelope, httpHeaders, null);
            } else {
                HttpsTransportSE androidHttpTransport = new HttpsTransportSE(address, port, BINDING, timeOut);
                androidHttpTransport.call("http://www.company.example/" + INTERFACE_NAME + "GetMessageDocumentByKey", envelope);
            }

            Object response2 = envelope.bodyIn;
            if (response2 instanceof SoapFault) {
                SoapFault fault = (SoapFault) response2;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
                response.setPhoto(null);
                response.setErrorOccurred(true);
                response.setConnectionLost(false);
            }
            else {
                SoapObject result = (SoapObject) response2;
                response.setErrorOccurred(false);
                response.setConnectionLost(false);

                // A non-empty body has property 0 parsed into a Photo; otherwise the photo stays
                // null without an error.
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    response.setPhoto(new Photo(j));
                }
                else {
                    response.setPhoto(null);
                }
            }
        } catch (Exception e) {
            // The catch path clears the photo, sets errorOccurred, and sets connectionLost only
            // for a socket timeout.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
            response.setErrorOccurred(true);
            response.setPhoto(null);
            if (e instanceof SocketTimeoutException) {
                response.setConnectionLost(true);
            } else {
                response.setConnectionLost(false);
            }
        }
        return response;
    }
}
