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
 * bodies, paths and creation dates; the other takes a single photo together with its name, type,
 * date and file path. Both have several String parameters in a row, so the compiler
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
     * @param messageTypeKey - ключ типа сообщения
     * @return - тип сообщения
     */
    MessageType getMessageTypeByKey(String messageTypeKey);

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
     * @param receiverType - тип получателя
     * @param text - содержание сообщения
     * @param operationKey - ключ операции
     * @param messageTypeKey - ключ типа сообщения
     * @param messageDocuments - данные по документам
     * @param paths - пути к файлам документов
     * @param messageDocumentsCreationDates - даты создания документов
     */
    void sendMessage(String receiverType, String text, String operationKey, String messageTypeKey,
                     List<byte[]> messageDocuments, List<String> paths, List<Date> messageDocumentsCreationDates);

    /**
     * Отправка сообщения через веб-сервис
     * @param receiverTypeKey - ключ типа получателя
     * @param text - содержание сообщения
     * @param photo - данные по документу
     * @param photoName - имя документа
     * @param messageTypeKey - ключ типа сообщения
     * @param photoType - тип документа
     * @param operationKey - ключ операции
     * @param photoDate - дата документа
     * @param path - путь к файлу документа
     */
    void sendMessage(String receiverTypeKey, String text, byte[] photo, String photoName, String messageTypeKey,
                     String photoType, String operationKey, Date photoDate, String path);

}
