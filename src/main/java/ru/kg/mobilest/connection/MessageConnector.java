/*
 * Wraps the message calls of an injected IDataSender. It sends messages and their documents,
 * changes message status, and fetches messages, photos and documents. Every method makes one
 * client call and reads the reply the same way: a lost connection sets the inherited ONLINE flag
 * to false and yields null or false. Any other reply sets ONLINE to true, and a reported error
 * then also yields null or false. ONLINE is therefore overwritten by each call and reflects the
 * connection outcome of the latest one. The constructor's injection must fill client before any
 * method runs.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllMessages;
import com.FensaLio.WebServices.ShippingDataService.Photo;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorChangeInMessageState;
import com.FensaLio.WebServices.responses.ChangeStatusMessageResponse;
import com.FensaLio.WebServices.responses.GetMessageDocumentsResponse;
import com.FensaLio.WebServices.responses.GetMessagePhotoResponse;
import com.FensaLio.WebServices.responses.GetMessagesByDriverResponse;
import com.FensaLio.WebServices.responses.GetMessagesByTruckResponse;
import com.FensaLio.WebServices.responses.SendMessageResponse;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.kg.mobilest.helpers.DateHelper;

public class MessageConnector extends WebOperationService implements IMessageConnector {
    /**
     * Set by the constructor's inject call, or through
     * MessageConnector_MembersInjector.injectClient. Every method below dereferences it without a
     * null check.
     */
    @Inject protected IDataSender client;

    public MessageConnector() {
        super();
        // Must run in the constructor, because no method checks client for null before using it.
        connectionLayerComponent.inject(this);
    }

    @Override
    public boolean setStatusMessage(VectorChangeInMessageState states) {
        ChangeStatusMessageResponse resp = client.ChangeStatusMessage(states);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        // True only when the server reported no error and confirmed the change. A reply without
        // errors but with isStatusChanged false also gives false, so the caller cannot tell a
        // refusal from an error.
        return !resp.isErrorOccurred() && resp.isStatusChanged();
    }

    @Override
    public Photo getMessagePhoto(String messageKey) {
        GetMessagePhotoResponse resp = client.GetMessagePhoto(messageKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        // ONLINE is set before the error check, so a server-side error still counts as being
        // online.
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getPhoto();
    }

    @Override
    public Boolean sendMessage(String userKey, String truckKey, String receiverTypeKey, String text, VectorByte document, String operationKey, String messageTypeKey, String documentName, String extension, Date documentCreationDate) {
        // The client takes document before text, unlike this method's parameter order. The date
        // is formatted with milliseconds before sending.
        SendMessageResponse resp = client.SendMessage(userKey, truckKey, receiverTypeKey, document, text, operationKey, messageTypeKey, documentName, extension, DateHelper.toStringWithMills(documentCreationDate, true));
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        return !resp.isErrorOccurred() && resp.isMessageSent();
    }

    /**
     * Sends only the text and a document count for messageKey. sendMessageDocument takes the same
     * messageKey with one document's bytes.
     */
    @Override
    public Boolean sendMessage(String messageKey, String userKey, String truckKey, String text, String receiverTypeKey, String operationKey, String messageTypeKey, int documentsCount) {
        SendMessageResponse resp = client.sendMessage(messageKey, userKey, truckKey, text, receiverTypeKey, operationKey, messageTypeKey, documentsCount);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        return !resp.isErrorOccurred() && resp.isMessageSent();
    }

    @Override
    public Boolean sendMessageDocument(String messageKey, VectorByte document, String documentName, String documentExtension, Date documentCreationDate) {
        // The creation date goes out in the same millisecond string form as in the first
        // sendMessage overload.
        SendMessageResponse resp = client.sendMessageDocument(messageKey, document, documentName, documentExtension, DateHelper.toStringWithMills(documentCreationDate, true));
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        return !resp.isErrorOccurred() && resp.isMessageSent();
    }

    @Override
    public AllMessages getMessagesByDriver(String driverKey, Date date) {
        // A null or empty driver key returns null before any request and leaves ONLINE unchanged.
        // So null here does not always mean the connection was lost.
        if (driverKey == null || driverKey.isEmpty())
            return null;

        GetMessagesByDriverResponse resp = client.GetMessagesByDriver(driverKey, DateHelper.toStringWithMills(date, true));
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getMessages();
    }

    @Override
    public AllMessages getMessagesByTruck(String driverKey, String truckKey, Date date) {
        // Same early return as getMessagesByDriver, but keyed on truckKey. driverKey may be empty.
        if (truckKey == null || truckKey.equals(""))
            return null;

        // The client takes truckKey before driverKey, the reverse of this method's parameters. An
        // empty driverKey is sent as null.
        final GetMessagesByTruckResponse resp = client.GetMessagesByTruck(truckKey == null || truckKey.equals("") ? null : truckKey, driverKey == null || driverKey.equals("") ? null : driverKey, DateHelper.toStringWithMills(date, true));
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getMessages();
    }

    @Override
    public List<Photo> getMessageDocumentsByMessageKey(String messageKey) {
        // Null covers both a lost connection and a server error, so the caller must read ONLINE to
        // tell them apart.
        final GetMessageDocumentsResponse resp = client.getMessageDocumentsByMessageKey(messageKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getDocuments();
    }

    @Override
    public Photo getMessageDocumentByKey(String documentKey) {
        // Shares the GetMessagePhotoResponse type with getMessagePhoto, so a document comes back
        // as a Photo.
        final GetMessagePhotoResponse resp = client.getMessageDocumentByKey(documentKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getPhoto();
    }
}
