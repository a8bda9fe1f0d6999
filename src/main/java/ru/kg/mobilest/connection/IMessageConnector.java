/*
 * Message calls for callers: dates come in as java.util.Date where IDataSender takes text, and
 * results come back as the service's payload types.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllMessages;
import com.FensaLio.WebServices.ShippingDataService.Photo;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorChangeInMessageState;

import java.util.Date;
import java.util.List;

public interface IMessageConnector {

    boolean setStatusMessage(VectorChangeInMessageState states);

    Photo getMessagePhoto(String messageKey);

    /**
     * Returns a boxed Boolean, which, unlike setStatusMessage's boolean, can be null.
     */
    Boolean sendMessage(String userKey, String truckKey, String receiverTypeKey, String text, VectorByte document, String operationKey, String messageTypeKey, String documentName, String extension, Date documentCreationDate);

    /**
     * Text comes before receiverTypeKey here, the reverse of the overload above; all are Strings,
     * so swapped arguments still compile.
     */
    Boolean sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey, String messageTypeKey, int documentsCount);

    Boolean sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, Date documentCreationDate);

    /**
     * Takes only a driver key and a Date, while getMessagesByTruck adds a truck key after the
     * driver key.
     */
    AllMessages getMessagesByDriver(String driverKey, Date date);

    AllMessages getMessagesByTruck(String driverKey, String truckKey, Date date);

    List<Photo> getMessageDocumentsByMessageKey(String messageKey);

    Photo getMessageDocumentByKey(String documentKey);
}
