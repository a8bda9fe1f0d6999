package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllMessages;
import com.FensaLio.WebServices.ShippingDataService.Photo;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;
import com.FensaLio.WebServices.ShippingDataService.VectorChangeInMessageState;

import java.util.Date;
import java.util.List;

public interface IMessageConnector {

    boolean setStatusMessage(VectorChangeInMessageState vc);

    Photo getMessagePhoto(String key);

    Boolean sendMessage(String text, String orderKey, String driverKey, String truckKey, VectorByte photo, String receiver, String source, String sourceKey, String messageKey, Date date);

    Boolean sendMessage(String text, String orderKey, String driverKey, String truckKey, String receiver, String source, String sourceKey, int mode);

    Boolean sendMessageDocument(String messageKey, VectorByte scan, String driverKey, String truckKey, Date date);

    AllMessages getMessagesByDriver(String driverKey, Date date);

    AllMessages getMessagesByTruck(String driverKey, String truckKey, Date date);

    List<Photo> getMessageDocumentsByMessageKey(String messageKey);

    Photo getMessageDocumentByKey(String documentKey);
}
