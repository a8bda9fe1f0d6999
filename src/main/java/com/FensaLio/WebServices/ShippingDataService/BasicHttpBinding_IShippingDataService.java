/*
 * Wraps a remote SOAP service in one class. Each operation has a blocking method and an Async
 * twin. The blocking method builds a fresh ksoap2 envelope and adds named properties in a fixed
 * order. It posts the request over HTTP, then turns the first child of the response body into a
 * typed result, or returns null on a fault, an exception or an empty body. The Async twin runs
 * that blocking method inside an Android AsyncTask and reports through eventHandler: started, then
 * ended, then finished only when a result exists. The url, timeOut and eventHandler fields are
 * shared by all calls and are read when each call runs, not when it is queued.
 */
package com.FensaLio.WebServices.ShippingDataService;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BasicHttpBinding_IShippingDataService{

	/**
	 * Endpoint address handed to each HttpTransportSE. It starts empty, so set it through a
	 * constructor or setUrl before calling any operation. Each call reads it when building its
	 * transport, so a change affects every call that has not yet reached that step.
	 */
	public String url = "";
	public String NAMESPACE = "http://kg.ru";
	// transport timeout in milliseconds
	public int timeOut = 180*1000;
	/**
	 * Receiver for lifecycle and error callbacks. Blocking methods tolerate null here and just
	 * skip reporting. The async methods call it unconditionally from onPreExecute and
	 * onPostExecute, so it must be non-null while a task runs. The tasks read it through the outer
	 * instance rather than capturing it, so reassigning it mid-request redirects the later
	 * callbacks.
	 */
	public IFensaLioEvents eventHandler;

	/**
	 * Leaves url empty and eventHandler null. Such an instance suits blocking calls only, and only
	 * after setUrl has been called.
	 */
	public BasicHttpBinding_IShippingDataService(){
	}
	
	public BasicHttpBinding_IShippingDataService(IFensaLioEvents eventHandler){
		this.eventHandler = eventHandler;
	}

	public BasicHttpBinding_IShippingDataService(IFensaLioEvents eventhandler, String url){
		this.eventHandler = eventhandler;
		this.url = url;
	}

	/**
	 * The timeout argument is in seconds and is converted by setTimeOut. For example, 60 becomes
	 * 60000 ms.
	 */
	public BasicHttpBinding_IShippingDataService(IFensaLioEvents eventhandler, String url, int timeout){
		this.eventHandler = eventhandler;
		this.url = url;
		this.setTimeOut(timeout);
	}

	/**
	 * Takes seconds and stores milliseconds: 30 gives 30000. The product is int arithmetic, so
	 * inputs above 2147483 seconds wrap around to a negative or wrong value. Zero is passed
	 * through to HttpTransportSE unchanged.
	 */
	public void setTimeOut(int timeout){
		this.timeOut = (timeout * 1000);
	}
	
	/**
	 * Affects only calls that build their transport afterwards, since no transport is kept between
	 * calls.
	 */
	public void setUrl(String url){
		this.url = url;
	}
	
	/**
	 * Fails on the caller's thread before any AsyncTask is created when no handler is set, because
	 * the task callbacks dereference eventHandler. Passing null headers makes the blocking call
	 * use the header-less transport overload.
	 */
	public void InitDriverSessionAsync(final String driverLogin) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		InitDriverSessionAsync(driverLogin, null);
	} 
	
	/**
	 * AsyncTask requires creation and execute on the UI thread. onPreExecute runs there, and
	 * doInBackground runs the blocking InitDriverSession on a worker, so the caller returns at
	 * once and gets the result only through the handler.
	 */
	@SuppressWarnings("unchecked")
	public void InitDriverSessionAsync(final String driverLogin, final List<HeaderProperty> headers) throws Exception{
		// The third type argument is the value passed from doInBackground to onPostExecute. Each
		// async method uses the return type of its blocking twin.
		new AsyncTask<Void, Void, BusinessSessionInitData>(){
			@Override
			protected void onPreExecute(){
				// Runs before the background work. The blocking call catches its exceptions and
				// returns null, so a failed request still reaches onPostExecute and this started
				// callback gets its matching ended callback.
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected BusinessSessionInitData doInBackground(
					Void... params) {
				// Runs on a worker thread. Any FensaLioFinishedWithException raised inside the
				// blocking call therefore reaches the handler off the UI thread, unlike the
				// started, ended and finished callbacks.
				return InitDriverSession(driverLogin, headers);
			}

			@Override
			protected void onPostExecute(BusinessSessionInitData response) {
				// Runs on the UI thread. A null response (fault, exception or empty body) produces
				// only FensaLioEndedRequest here. Any error was already reported from the worker
				// thread, and an empty body is reported nowhere.
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					// The string tag is the only marker of which operation completed. Several
					// operations deliver the same result type, so a handler must switch on the
					// tag, not on the object's class.
					eventHandler.FensaLioFinished("InitDriverSession", response);
				}
			}
		}.execute();
	}

	/**
	 * Overload with no extra HTTP headers. It blocks the calling thread for up to timeOut
	 * milliseconds, so on Android it belongs off the main thread, as the async variant arranges.
	 */
	public BusinessSessionInitData InitDriverSession(final String driverLogin){
		return InitDriverSession(driverLogin, null);
	}

	public BusinessSessionInitData InitDriverSession(final String driverLogin, final List<HeaderProperty> headers){
		// A new envelope per call means no request or response state carries over. Concurrent
		// calls on one instance share only url, timeOut and eventHandler.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// implicitTypes leaves xsi:type attributes off the written properties, and dotNet turns on
		// ksoap2's .NET-compatible serialization. Changing either one changes the XML the server
		// receives.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		// The namespace and method name form the body element and are kept in step with the
		// SOAPAction string passed to transport.call below.
		SoapObject request = new SoapObject("http://kg.ru", "InitDriverSession");
		// The property name becomes the child element name inside the request body. The value is
		// written as given, with no trimming or validation.
		request.addProperty("driverLogin", driverLogin);
	
		envelope.setOutputSoapObject(request);
		// Built from the current url and timeOut, so a later change to either field never affects
		// a request already in flight.
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			// A null list selects the two-argument call. Any non-null list, even an empty one,
			// goes to the three-argument overload, which adds its entries as HTTP request headers.
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/InitDriverSession", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/InitDriverSession", envelope);
			}
			// When the response body is a fault, ksoap2 leaves it in bodyIn. This branch must come
			// first because the SoapObject cast in the else branch would throw on it.
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				// Only the fault string survives, not the fault code or detail. The Exception is
				// never thrown, only handed to the handler, and control then falls through to
				// return null.
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				// The body is the operation's response wrapper, and its first property holds the
				// result. If the body or that property is not a SoapObject, the cast throws
				// ClassCastException, which the catch reports like a network failure.
				SoapObject result = (SoapObject)envelope.bodyIn;
				// A wrapper with no children skips parsing and returns null with no callback at
				// all. The caller can tell this case from a fault only by the missing exception.
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					// The result object builds itself from the SOAP subtree. Any exception its
					// constructor throws is caught below and reported.
					BusinessSessionInitData response = new BusinessSessionInitData(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				// The handler is notified first, then the stack trace is printed. Nothing is
				// rethrown, so a direct caller sees only the null return.
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		// Reached after a fault, after a caught exception, and when the response wrapper is empty.
		return null;
	}

	/**
	 * Same guard and delegation as InitDriverSessionAsync. It targets the InitDriverSession1
	 * operation, whose result is parsed as a Driver.
	 */
	public void InitDriverSession1Async(final String driverLogin) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		InitDriverSession1Async(driverLogin, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void InitDriverSession1Async(final String driverLogin, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, Driver>(){
			@Override
			protected void onPreExecute(){
				// Fires on the UI thread before the worker starts the InitDriverSession1 request.
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected Driver doInBackground(
					Void... params) {
				// Runs on the worker thread. Errors raised inside the blocking call reach the
				// handler from this thread, not the UI thread.
				return InitDriverSession1(driverLogin, headers);
			}

			@Override
			protected void onPostExecute(Driver response) {
				// Always fires after the worker finishes. The finished callback follows only for a
				// non-null Driver.
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("InitDriverSession1", response);
				}
			}
		}.execute();
	}

	/**
	 * Blocking call with no extra headers. It returns a Driver or null.
	 */
	public Driver InitDriverSession1(final String driverLogin){
		return InitDriverSession1(driverLogin, null);
	}

	/**
	 * Same request and parse steps as InitDriverSession. Only the operation name, the SOAPAction
	 * and the result constructor differ.
	 */
	public Driver InitDriverSession1(final String driverLogin, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "InitDriverSession1");
		request.addProperty("driverLogin", driverLogin);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/InitDriverSession1", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/InitDriverSession1", envelope);
			}
			// A fault is reported and yields null. It is never returned as a Driver.
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					// Driver parses the first child of the response wrapper.
					Driver response = new Driver(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of GetAllOrders. It throws before any work if no handler is set. The eight
	 * request values are captured as finals by the task and sent unchanged when it runs.
	 */
	public void GetAllOrdersAsync(final String driverId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		GetAllOrdersAsync(driverId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void GetAllOrdersAsync(final String driverId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings, final List<HeaderProperty> headers) throws Exception{
		// The result type AllOrdersResult is shared by GetAllOrders and every update operation
		// that follows. Only the string tag in onPostExecute tells them apart.
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// The coordinates and flags are read from the captured finals here on the worker
				// thread, after onPreExecute has already fired.
				return GetAllOrders(driverId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("GetAllOrders", response);
				}
			}
		}.execute();
	}

	/**
	 * Overload with no extra headers for GetAllOrders. It blocks until the response arrives or
	 * timeOut expires.
	 */
	public AllOrdersResult GetAllOrders(final String driverId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings){
		return GetAllOrders(driverId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
	}

	public AllOrdersResult GetAllOrders(final String driverId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "GetAllOrders");
		
		// MarshalFloat lets this envelope write the double latitude and longitude. Registration
		// lasts only for this envelope, which is why each method that sends doubles registers it
		// again.
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);
		
		request.addProperty("driverId", driverId);
		// lastUpdate is passed as a String, so its text format is whatever the caller supplies. No
		// date conversion happens here.
		request.addProperty("lastUpdate", lastUpdate);
		// Each Specified flag travels as its own boolean element next to its value. The value is
		// sent even when its flag is false: latitude 0.0 with latitudeSpecified false still
		// appears in the request.
		request.addProperty("lastUpdateSpecified", lastUpdateSpecified);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
		// gpsStrings is added as an object property with no addMapping call, so its XML form comes
		// from the VectorString type itself.
		request.addProperty("gpsStrings", gpsStrings);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/GetAllOrders", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/GetAllOrders", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					// The same AllOrdersResult constructor parses the responses of
					// GetAllOrdersByTruck and the Process, Save, Commit and Create operations
					// below.
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Differs from GetAllOrdersAsync only in keying the request by truckId and in tagging the
	 * result "GetAllOrdersByTruck".
	 */
	public void GetAllOrdersByTruckAsync(final String truckId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		GetAllOrdersByTruckAsync(truckId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void GetAllOrdersByTruckAsync(final String truckId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				return GetAllOrdersByTruck(truckId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("GetAllOrdersByTruck", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult GetAllOrdersByTruck(final String truckId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings){
		return GetAllOrdersByTruck(truckId, lastUpdate, lastUpdateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
	}

	/**
	 * Same request as GetAllOrders except that the first element is truckId, not driverId. Parsing
	 * and error handling are identical.
	 */
	public AllOrdersResult GetAllOrdersByTruck(final String truckId, final String lastUpdate, final boolean lastUpdateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "GetAllOrdersByTruck");
		
		MarshalFloat marshal = new MarshalFloat();
		// Required because latitude and longitude are doubles, as in GetAllOrders.
		marshal.register(envelope);
		
		request.addProperty("truckId", truckId);
		request.addProperty("lastUpdate", lastUpdate);
		request.addProperty("lastUpdateSpecified", lastUpdateSpecified);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
		request.addProperty("gpsStrings", gpsStrings);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/GetAllOrdersByTruck", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/GetAllOrdersByTruck", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of ProcessNewOnePointOperation. It throws synchronously when no handler is set,
	 * before the operation object is queued.
	 */
	public void ProcessNewOnePointOperationAsync(final OnePointOperation onePointOperation, final String driverId) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		ProcessNewOnePointOperationAsync(onePointOperation, driverId, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void ProcessNewOnePointOperationAsync(final OnePointOperation onePointOperation, final String driverId, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// The operation object is the caller's own instance, captured by reference. It is
				// read on the worker thread when the request is serialized.
				return ProcessNewOnePointOperation(onePointOperation, driverId, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("ProcessNewOnePointOperation", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult ProcessNewOnePointOperation(final OnePointOperation onePointOperation, final String driverId){
		return ProcessNewOnePointOperation(onePointOperation, driverId, null);
	}

	/**
	 * Sends a whole OnePointOperation object rather than scalar values, so there are no doubles to
	 * marshal and no MarshalFloat is registered.
	 */
	public AllOrdersResult ProcessNewOnePointOperation(final OnePointOperation onePointOperation, final String driverId, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "ProcessNewOnePointOperation");
		// Maps the element name onePointOperation in the service namespace to the
		// OnePointOperation class so the envelope can write the object. new
		// OnePointOperation().getClass() needs a no-argument constructor and builds an instance
		// only to read its Class.
		envelope.addMapping("http://kg.ru", "onePointOperation", new OnePointOperation().getClass());
		// Written with the mapping registered above. The property name matches the mapped element
		// name.
		request.addProperty("onePointOperation", onePointOperation);
		request.addProperty("driverId", driverId);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/ProcessNewOnePointOperation", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/ProcessNewOnePointOperation", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					// The response is parsed as AllOrdersResult, the same type GetAllOrders
					// returns.
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of ProcessOperation. It throws synchronously without a handler. Coordinates and
	 * flags are captured as finals for the worker.
	 */
	public void ProcessOperationAsync(final String operationId, final String driverId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		ProcessOperationAsync(operationId, driverId, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void ProcessOperationAsync(final String operationId, final String driverId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// The six scalar values plus headers go straight to the blocking method on the
				// worker thread.
				return ProcessOperation(operationId, driverId, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("ProcessOperation", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult ProcessOperation(final String operationId, final String driverId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified){
		return ProcessOperation(operationId, driverId, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	}

	/**
	 * Acts on an operation by its id. It sends ids and coordinates only, and the parsed result is
	 * an AllOrdersResult.
	 */
	public AllOrdersResult ProcessOperation(final String operationId, final String driverId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "ProcessOperation");
		
		MarshalFloat marshal = new MarshalFloat();
		// Registered because latitude and longitude are doubles.
		marshal.register(envelope);
		
		// operationId and driverId are sent as plain strings in this order, ahead of the
		// coordinate pairs.
		request.addProperty("operationId", operationId);
		request.addProperty("driverId", driverId);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/ProcessOperation", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/ProcessOperation", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of ProcessWaybill. It throws synchronously without a handler and tags its result
	 * "ProcessWaybill".
	 */
	public void ProcessWaybillAsync(final String waybillId, final String operationId, final String driverId, final String waybillStatusId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		ProcessWaybillAsync(waybillId, operationId, driverId, waybillStatusId, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void ProcessWaybillAsync(final String waybillId, final String operationId, final String driverId, final String waybillStatusId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// All eight values plus headers are forwarded unchanged to the blocking call on
				// the worker thread.
				return ProcessWaybill(waybillId, operationId, driverId, waybillStatusId, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("ProcessWaybill", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult ProcessWaybill(final String waybillId, final String operationId, final String driverId, final String waybillStatusId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified){
		return ProcessWaybill(waybillId, operationId, driverId, waybillStatusId, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	}

	/**
	 * Sends the waybill, operation, driver and status ids as strings, then two coordinate pairs
	 * with their flags.
	 */
	public AllOrdersResult ProcessWaybill(final String waybillId, final String operationId, final String driverId, final String waybillStatusId, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "ProcessWaybill");
		
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);
		
		request.addProperty("waybillId", waybillId);
		request.addProperty("operationId", operationId);
		request.addProperty("driverId", driverId);
		// waybillStatusId is a String, sent verbatim with no check against any set of known
		// statuses.
		request.addProperty("waybillStatusId", waybillStatusId);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/ProcessWaybill", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/ProcessWaybill", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of GetWaybillScan. It throws synchronously without a handler, and its result type
	 * is WaybillScan rather than AllOrdersResult.
	 */
	public void GetWaybillScanAsync(final String waybillId) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		GetWaybillScanAsync(waybillId, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void GetWaybillScanAsync(final String waybillId, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, WaybillScan>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected WaybillScan doInBackground(
					Void... params) {
				// Runs the blocking fetch on the worker thread. Errors from the transport reach
				// the handler there.
				return GetWaybillScan(waybillId, headers);
			}

			@Override
			protected void onPostExecute(WaybillScan response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("GetWaybillScan", response);
				}
			}
		}.execute();
	}

	public WaybillScan GetWaybillScan(final String waybillId){
		return GetWaybillScan(waybillId, null);
	}

	/**
	 * Sends only a string id, so no MarshalFloat is registered.
	 */
	public WaybillScan GetWaybillScan(final String waybillId, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "GetWaybillScan");
		request.addProperty("waybillId", waybillId);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/GetWaybillScan", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/GetWaybillScan", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					// WaybillScan parses the first child of the response wrapper. Fault, exception
					// and empty-body cases return null as elsewhere.
					WaybillScan response = new WaybillScan(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of SaveWaybillScan. The scan argument must be non-null; see the blocking method.
	 */
	public void SaveWaybillScanAsync(final String waybillId, final String driverId, final VectorByte scan, final String extension, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		SaveWaybillScanAsync(waybillId, driverId, scan, extension, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void SaveWaybillScanAsync(final String waybillId, final String driverId, final VectorByte scan, final String extension, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// The captured scan reference is read here on the worker thread, so it should not
				// be changed after the call starts.
				return SaveWaybillScan(waybillId, driverId, scan, extension, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("SaveWaybillScan", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult SaveWaybillScan(final String waybillId, final String driverId, final VectorByte scan, final String extension, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified){
		return SaveWaybillScan(waybillId, driverId, scan, extension, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	}

	/**
	 * Uploads scan content with its extension and position, and returns the refreshed
	 * AllOrdersResult.
	 */
	public AllOrdersResult SaveWaybillScan(final String waybillId, final String driverId, final VectorByte scan, final String extension, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "SaveWaybillScan");
		
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);
		
		request.addProperty("waybillId", waybillId);
		request.addProperty("driverId", driverId);
		// The scan is sent as the String that scan.toString() returns. That call runs before the
		// try block, so a null scan throws NullPointerException straight out of this method and is
		// never reported through the handler.
		request.addProperty("scan", scan.toString());
		// extension is sent verbatim as a string, next to the scan.
		request.addProperty("extension", extension);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/SaveWaybillScan", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/SaveWaybillScan", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of CommitNotSavedOperations. It throws synchronously without a handler and tags
	 * its result "CommitNotSavedOperations".
	 */
	public void CommitNotSavedOperationsAsync(final String driverId, final VectorOnePointOperation operations, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		CommitNotSavedOperationsAsync(driverId, operations, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void CommitNotSavedOperationsAsync(final String driverId, final VectorOnePointOperation operations, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// The operations vector and gpsStrings are captured by reference and serialized on
				// the worker thread.
				return CommitNotSavedOperations(driverId, operations, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("CommitNotSavedOperations", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult CommitNotSavedOperations(final String driverId, final VectorOnePointOperation operations, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings){
		return CommitNotSavedOperations(driverId, operations, latitude, latitudeSpecified, longitude, longitudeSpecified, gpsStrings, null);
	}

	/**
	 * Sends a batch of operations together with the current position and GPS strings, and returns
	 * an AllOrdersResult.
	 */
	public AllOrdersResult CommitNotSavedOperations(final String driverId, final VectorOnePointOperation operations, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final VectorString gpsStrings, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "CommitNotSavedOperations");
		
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);
		
		request.addProperty("driverId", driverId);
		// Added as an object property with no addMapping call, so its XML form comes from
		// VectorOnePointOperation itself.
		request.addProperty("operations", operations);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
		// Added last, after the coordinates, following the same order as in GetAllOrders.
		request.addProperty("gpsStrings", gpsStrings);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/CommitNotSavedOperations", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/CommitNotSavedOperations", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of CreateWaybill, with eleven request values plus optional headers. It throws
	 * synchronously without a handler.
	 */
	public void CreateWaybillAsync(final String orderId, final String operationId, final String driverId, final String documentTypeKey, final String comment, final String creationDate, final boolean creationDateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		CreateWaybillAsync(orderId, operationId, driverId, documentTypeKey, comment, creationDate, creationDateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void CreateWaybillAsync(final String orderId, final String operationId, final String driverId, final String documentTypeKey, final String comment, final String creationDate, final boolean creationDateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// All eleven values plus headers are forwarded unchanged on the worker thread.
				return CreateWaybill(orderId, operationId, driverId, documentTypeKey, comment, creationDate, creationDateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("CreateWaybill", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult CreateWaybill(final String orderId, final String operationId, final String driverId, final String documentTypeKey, final String comment, final String creationDate, final boolean creationDateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified){
		return CreateWaybill(orderId, operationId, driverId, documentTypeKey, comment, creationDate, creationDateSpecified, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	}

	/**
	 * Sends order, operation, driver and document-type ids, a comment and a creation date, then
	 * the coordinate pairs. It has the most request elements of any operation here.
	 */
	public AllOrdersResult CreateWaybill(final String orderId, final String operationId, final String driverId, final String documentTypeKey, final String comment, final String creationDate, final boolean creationDateSpecified, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "CreateWaybill");
		
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);
		
		request.addProperty("orderId", orderId);
		request.addProperty("operationId", operationId);
		request.addProperty("driverId", driverId);
		request.addProperty("documentTypeKey", documentTypeKey);
		request.addProperty("comment", comment);
		// creationDate is a caller-formatted String. Its Specified flag follows it as a separate
		// boolean, as the coordinate flags do.
		request.addProperty("creationDate", creationDate);
		request.addProperty("creationDateSpecified", creationDateSpecified);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/CreateWaybill", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/CreateWaybill", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Async form of SaveWaybill. It throws synchronously without a handler and tags its result
	 * "SaveWaybill".
	 */
	public void SaveWaybillAsync(final String waybillId, final String driverId, final String comment, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified) throws Exception{
		if(this.eventHandler == null){
			throw new Exception("Async Methods Requires IFensaLioEvents");
		}
		SaveWaybillAsync(waybillId, driverId, comment, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	} 
	
	@SuppressWarnings("unchecked")
	public void SaveWaybillAsync(final String waybillId, final String driverId, final String comment, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, AllOrdersResult>(){
			@Override
			protected void onPreExecute(){
				eventHandler.FensaLioStartedRequest();
			}
			
			@Override
			protected AllOrdersResult doInBackground(
					Void... params) {
				// The seven values plus headers are forwarded to the blocking call on the worker
				// thread.
				return SaveWaybill(waybillId, driverId, comment, latitude, latitudeSpecified, longitude, longitudeSpecified, headers);
			}

			@Override
			protected void onPostExecute(AllOrdersResult response) {
				eventHandler.FensaLioEndedRequest();
				if(response != null){
					eventHandler.FensaLioFinished("SaveWaybill", response);
				}
			}
		}.execute();
	}

	public AllOrdersResult SaveWaybill(final String waybillId, final String driverId, final String comment, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified){
		return SaveWaybill(waybillId, driverId, comment, latitude, latitudeSpecified, longitude, longitudeSpecified, null);
	}

	/**
	 * Sends a waybill id, driver id and comment with the coordinate pairs, and returns an
	 * AllOrdersResult.
	 */
	public AllOrdersResult SaveWaybill(final String waybillId, final String driverId, final String comment, final double latitude, final boolean latitudeSpecified, final double longitude, final boolean longitudeSpecified, final List<HeaderProperty> headers){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://kg.ru", "SaveWaybill");
		
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);
		
		request.addProperty("waybillId", waybillId);
		request.addProperty("driverId", driverId);
		// The comment is sent verbatim. Any XML escaping is left to ksoap2's serializer.
		request.addProperty("comment", comment);
		request.addProperty("latitude", latitude);
		request.addProperty("latitudeSpecified", latitudeSpecified);
		request.addProperty("longitude", longitude);
		request.addProperty("longitudeSpecified", longitudeSpecified);
	
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		try
		{
			if(headers != null){
				transport.call("http://kg.ru/IShippingDataService/SaveWaybill", envelope, headers);
			}else{
				transport.call("http://kg.ru/IShippingDataService/SaveWaybill", envelope);
			}
			if(envelope.bodyIn instanceof SoapFault){
				SoapFault fault = ((SoapFault) envelope.bodyIn);
				Exception ex = new Exception(fault.faultstring);
				if(this.eventHandler != null){
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
			}else{
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0){
					SoapObject root = (SoapObject)result.getProperty(0);
					// Parsed exactly as in the other update operations: the first child of the
					// response wrapper becomes the AllOrdersResult.
					AllOrdersResult response = new AllOrdersResult(root);
					return response;
				}
			}
		}
		catch (Exception e)
		{
			if(this.eventHandler != null)
			{
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		// As in every operation here, a null return covers a fault, a caught exception and an
		// empty response alike.
		return null;
	}

}
