/*
 * Holds one message with sender name parts, receiver keys, optional photo bytes and sent,
 * delivered and read flags, all as public mutable fields. Instances come from the full
 * constructor, the empty constructor, or fromWebMessage, which converts a web-service message.
 */
package ru.kg.mobilest.model.objects;

public class Message {

	public String id;
	public String dateCreation;
	public String senderKey;
	public String senderFirstName;
	public String senderSecondName;
	public String senderLastName;
	public String truckReceiverKey;
	public String driverReceiverKey;
	public String receiverKey;
	public String receiverTypeKey;
	public String senderCategory;
	public String messageTypeKey;
	public String text;
	public boolean isExistPhoto;
	public boolean forAllTrucks;

	/**
	 * The constructor stores the passed array reference itself, so later changes to that array
	 * show through this field.
	 */
	public byte[] photo;

	public boolean isSent;
	public boolean isDelivered;
	public boolean isRead;
	public String operationKey;

	/**
	 * Parameter order differs from field declaration order, and many neighboring parameters are
	 * Strings or booleans, so swapped arguments still compile; callers must follow this exact
	 * order.
	 */
	public Message(String dateCreation, String receiverTypeKey,
			String senderFirstName, String senderKey, String senderLastName,
			String senderSecondName, String text, String id,
			String receiverKey, boolean isExistPhoto, byte[] photo,
			String truckReceiverKey, String driverReceiverKey,
			String senderCategory, boolean forAllTrucks, boolean isRead,
			boolean isDelivered, boolean isSent, String operationKey,
			String messageTypeKey) {
		super();
		this.dateCreation = dateCreation;
		this.receiverTypeKey = receiverTypeKey;
		this.senderFirstName = senderFirstName;
		this.senderKey = senderKey;
		this.senderLastName = senderLastName;
		this.senderSecondName = senderSecondName;
		this.text = text;
		this.id = id;
		this.receiverKey = receiverKey;
		this.isExistPhoto = isExistPhoto;
		this.photo = photo;
		this.truckReceiverKey = truckReceiverKey;
		this.driverReceiverKey = driverReceiverKey;
		this.senderCategory = senderCategory;
		this.forAllTrucks = forAllTrucks;
		this.isRead = isRead;
		this.isDelivered = isDelivered;
		this.isSent = isSent;
		this.operationKey = operationKey;
		this.messageTypeKey = messageTypeKey;

	}

	public Message() {
	}

	/**
	 * Copies only id, creation date, sender key, sender first name, operation key, driver receiver
	 * key and four flags, mapping receiverDriverKey to driverReceiverKey and isExistDocument to
	 * isExistPhoto. Every other field keeps its default of null or false. A null argument throws
	 * NullPointerException at the first field read.
	 */
	public static Message fromWebMessage(com.FensaLio.WebServices.ShippingDataService.Message message){
		Message msg = new Message();
		msg.id = message.id;
		msg.dateCreation = message.dateCreation;
		msg.driverReceiverKey = message.receiverDriverKey;
		msg.forAllTrucks = message.forAllTrucks;
		msg.isDelivered = message.isDelivered;
		msg.isExistPhoto = message.isExistDocument;
		msg.isRead = message.isRead;
		msg.senderKey = message.senderKey;
		msg.operationKey = message.operationKey;
		msg.senderFirstName = message.senderFirstName ;
		return msg;
	}
}
