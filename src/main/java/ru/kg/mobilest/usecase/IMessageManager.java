package ru.kg.mobilest.usecase;

import com.FensaLio.WebServices.ShippingDataService.MessageType;
import com.FensaLio.WebServices.ShippingDataService.WS_Enums;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.kg.mobilest.model.objects.Message;
import ru.kg.mobilest.model.objects.Photo;

/**
 * Two sendMessage overloads exist: one takes the message's documents as three separate lists of
 * bodies, names and creation dates; the other takes a single image together with the signature,
 * sender key, date and comment. Both have several String parameters in a row, so the compiler
 * cannot catch arguments passed in the wrong order. Callers must match the parameter order
 * exactly. Message and Photo are the model types passed back. Photo also carries message
 * documents, not only pictures. getMessagesByCategory and getSenderCategoryLastReceivedMessage
 * both work with the category as a plain String, so the same category values must be used for
 * filtering and for reading the last received one.
 */
public interface IMessageManager {

    /**
     * Удаление фотографий сообщения по ключу
     * @param messageKey - ключ сообщения
     */
    void deletePhotoByMessageKey(String messageKey);

    /**
     * Определение есть ли новые сообщения
     * @return - {true}, если новые сообщения есть и {false} в противном случае
     */
    boolean isNewMessagesExists();


    /**
     * Получение списка метаданных всех сообщений
     * @return  - возвращает список сообщений
     */
    List<Message> getMessages();


    /**
     * Отметка о просмотре уведомления о новых сообщениях
     */
    void notificationAboutNewMessageViewed();

    /**
     * Загрузка всех сообщений от сервера
     */
    void updateMessage();

    /**
     * Загрузка файла сообщения по ключу
     * @param documentKey - ключ файла сообщения
     */
    void downloadMessageDocument(String documentKey);

    /**
     * Получение файла сообщения по ключу
     * @param documentKey - ключ файла сообщения
     * @return - объект, содержащий документ сообщения и ключ сообщения
     */
    Photo getMessageDocumentByKey(String documentKey);

    /**
     * Получение списка файлов сообщения, привязанных к определённому сообщению,
     * по ключу сообщения
     * @param messageKey - ключ сообщения
     * @return - список документов сообщения
     */
    List<Photo> getMessageDocumentsByMessageKey(String messageKey);

    /**
     * Вычитывание из БД документа сообщения по ключу сообщения
     * @param messageKey - ключ сообщения
     * @return - сформированный объект фотографии (связанный с сообщением)
     */
    Photo getPhotoByMessage(String messageKey);

    /**
     * Получение типа сообщения по ключу
     * @param key - ключ сообщения
     * @return - тип сообщения
     */
    MessageType getMessageTypeByKey(String key);

    /**
     * Получение маппинга получателей сообщения
     * @return - получатели сообщения с описанием
     */
    Map<String, String> getMessageReceivers();

    /**
     * Получение списка сообщений по категории отправителя (категория получателя)
     * @param category - категория сообщения
     * @return - список отфильтрованных сообщений
     */
    List<Message> getMessagesByCategory(String category);

    /**
     * Установка статуса сообщению при прочтении, выделении и пр.
     * @param messages - список сообщений
     * @param messageStatus - статус сообщения
     */
    void setStatusMessage(List<Message> messages, WS_Enums.MessageStatuses messageStatus);

    /**
     * Получение категории последнего полученного сообщения (получателя)
     * @return - категория последнего полученного сообщения
     */
    String getSenderCategoryLastReceivedMessage();

    /**
     * Создание и запись в БД сообщения
     * @param category - категория сообщения
     * @param receiverKey - ключ получателя
     * @param subject - тема сообщения
     * @param addressedText - содержание сообщения
     * @param documentsBody - данные по документу
     * @param documentsName - имена документов
     * @param documentsCreation - дата документов
     */
    void sendMessage(String category, String receiverKey, String subject, String addressedText,
                     List<byte[]> documentsBody, List<String> documentsName, List<Date> documentsCreation);

    /**
     * Отправка сообщения через веб-сервис
     * @param receiverKey - ключ получателя
     * @param addressedText - содержание сообщения
     * @param image - данные по документу
     * @param sign - подпись сообщения
     * @param senderCategory - категория сообщения
     * @param senderKey - ключ отправителя сообщения
     * @param subject - тема сообщения
     * @param date - дата отправки сообщения
     * @param comment - комментарий сообщения
     */
    void sendMessage(String receiverKey, String addressedText, byte[] image, String sign, String senderCategory,
                     String senderKey, String subject, Date date, String comment);

}
