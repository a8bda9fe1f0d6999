/*
 * Coordinates driver messaging between the local store (contentProvider), the remote message
 * service (messageConnector) and stored preferences. Outgoing messages go through the connector.
 * When a send returns false, the message and its document paths are written locally, and
 * sendUnsentMessages retries them at the start of every background refresh. The refresh
 * (updateMessage, then updateMessage1) pulls messages newer than the last stored date for the
 * current truck, or for the driver when no truck is chosen. It stores them, reports them delivered
 * and may raise a new-message flag and broadcast. Results reach the UI through notifyUI operations
 * with an error flag rather than thrown exceptions, and document reads try the local store before
 * the server.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;
import android.content.Intent;

import com.FensaLio.WebServices.ShippingDataService.AllMessages;
import com.FensaLio.WebServices.ShippingDataService.ChangeInMessageState;
import com.FensaLio.WebServices.ShippingDataService.MessageType;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorChangeInMessageState;
import com.FensaLio.WebServices.ShippingDataService.VectorMessage;
import com.FensaLio.WebServices.ShippingDataService.WS_Enums;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

import ru.kg.mobilest.connection.IMessageConnector;
import ru.kg.mobilest.helpers.CameraHelper;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.Message;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.Photo;

public class MessageManager extends BaseManager implements IMessageManager {

    /**
     * Size bounds passed to CameraHelper.getScanByPath when an image is re-read from disk; each
     * call site passes height before width.
     */
    private static final int MAX_PHOTO_WIDTH = 320;
    private static final int MAX_PHOTO_HEIGHT = 480;

    @Inject
    protected ContentProvider contentProvider;

    @Inject
    protected IMessageConnector messageConnector;

    @Inject
    protected IPreferenceManager preferenceManager;

    /**
     * The three injected fields are set by useCaseLayerComponent only after the BaseManager
     * constructor returns, so nothing may use them before that injection.
     */
    public MessageManager(Context mContext) {
        super(mContext);

        useCaseLayerComponent.inject(this);
    }

    /**
     * Single-photo send: the photo bytes travel inline with the text. A false result from the
     * connector stores a local unsent copy instead of reporting an error, so the UI is still
     * notified without the error flag; only an exception sets it.
     */
    @Override
    public void sendMessage(
            final String receiverTypeKey,
            final String text,
            final byte[] photo,
            final String photoName,
            final String messageTypeKey,
            final String photoType,
            final String operationKey,
            final Date photoDate,
            final String path) {

        // try to send message
        try {
            // The driver key is the stored driver_id value, and the truck key is read straight
            // from preferences.
            String driverKey = getDriverKeyFromDevice();
            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
            // send message to server
            boolean isSuccess = messageConnector.sendMessage(driverKey, currentTruckKey, receiverTypeKey, text, new VectorByte(photo), photoName, messageTypeKey, photoType, operationKey, photoDate);
            if (!isSuccess) {
                // This overload does not send an id to the server, so the local copy gets its own
                // random UUID.
                String id = UUID.randomUUID().toString();
                String senderFirstNameConst = preferenceManager.getSharedPreference("driver_name");
                String senderFirstNameAdditional = preferenceManager.getSharedPreference("driver_name_2");
                // The sender name is driver_name unless that is null, empty or equal to the
                // all-zero key string; in those cases driver_name_2 is used. The null test comes
                // first so the later calls cannot throw.
                String senderFirstName = senderFirstNameConst == null || senderFirstNameConst.equals("00000000-0000-0000-0000-000000000000") || senderFirstNameConst.isEmpty() ? senderFirstNameAdditional : senderFirstNameConst;

                // create a DB message that will be send to server
                Message message = new Message();
                message.id = id;
                message.text = text;
                // The creation time is stored as a string with milliseconds through DateHelper.
                message.dateCreation = DateHelper.toStringWithMills(new Date(), true);
                message.receiverTypeKey = receiverTypeKey;
                message.receiverKey = "";
                message.senderKey = driverKey;
                message.senderFirstName = senderFirstName;
                message.senderSecondName = "";
                message.senderLastName = "";
                // A null or zero-length photo gives false here, so no document row is written
                // below.
                message.isExistPhoto = photo != null && photo.length > 0;
                message.truckReceiverKey = "";
                message.driverReceiverKey = "";
                message.senderCategory = "";
                message.forAllTrucks = false;
                message.isRead = false;
                message.isDelivered = false;
                message.isSent = false;
                message.messageTypeKey = messageTypeKey;
                message.operationKey = operationKey;

                // save message in the DB
                contentProvider.addOrUpdateMessage(message);

                // create photo message that will be send to the server
                if (message.isExistPhoto) {
                    // The document row keeps only the file path, not the bytes; sendUnsentMessages
                    // later reads the file from this path when it retries.
                    Photo photoMessage = new Photo("00000000-0000-0000-0000-000000000000", message.id, false, path);
                    contentProvider.addOrUpdateDocument(photoMessage);
                }
            }

            // A non-empty receiver type marks a regular message, which also starts a refresh. A
            // null or empty one marks a control message, which is reported under
            // SEND_CONTROL_MESSAGE and starts no refresh.
            if (receiverTypeKey != null && !receiverTypeKey.isEmpty()) {
                // notify about sending status
                notifyUI(Operations.SEND_MESSAGE, false);

                // get new messages
                updateMessage();

            } else {
                notifyUI(Operations.SEND_CONTROL_MESSAGE, false);
            }

        }

        // catches all exceptions
        catch (Exception e) {
            // Any exception, including one from the local store, reports an error under the same
            // operation the success path would have used.
            if (receiverTypeKey != null && !receiverTypeKey.isEmpty()) {
                notifyUI(Operations.SEND_MESSAGE, true);
            } else {
                notifyUI(Operations.SEND_CONTROL_MESSAGE, true);
            }
        }
    }

    /**
     * Multi-document send: the header goes first, then each document as its own call tied to the
     * client-made messageId. messageDocuments, paths and messageDocumentsCreationDates are read by
     * the same index, so paths and dates need at least as many entries as messageDocuments.
     */
    @Override
    public void sendMessage(final String receiverType, final String text, final String operationKey, final String messageTypeKey, List<byte[]> messageDocuments, List<String> paths, List<Date> messageDocumentsCreationDates) {
        String driverKey = getDriverKeyFromDevice();
        String currentTruckKey = getTruckKeyFromDevice();
        // The id is generated before sending so the server copy, later document uploads and any
        // local unsent copy all share it.
        String messageId = UUID.randomUUID().toString();

        try {
            // The document count is announced with the header, before any document is uploaded.
            boolean messageSendingSuccessful = messageConnector.sendMessage(messageId, driverKey, currentTruckKey, text, receiverType, operationKey, messageTypeKey, messageDocuments.size());

            if (!messageSendingSuccessful) { //when message sending failed, we need to save it and its documents
                // If the header fails, nothing has reached the server, so the message is stored
                // with isExistPhoto true whenever there is at least one document.
                Message message = createUnsentMessage(messageId, driverKey, currentTruckKey, text, receiverType, operationKey, messageTypeKey, !messageDocuments.isEmpty());
                contentProvider.addOrUpdateMessage(message);

                // One document row per entry is stored, holding only its path; the bytes in
                // messageDocuments are not kept.
                for (int i = 0; i < messageDocuments.size(); i++) {
                    Photo messagePhoto = createUnsentMessageDocument(messageId, paths.get(i));

                    contentProvider.addOrUpdateDocument(messagePhoto);
                }

                // Unlike the first overload, a false header result sets the error flag here and
                // starts no refresh.
                if (receiverType != null && !receiverType.isEmpty()) {
                    notifyUI(Operations.SEND_MESSAGE, true);
                } else {
                    notifyUI(Operations.SEND_CONTROL_MESSAGE, true);
                }

                // Returning here means no document upload is attempted while the header is unsent.
                return;
            }

            if (messageDocuments != null) {
                for (int j = 0; j < messageDocuments.size(); j++) {
                    // The name and extension come from the path, for example "/x/scan.jpg" gives
                    // "scan" and "jpg". The bytes come from the in-memory list, not from the file.
                    boolean messageDocumentSendingSuccessful = messageConnector.sendMessageDocument(messageId, new VectorByte(messageDocuments.get(j)), getFileNameFromPath(paths.get(j)), getExtensionFromPath(paths.get(j)), messageDocumentsCreationDates.get(j));
                    // The failed document is queued under the same messageId, together with its
                    // message so the retry loop picks it up.
                    if (!messageDocumentSendingSuccessful) {
                        // Although the server accepted the header, a local copy is stored so that
                        // the retry resends the header with the same id before the queued
                        // document.
                        contentProvider.addOrUpdateMessage(createUnsentMessage(messageId, driverKey, currentTruckKey, text, receiverType, operationKey, messageTypeKey, true));
                        Photo messagePhoto = createUnsentMessageDocument(messageId, paths.get(j));
                        contentProvider.addOrUpdateDocument(messagePhoto);
                    }
                }
            }

            // The UI is told the send succeeded even when some documents were only queued for
            // retry.
            if (receiverType != null && !receiverType.isEmpty()) {
                notifyUI(Operations.SEND_MESSAGE, false);

                updateMessage(); //get new messages
            } else {
                notifyUI(Operations.SEND_CONTROL_MESSAGE, false);
            }

        } catch (Exception e) {
            if (receiverType != null && !receiverType.isEmpty()) {
                notifyUI(Operations.SEND_MESSAGE, true);
            } else {
                notifyUI(Operations.SEND_CONTROL_MESSAGE, true);
            }
        }
    }

    /**
     * Lists stored messages for the chosen truck, or for the stored driver_receiver_type when no
     * truck is chosen.
     */
    @Override
    public List<Message> getMessages() {
        try {
            // get driver receiver type
            String receiverType = preferenceManager.getSharedPreference("driver_receiver_type");
            // get current truck key
            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
            // if current truck is chosen
            if (currentTruckKey != null && !currentTruckKey.equals("")) {
                // get messages for truck
                return contentProvider.getAllMessagesForTruck(currentTruckKey);
            } else { // if not chosen
                // get messages for driver
                return contentProvider.getAllMessagesForReceiver(receiverType);
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed and null is returned, so callers must handle null.
        return null;
    }

    /**
     * Same truck-or-receiver choice as getMessages, but filtered by category and passing the
     * driver key to the store.
     */
    @Override
    public List<Message> getMessagesByCategory(String category) {
        try {
            String driverKey = getDriverKeyFromDevice();
            // get receiver types
            String receiverType = preferenceManager.getSharedPreference("driver_receiver_type");
            String receiverType2 = preferenceManager.getSharedPreference("driver_receiver_type_2");
            // if first receiver type is unset, choose additional
            if (receiverType == null || receiverType.equals("00000000-0000-0000-0000-000000000000") || receiverType.isEmpty()) {
                receiverType = receiverType2;
            }
            // get current truck key
            String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
            // if current truck is chosen
            if (currentTruckKey != null && !currentTruckKey.equals("")) {
                // get messages by received category and chosen truck
                return contentProvider.getMessagesForTruckByCategory(driverKey, currentTruckKey, receiverType, category);
            } else {
                // get messages by received category
                return contentProvider.getMessagesForReceiverByCategory(driverKey, receiverType, category);
            }
        }
        // catches all exceptions
        catch (Exception e) {
            e.printStackTrace();
        }

        // Null after a logged exception.
        return null;
    }

    @Override
    public Photo getPhotoByMessage(String message_key) {
        try {
            // Exceptions from the store are logged and turn into a null return.
            return contentProvider.getPhotoByMessageId(message_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the refresh on the shared threadPoolExecutor so network work stays off the caller's
     * thread. If the pool rejects the task, the UI gets an UPDATE_MESSAGE error at once.
     */
    @Override
    public void updateMessage() {
        try {
            threadPoolExecutor.execute(new Runnable() {
                                           @Override
                                           public void run() {
                                               updateMessage1();
                                           }
                                       }
            );
        }
        // catches RejectedExecutionException exception
        catch (RejectedExecutionException e) {
            // notify about exception
            notifyUI(Operations.UPDATE_MESSAGE, true);
        }
    }

    //====================================================
    // update messages from server
    //====================================================
    private void updateMessage1() {
        // try to get response from server
        try {
            // Accumulator for whichever fetch below runs; only one of the two branches fills it.
            AllMessages allMessages = new AllMessages();
            allMessages.messages = new VectorMessage();
            // get current driver key
            String currentDriverKey = getDriverKeyFromDevice();
            // get current truck key
            String currentTruckKey = getTruckKeyFromDevice();

            // Queued messages are retried on every refresh, before new ones are pulled.
            sendUnsentMessages(currentTruckKey, currentDriverKey);

            // The last stored date is the lower bound for the server fetch. It may be null, and
            // sendNotification then skips the notification.
            Date updatedDate;
            // if truck has been chosen
            if (currentTruckKey != null && !currentTruckKey.equals("")) {
                // get last updated date for truck
                updatedDate = contentProvider.getLastUpdatedByTruckDate(currentTruckKey, currentDriverKey);
                // get messages for truck from server
                AllMessages messagesForTruck = messageConnector.getMessagesByTruck(currentDriverKey, currentTruckKey, updatedDate);
                // A null response counts as nothing new: the UI gets success, and nothing is
                // stored, marked delivered or notified.
                if (messagesForTruck == null || messagesForTruck.messages == null) {
                    notifyUI(Operations.UPDATE_MESSAGE, false);
                    return;
                } else {
                    allMessages.messages.addAll(messagesForTruck.messages);
                }
            } else {
                // if truck has not been chosen
                // get receiver type
                String receiverType = preferenceManager.getSharedPreference("driver_receiver_type");
                // get last updated date for receiver
                updatedDate = contentProvider.getLastUpdatedByReceiverTypeDate(receiverType, currentDriverKey);
                // get messages for receiver from server
                AllMessages messagesForDriver = messageConnector.getMessagesByDriver(currentDriverKey, updatedDate);
                // Same handling for the driver fetch.
                if (messagesForDriver == null || messagesForDriver.messages == null) {
                    notifyUI(Operations.UPDATE_MESSAGE, false);
                    return;
                } else {
                    allMessages.messages.addAll(messagesForDriver.messages);
                }
            }

            // convert received messages to Local Object
            List<Message> messages = convertDTOtoLocalObject(allMessages);

            // add new messages in the DB
            contentProvider.updateMessages(messages);

            // set status, that the message has been delivered
            setStatusMessage(messages, WS_Enums.MessageStatuses.IsDelivered);

            // send notification to receiver
            sendNotification(messages, updatedDate);

            // notify about successfully getting messages
            notifyUI(Operations.UPDATE_MESSAGE, false);
        }
        // catches all exceptions
        catch (Exception e) {
            // notify about getting messages failed
            notifyUI(Operations.UPDATE_MESSAGE, true);
        }
    }

    /**
     * Retries stored messages: first the header under its stored id, then each document read again
     * from disk. A failed header leaves the message and its documents untouched for the next
     * refresh.
     */
    private void sendUnsentMessages(final String currentTruckKey, final String currentDriverKey) {
        List<Message> unsentMessages = contentProvider.getUnSentMessages();
        // A null list means there is nothing to retry.
        if (unsentMessages == null) return;

        for (Message message : unsentMessages) {
            List<Photo> documents = contentProvider.pullMessageDocumentsByMessageKey(message.id);
            // The current truck and driver keys are used, not values saved with the message.
            boolean isSendingMessageSuccessful = messageConnector.sendMessage(message.id, currentDriverKey, currentTruckKey, message.text, message.receiverTypeKey, message.operationKey, message.messageTypeKey, documents.size());

            if (!isSendingMessageSuccessful) continue;

            List<Photo> failedDocuments = new ArrayList<>();
            for (Photo document : documents) {
                try {
                    String actualDocumentPath = document.photo;
                    // The date is the file's last-modified time; java.io.File returns 0 for a
                    // missing file, which gives the epoch date.
                    Date photoDate = new Date(new File(actualDocumentPath).lastModified());
                    String name = getFileNameFromPath(actualDocumentPath);
                    String type = getExtensionFromPath(actualDocumentPath);
                    byte[] photo;

                    // png, jpeg and jpg (any case) are rescaled through CameraHelper. Other types
                    // are sent as raw file bytes read with commons-io.
                    if (isDocumentImage(type)) {
                        photo = CameraHelper.getScanByPath(actualDocumentPath, MAX_PHOTO_HEIGHT, MAX_PHOTO_WIDTH);
                    } else {
                        photo = FileUtils.readFileToByteArray(new File(actualDocumentPath));
                    }

                    boolean isSuccess = messageConnector.sendMessageDocument(message.id, new VectorByte(photo), name, type, photoDate);
                    if (!isSuccess) {
                        failedDocuments.add(document);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sent documents are removed and only the failed ones are stored again.
            contentProvider.deletePhotoByMessageKey(message.id);
            // Only documents whose upload returned false are stored again under the same message
            // id.
            for (Photo failedDocument : failedDocuments) {
                contentProvider.addOrUpdateDocument(failedDocument);
            }

            // The local message is deleted only after its own send succeeded, and only after all
            // its documents were sent.
            if (isSendingMessageSuccessful && failedDocuments.isEmpty()) {
                // The message row stays while any document failed, so the next refresh resends the
                // header along with those documents.
                contentProvider.deleteMessage(message.id);
            }
        }
    }

    //====================================================
    // convert server objects list to local one
    //====================================================
    private List<Message> convertDTOtoLocalObject(AllMessages messages) {
        // Maps each server message to one local Message in the same order. The order matters
        // because sendNotification looks only at the last element.
        List<Message> localMessages = new ArrayList<>();
        Message message;
        // do loop for received messages
        for (com.FensaLio.WebServices.ShippingDataService.Message messageDTO : messages.messages) {
            // create local message
            message = new Message(messageDTO.dateCreation, messageDTO.receiverTypeKey, messageDTO.senderFirstName,
                    messageDTO.senderKey, messageDTO.senderLastName, messageDTO.senderSecondName,
                    messageDTO.text, messageDTO.id, messageDTO.receiverDriverKey,
                    messageDTO.isExistDocument, null, messageDTO.receiverTruckKey,
                    messageDTO.receiverDriverKey, messageDTO.senderCategory, messageDTO.forAllTrucks,
                    messageDTO.isRead, messageDTO.isDelivered, true, messageDTO.operationKey, messageDTO.messageTypeKey);
            // add message to list
            localMessages.add(message);
        }
        // return list of messages
        return localMessages;
    }

    @Override
    public Map<String, String> getMessageReceivers() {
        // Receiver map taken from the dictionary held by the local store.
        return contentProvider.getDictionary().getMessageReceivers();
    }

    @Override
    public boolean isNewMessagesExists() {
        // The flag is stored as a string, and only the exact value "true" counts.
        String isExistNewMessages = preferenceManager.getSharedPreference("is_exist_new_message");
        if (isExistNewMessages.equals("true")) {
            return true;
        }
        return false;
    }

    @Override
    public String getSenderCategoryLastReceivedMessage() {
        // Value written by sendNotification after the receiver-type lookup.
        return preferenceManager.getSharedPreference("categoryOfTheLastReceivedMessage");
    }

    @Override
    public void notificationAboutNewMessageViewed() {
        // Clears the flag that sendNotification sets, so isNewMessagesExists returns false until
        // the next notified message.
        preferenceManager.setSharedPreference("is_exist_new_message", "false");
    }

    /**
     * Fetches the photo of a message from the server, stores its bytes through the local store and
     * returns the stored row to the UI. A null response or an exception is reported as a
     * RECEIVED_PHOTO error.
     */
    @Override
    public void downloadMessageDocument(String messageId) {

        // try to get photo from server
        try {
            // get message photo from server
            com.FensaLio.WebServices.ShippingDataService.Photo onlinePhoto = messageConnector.getMessagePhoto(messageId);

            if (onlinePhoto == null) {
                notifyUI(Operations.RECEIVED_PHOTO, true);
                return;
            }

            // update DB photo with new image
            contentProvider.updateMessageDocument(onlinePhoto.id, onlinePhoto.data.toBytes(), messageId, onlinePhoto.extension, onlinePhoto.name);

            // The row is read again by the server photo id, so the UI gets the stored version
            // rather than the raw response.
            Photo photo = contentProvider.getPhotoByKey(onlinePhoto.id);

            // notify about successfully finding photo
            notifyUI(Operations.RECEIVED_PHOTO, false, photo);
        }
        // catches all exceptions
        catch (Exception e) {
            // notify about exception
            notifyUI(Operations.RECEIVED_PHOTO, true);
            e.printStackTrace();
        }
    }

    /**
     * Reports a status for messages from other senders that do not have it yet. It updates them
     * locally, then sends one batch to the server and broadcasts NOTIFY_MESSAGE_STATUS_CHANGE.
     */
    @Override
    public void setStatusMessage(List<Message> messages, WS_Enums.MessageStatuses status) {
        // try to get set the current status message
        try {
            // get current driver key
            String currentDriverKey = getDriverKeyFromDevice();
            // for all messages
            VectorChangeInMessageState vectorStatusMessage = new VectorChangeInMessageState();
            // Collects only the messages whose flags change, so the local update touches no
            // others.
            List<Message> messageList = new ArrayList<>();
            // Example: with status IsDelivered and isDelivered false, the inner test is true and
            // false, giving false, so the negation adds the message. With status IsRead and isRead
            // already true, both parts are true, so the message is skipped.
            for (Message message : messages) {
                // if message is not sent by current user
                if (!message.senderKey.equals(currentDriverKey)) {
                    // if current status is not set
                    if (!((status != WS_Enums.MessageStatuses.IsRead || message.isRead) &&
                            (status != WS_Enums.MessageStatuses.IsDelivered || message.isDelivered))) {
                        // type of messageStatus class object
                        ChangeInMessageState messageStatus = new ChangeInMessageState();
                        // set message Id
                        messageStatus.messageId = message.id;
                        // set status key
                        messageStatus.status = status;
                        // add status to list
                        vectorStatusMessage.add(messageStatus);
                        // if message is just added, it has been read and delivered
                        if (status == WS_Enums.MessageStatuses.IsRead) {
                            // A read status also marks the message delivered.
                            message.isRead = true;
                            message.isDelivered = true;
                        } else {
                            // if it has only been delivered
                            message.isDelivered = true;
                        }
                        // Flags change on the in-memory objects before the server call, so the
                        // local rows keep them even if setStatusMessage on the connector throws.
                        message.isSent = true;
                        // get photo for the message
                        Photo messagePhoto = contentProvider.getPhotoByMessageId(message.id);
                        if (messagePhoto != null) {
                            // The stored photo is loaded scaled from its path and attached before
                            // the local update.
                            message.photo = CameraHelper.getScanByPath(messagePhoto.photo, MAX_PHOTO_HEIGHT, MAX_PHOTO_WIDTH);
                        }
                        messageList.add(message);
                    }
                }
            }

            // If no message needs a change, there is no local write, no server call and no
            // broadcast.
            if (vectorStatusMessage.size() > 0) {
                contentProvider.updateMessages(messageList);

                messageConnector.setStatusMessage(vectorStatusMessage);
                // notify about set status
                notify(new Intent("NOTIFY_MESSAGE_STATUS_CHANGE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deletePhotoByMessageKey(String messageKey) {
        // Removes every stored document row of the message.
        contentProvider.deletePhotoByMessageKey(messageKey);
    }

    //====================================================
    // Send notification about new message
    //====================================================
    private void sendNotification(List<Message> messages, Date updatedDate) {
        // Only the last message in the list decides. A null last-updated date returns without
        // setting the flag.
        if (updatedDate == null) {
            return;
        }

        // An empty list never raises a notification.
        if (messages.size() <= 0)
            return;
        // if sender Category is empty do not send notification
        if (messages.get(messages.size() - 1).senderCategory == null) return;
        // An empty sender category also suppresses it.
        if (messages.get(messages.size() - 1).senderCategory.equalsIgnoreCase(""))
            return;
        // if sender key is the same with current driver do not, send notification
        if (messages.get(messages.size() - 1).senderKey.equalsIgnoreCase(preferenceManager.getSharedPreference("driver_id")))
            return;
        // A message sent by either stored driver id is treated as the device's own and is not
        // notified.
        if (messages.get(messages.size() - 1).senderKey.equalsIgnoreCase(preferenceManager.getSharedPreference("driver_id_2")))
            return;

        // get category of the last received message
        String categoryOfTheLastReceivedMessage = (String) contentProvider.getMessageReceiverTypes().get(messages.get(messages.size() - 1).senderCategory);
        // set the sign, that the new message received
        preferenceManager.setSharedPreference("is_exist_new_message", "true");
        // set category of the received message
        preferenceManager.setSharedPreference("categoryOfTheLastReceivedMessage", categoryOfTheLastReceivedMessage);
        // send notification about new message
        notify(new Intent("NOTIFY_ABOUT_NEW_MESSAGE"));
    }

    //====================================================
    // Get message documents from the device or the server
    //====================================================
    @Override
    public List<Photo> getMessageDocumentsByMessageKey(String messageKey) {
        // Returns stored documents when there are any. Otherwise it fetches the list from the
        // server and stores it as metadata only.
        List<Photo> localDocuments = contentProvider.pullMessageDocumentsByMessageKey(messageKey);
        if (localDocuments != null && !localDocuments.isEmpty()) {
            return localDocuments;
        } else {
            List<com.FensaLio.WebServices.ShippingDataService.Photo> serverDocuments = messageConnector.getMessageDocumentsByMessageKey(messageKey);
            // Reports a list failure and returns the local result as is, which may be null or
            // empty.
            if (serverDocuments == null || serverDocuments.isEmpty()) {
                notifyUI(Operations.MESSAGE_DOCUMENTS_LIST_FAILURE, true);
                return localDocuments;
            }
            // The local copies carry the name and extension, not file contents.
            localDocuments = convertServerDocumentsToLocalDocuments(serverDocuments);
            saveMessageDocsOnDevice(localDocuments);

            return localDocuments;

        }
    }

    private void saveMessageDocsOnDevice(List<Photo> documentsList) {
        // isSaved is set to false, so getMessageDocumentByKey later downloads the contents.
        for (int i = 0; i < documentsList.size(); i++) {
            Photo tmpMessagePhoto = documentsList.get(i);
            tmpMessagePhoto.isSaved = false;
            contentProvider.addOrUpdateDocument(tmpMessagePhoto);
        }
    }

    private List<Photo> convertServerDocumentsToLocalDocuments(List<com.FensaLio.WebServices.ShippingDataService.Photo> serverDocuments) {
        List<Photo> localDocuments = new ArrayList<>();
        for (com.FensaLio.WebServices.ShippingDataService.Photo serverDocument : serverDocuments) {
            // The photo field holds the name and extension joined by a dot, for example "scan" and
            // "pdf" give "scan.pdf".
            Photo tmpMessagePhoto = new Photo(serverDocument.id, serverDocument.messageKey, false, serverDocument.name + "." + serverDocument.extension);
            localDocuments.add(tmpMessagePhoto);
        }
        return localDocuments;
    }

    @Override
    public Photo getMessageDocumentByKey(String documentKey) {
        try {
            // A stored document with isSaved true is returned without a network call. Otherwise it
            // is downloaded, stored and read again by its key.
            Photo localDocument = contentProvider.getPhotoByKey(documentKey);
            if (localDocument != null && localDocument.isSaved) {
                notifyUI(Operations.RECEIVED_PHOTO, false, localDocument);
                return localDocument;
            } else {
                com.FensaLio.WebServices.ShippingDataService.Photo onlinePhoto = messageConnector.getMessageDocumentByKey(documentKey);

                if (onlinePhoto == null) {
                    notifyUI(Operations.RECEIVED_PHOTO, true);
                    return null;
                }

                contentProvider.updateMessageDocument(onlinePhoto.id, onlinePhoto.data.toBytes(), onlinePhoto.messageKey, onlinePhoto.extension, onlinePhoto.name);

                // Reads the row again by the requested key after the store has written the
                // downloaded bytes.
                localDocument = contentProvider.getPhotoByKey(documentKey);
                notifyUI(Operations.RECEIVED_PHOTO, false, localDocument);

                return localDocument;
            }

        } catch (Exception e) {
            // Exceptions are reported as a RECEIVED_PHOTO error, and null is returned.
            notifyUI(Operations.RECEIVED_PHOTO, true);
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public MessageType getMessageTypeByKey(String messageTypeKey) {
        return contentProvider.getMessageTypeByKey(messageTypeKey);
    }

    private String getExtensionFromPath(String path) {
        // Text after the last dot, for example "/a/scan.1.jpg" gives "jpg". A path without a dot
        // gives lastIndexOf -1, so +1 returns the whole path.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    private String getFileNameFromPath(String path) {
        String nameFromPathWithoutExtension = path.substring(path.lastIndexOf('/') + 1);
        // Takes the text after the last slash, then the part before the first dot, for example
        // "/a/scan.1.jpg" gives "scan".
        return nameFromPathWithoutExtension.split("\\.")[0];
    }

    private boolean isDocumentImage(String type) {
        // Decides whether a document is rescaled or read raw in sendUnsentMessages.
        return type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("jpg");
    }

    private String getDriverKeyFromDevice() {
        // The result is the stored driver_id value as read.
        String driverKey = preferenceManager.getSharedPreference("driver_id");
        String driverKeyAdditional = preferenceManager.getSharedPreference("driver_id_2");
        String driverKeyResource = preferenceManager.getSharedPreference("driver_1_resource_key");
        if (driverKey.equals("00000000-0000-0000-0000-000000000000") || driverKey.isEmpty()) {
        }
        return driverKey;
    }

    private String getTruckKeyFromDevice() {
        return preferenceManager.getSharedPreference("current_truck_key");
    }

    /**
     * Builds the local unsent copy with the given id. It uses the same sender-name choice and the
     * same false flags as the single-photo send.
     */
    private Message createUnsentMessage(String messageId, String driverKey, String currentTruckKey, String text,
                                        String receiverType, String operationKey, String messageTypeKey, boolean isExistDocument) {
        String senderFirstName;
        String senderFirstNameConst = preferenceManager.getSharedPreference("driver_name");
        String senderFirstNameAdditional = preferenceManager.getSharedPreference("driver_name_2");
        senderFirstName = senderFirstNameConst == null || senderFirstNameConst.equals("00000000-0000-0000-0000-000000000000") || senderFirstNameConst.isEmpty() ? senderFirstNameAdditional : senderFirstNameConst;

        Message message = new Message();
        message.id = messageId;
        message.text = text;
        message.dateCreation = DateHelper.toStringWithMills(new Date(), true);
        message.receiverTypeKey = receiverType;
        message.receiverKey = "";
        message.senderKey = driverKey;
        message.senderFirstName = senderFirstName;
        message.senderSecondName = "";
        message.senderLastName = "";
        message.isExistPhoto = isExistDocument;
        message.truckReceiverKey = "";
        message.driverReceiverKey = "";
        message.senderCategory = "";
        message.forAllTrucks = false;
        message.isRead = false;
        message.isDelivered = false;
        message.isSent = false;
        message.messageTypeKey = messageTypeKey;
        message.operationKey = operationKey;

        return message;
    }

    private Photo createUnsentMessageDocument(String messageId, String path) {
        // Document row for retry, holding the message id and the file path.
        return new Photo("00000000-0000-0000-0000-000000000000", messageId, false, path);
    }
}
