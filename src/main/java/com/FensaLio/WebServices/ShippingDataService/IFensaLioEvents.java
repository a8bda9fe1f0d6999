package com.FensaLio.WebServices.ShippingDataService;

/**
 * Listener of the SOAP clients. The Async methods of BasicHttpBinding_IShippingDataService call
 * FensaLioStartedRequest before a request and FensaLioEndedRequest after it, then
 * FensaLioFinished with the operation name and its parsed result when there is one. Both clients
 * call FensaLioFinishedWithException for a fault or a failed call, possibly off the UI thread.
 */
public interface IFensaLioEvents {

    void FensaLioStartedRequest();

    void FensaLioFinished(String methodName, Object data);

    void FensaLioFinishedWithException(Exception ex);

    void FensaLioEndedRequest();
}
