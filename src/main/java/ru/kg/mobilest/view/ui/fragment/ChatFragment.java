/*
 * Runs the chat screen for one receiver: it shows that receiver's messages filtered by the checked
 * message types, lets the user compose text with up to five attachments taken from the camera, the
 * gallery or the device, and hands everything to the message manager for sending. Attachments live
 * in four parallel lists (bytes, paths, dates, source tags) whose indices also match the rows of
 * the attachments adapter, so every add or delete must touch all of them at the same position.
 * init() must run first, because it injects the managers, creates the lists and reads the receiver
 * and operation keys. Sending runs on a background thread, and results come back through
 * operationDone or messageReceived, which clear the draft and refresh the list. Message documents
 * are listed in a popup and downloaded on request, then opened either as a bitmap in
 * ViewPagerActivity or through a chooser for a FileProvider URI.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.MessageType;
import com.FensaLio.WebServices.ShippingDataService.WS_Enums;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.CameraHelper;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.helpers.PathHelper;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Message;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.Photo;
import ru.kg.mobilest.model.objects.PhotoSetting;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.adapters.ChatAdapter;
import ru.kg.mobilest.view.adapters.ChatAttachmentsAdapter;
import ru.kg.mobilest.view.adapters.ChatMessageDocumentsAdapter;
import ru.kg.mobilest.view.modal.AlertCheckedListWindow;
import ru.kg.mobilest.view.modal.AlertDialogListener;
import ru.kg.mobilest.view.modal.AlertListWindow;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.mobilest.view.ui.activity.ViewPagerActivity;

/**
 * Listens to three adapters: the chat list (long click copies text, file click opens the documents
 * popup), the draft attachment rows (delete or view) and the document rows inside the popup
 * (download).
 */
public class ChatFragment
        extends BaseFragment
        implements ChatAdapter.OnChatClickListener, ChatAttachmentsAdapter.OnChatAttachmentClickListener, ChatMessageDocumentsAdapter.OnMessageDocumentClickListener
{
    /**
     * These views are never assigned in this class, yet init() and the click handlers dereference
     * them, so they must be bound before init() runs.
     */
    protected EditText chatMessage;
    protected Button chatAttach;
    protected Button chatView;
    protected RecyclerView recyclerAttachments;
    protected RecyclerView chatRecycler;

    /**
     * Parallel lists: entry i of documentPaths, documentDates, documentBytes and documentTypes all
     * describe the same draft attachment, and row i of chatAttachmentsAdapter shows it.
     */
    private List<String> documentPaths;
    private List<Date> documentDates;
    private List<byte[]> documentBytes;

    /**
     * Holds one of the ATTACHED_* constants per attachment; onViewAttachedImage reads it to pick
     * the menu label.
     */
    private List<String> documentTypes; //camera | gallery | file | other ..
    protected Button chatType;
    protected Button chatFilter;
    protected Button chatSend;

    private final String ATTACHED_PHOTO_FROM_CAMERA = "attached_photo_from_camera";
    private final String ATTACHED_PHOTO_FROM_GALLERY = "attached_photo_from_gallery";
    private final String ATTACHED_FILE_FROM_DEVICE = "attached_photo_from_device";
    /**
     * Item ids for the view-attachments menu; they only tell the source apart, while the
     * attachment index travels in the item order.
     */
    private final int MENU_ITEM_ID_NEW_PHOTO = 8;
    private final int MENU_ITEM_ID_FROM_GALLERY = 16;
    private final int MENU_ITEM_ID_FROM_DEVICE = 32;
    /**
     * Shown when a send starts and hidden once operationDone or messageReceived reports the
     * result.
     */
    protected ProgressDialogWindow sendingProgressDialog;
    protected ProgressDialogWindow progressDialogWindow;
    @Inject
    protected IDriverManager driverManager;
    /**
     * Read from the "data_param2" argument and passed unchanged with every sent message.
     */
    private String operationKey;
    /**
     * Read from the "data_param" argument; while it is null, sending is refused and updateChat
     * does nothing.
     */
    private String currentReceiverKey;
    /**
     * Hidden in notifyAboutPhotoReceived once a requested document arrives.
     */
    protected ProgressDialogWindow progressDialogDocument;
    private PopupWindow popupWindow;
    @Inject
    protected IMessageManager messageManager;
    @Inject
    protected ISettingManager settingManager;
    private ChatAdapter chatAdapter;
    private ChatAttachmentsAdapter chatAttachmentsAdapter;
    private ChatMessageDocumentsAdapter chatMessageDocumentsAdapter;
    /**
     * Request code for the device file picker, matched in onActivityResult.
     */
    public final static int REQUEST_PICK_FILE = 2;
    public final static int REQUEST_PICK_FROM_GALLERY = 4;
    /**
     * Its height is driven by updateChatAttachmentsLayout according to the number of attachment
     * rows.
     */
    protected RelativeLayout attachmentsLayout;
    /**
     * Anchor used to center the message documents popup.
     */
    protected RelativeLayout chatLayout;

    /**
     * The steps depend on their order: the managers are injected before messageManager and
     * driverManager are used, the lists exist before any attachment can be added, and the
     * attachments recycler gets its layout manager before its adapter.
     */
    protected void init()
    {
        // The downloading dialog stays up until notifyAboutMessageReceived hides it.
        progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.DOWNLOADING);

        viewLayerComponent.inject(this);

        messageManager.updateMessage();

        initLists();

        getKeysFromBundle();

        setupChatList();

        updateAttachButtonRelativeRules();

        initAttachmentsRecycler();

        initAttachmentsAdapter();

        initMessageDocumentsAdapter();
    }

    private void initLists() {
        documentBytes = new ArrayList<>();
        documentPaths = new ArrayList<>();
        documentDates = new ArrayList<>();
        documentTypes = new ArrayList<>();
    }

    private void getKeysFromBundle() {
        Bundle arguments = getArguments();

        // Without arguments both keys stay null, so the screen shows no messages and refuses to
        // send.
        if (arguments == null) return;

        currentReceiverKey = arguments.getString("data_param");
        operationKey = arguments.getString("data_param2");
    }

    private void setupChatList() {
        initChatRecycler();
        initChatAdapter();
    }

    private void initAttachmentsRecycler()
    {
        if (getActivity() == null) return;

        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        ContainerActivity_ containerActivity = (ContainerActivity_) getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(containerActivity);

        recyclerAttachments.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerAttachments
                                                                                .getContext(),
                                                                                layoutManager
                                                                                .getOrientation());

        recyclerAttachments.addItemDecoration(dividerItemDecoration);
    }

    private void initAttachmentsAdapter()
    {
        if (getActivity() == null) {
            return;
        }

        ContainerActivity_ containerActivity = (ContainerActivity_) getActivity();

        chatAttachmentsAdapter = new ChatAttachmentsAdapter(containerActivity);

        recyclerAttachments.setAdapter(chatAttachmentsAdapter);

        chatAttachmentsAdapter.setListener(this);

        // Collapses the attachments area at start, because an empty adapter gives height 0.
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
    }

    /**
     * A single documents adapter is created here and reused by every popup; onFileClick refills it
     * before each showing.
     */
    private void initMessageDocumentsAdapter()
    {
        if (getActivity() == null) return;

        ContainerActivity_ containerActivity = (ContainerActivity_) getActivity();
        chatMessageDocumentsAdapter = new ChatMessageDocumentsAdapter(containerActivity);
        chatMessageDocumentsAdapter.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Hides the downloading dialog if it is still showing when the fragment goes away.
        if (progressDialogWindow != null) {
            progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result reuses documentPath, which createNewPhoto set before launching the
        // capture; the bytes are scaled to the configured maximum width and height.
        if (requestCode == CameraHelper.CAMERA_RESULT && resultCode == android.app.Activity.RESULT_OK) {
            PhotoSetting photoSettings = settingManager.getPhotoSettings();
            byte[] imageArr = CameraHelper.getResultPhoto(getActivity(), application, documentPath, photoSettings.maxWidth, photoSettings.maxHeight);
            if (imageArr != null && imageArr.length != 0) {
                if (documentPath != null && !documentPath.isEmpty()) {
                    File fileImage = new File(documentPath);

                    //fill file parameters
                    documentBytes.add(imageArr);
                    documentPaths.add(documentPath);
                    documentDates.add(new Date(fileImage.lastModified()));
                    documentTypes.add(ATTACHED_PHOTO_FROM_CAMERA);

                    // The display name is the last segment of the FileProvider URI, which names
                    // the temp file, e.g. a path ending in ".../JPEG_yyyyMMdd_HHmmss_123.jpg"
                    // gives that file name.
                    String fileFullName = getFullNameFromPath(documentUri.getPath());
                    addNewAttachment(fileFullName);
                }

            }
        }

        // The device file branch copies the whole picked stream into memory before adding it as an
        // attachment.
        if (requestCode == REQUEST_PICK_FILE && resultCode == android.app.Activity.RESULT_OK) {
            InputStream inputStream = null;
            try {
                documentUri = data.getData();
                byte[] buffer = new byte[1024];
                inputStream = getActivity().getContentResolver().openInputStream(documentUri);
                if (inputStream != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    int len = 0;
                    // Reads in 1 KB chunks until read returns -1, so a 2500-byte file takes three
                    // reads (1024, 1024, 452).
                    while ((len = inputStream.read(buffer)) > -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    byteArrayOutputStream.flush();

                    //fill file parameters
                    buffer = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                }

                // The resolved path is what gets shown and later opened, while the modification
                // date is taken from the file at the raw URI path.
                String fileName = PathHelper.getRealPath(getActivity(), documentUri);
                File fileImage = new File(documentUri.getPath());

                //fill file parameters
                documentBytes.add(buffer);
                documentPaths.add(fileName);
                documentDates.add(new Date(fileImage.lastModified()));
                documentTypes.add(ATTACHED_FILE_FROM_DEVICE);

                String fileFullName = getFullNameFromPath(fileName);
                addNewAttachment(fileFullName);

            } catch (Exception e) {
                // Any failure, including a missing result intent, only shows a toast; nothing is
                // added unless the exception happens after the lists were filled.
                showToast("Ошибка при прикреплении файла: "+e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Adds picked gallery images until five attachments exist, e.g. with 3 already attached and 4
     * picked, the first two are added and the loop returns at the third.
     */
    public void passImagesFromGallery(ArrayList<Image> images) {
        for (int i=0; i<images.size(); i++) {
            if (documentBytes.size() >= 5) {
                return;
            }

            try {
                Image image = images.get(i);

                String fileName = image.getPath();
                // Path, date, type and the adapter row are added before the bytes, so a read
                // failure leaves documentBytes one entry shorter and the catch block rolls back
                // the other three lists and the row.
                documentPaths.add(fileName);

                File file = new File(fileName);
                documentDates.add(new Date(file.lastModified()));

                documentTypes.add(ATTACHED_PHOTO_FROM_GALLERY);

                String fileFullName = getFullNameFromPath(fileName);
                addNewAttachment(fileFullName);

                //fill file parameters
                byte[] bytes = FileUtils.readFileToByteArray(file);
                documentBytes.add(bytes);

            } catch (IOException e) {
                documentTypes.remove(documentPaths.size() - 1);
                documentPaths.remove(documentPaths.size() - 1);
                documentDates.remove(documentDates.size() - 1);

                // the attachment added for the failed image is the last one
                int index = documentPaths.size();
                clearAttachment(index);
            }
        }
    }

    /**
     * Needs a chosen receiver and either some text or at least one attachment before anything is
     * sent.
     */
    protected void onSendClick()
    {
        if (currentReceiverKey == null) {
            showToast("Сначала выберите получателя из списка слева.");
            return;
        }

        if (chatMessage.getText().toString().isEmpty() && (documentBytes == null || documentBytes.size() == 0)) {
            showToast("Напишите что-нибудь или прикрепите документ!");
            return;
        }

        sendingProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.MESSAGE_SENT);

        // The send runs off the main thread with references to the current lists;
        // clearDocumentFields later assigns new lists rather than emptying these, so the lists
        // handed over here are not emptied in place by it.
        Runnable runnable = new Runnable() {
            public void run() {
                messageManager.sendMessage(currentReceiverKey,
                        chatMessage.getText().toString(),
                        operationKey,
                        messageTypeKey,
                        documentBytes,
                        documentPaths,
                        documentDates);

                // Resets the chosen type on the background thread after sendMessage returns, so
                // the next message starts untyped.
                messageTypeKey = "";
            }
        };
        Thread myThread = new Thread(runnable);
        myThread.start();
    }

    /**
     * Refuses once five attachments exist; with four attached the menu still opens, and a camera
     * or device pick adds the fifth.
     */
    protected void OnAttachPhotoClick()
    {
        if (documentBytes != null && documentBytes.size() >= 5) {
            showToast("Нельзя прикреплять больше 5 документов. Удалите из списка другой документ или создайте новое сообщение");
            return;
        }

        PopupMenu popupMenu = new PopupMenu(getActivity(), chatAttach);
        popupMenu.inflate(R.menu.chat_attach_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.chat_menu_camera:
                        createNewPhoto();
                        return true;
                    case R.id.chat_menu_gallery:
                        pickFromGallery();
                        return true;
                    case R.id.chat_menu_device:
                        pickDocument();
                        return true;
                    default:
                        return false;
                }
            }
        });

        popupMenu.show();
    }

    /**
     * Id of the message type chosen in OnTypeClick; the empty string means no type and is what
     * gets sent then.
     */
    private String messageTypeKey = "";

    protected void OnTypeClick()
    {
        // Position 0 of the list is a placeholder, and positions from 1 follow the iteration order
        // of the map values.
        final Map<String, String> types = driverManager.getMessageTypes();

        ArrayList<String> collection = new ArrayList<>();
        collection.add("<"+getActivity().getString(R.string.empty)+">");
        collection.addAll(types.values());

        AlertListWindow listWindow = new AlertListWindow(getActivity(), collection);
        listWindow.addListener(new AlertDialogListener() {
            @Override
            public void onClickItem(int position) {
                // Picking the placeholder at position 0 matches no entry unless a type has the
                // same text, so messageTypeKey stays empty.
                String val = (String) collection.toArray()[position];

                messageTypeKey = "";
                // Finds the key by comparing display values; if two types share a value, the first
                // entry in map order wins.
                for (Map.Entry<String, String> item : types.entrySet()) {
                    if (!item.getValue().equals(val)) {
                        continue;
                    }

                    String key = item.getKey();
                    MessageType messageType = messageManager.getMessageTypeByKey(key);
                    messageTypeKey = messageType.id;

                    // A non-empty template replaces whatever text was already typed.
                    if (messageType.template != null && !messageType.template.isEmpty())
                    {
                        chatMessage.setText(messageType.template);
                    }

                    return;
                }
            }
            @Override
            public void onClickMultiChoiceItem(int position, boolean isChecked) {}
            @Override
            public void onClickYes() {}
            @Override
            public void onClickNo() {}
        });

        listWindow.setTitle("Выберите тип сообщения");
        listWindow.show();
    }

    protected void OnFilterClick()
    {
        final Map<String, String> types = driverManager.getMessageTypes();
        // The dialog shows the map values in iteration order alongside these flags, so position i
        // in the dialog refers to the i-th value.
        final boolean[] itemsChecked = driverManager.getMessageTypesChecked();

        Collection<String> collection = types.values();

        AlertCheckedListWindow dialog = new AlertCheckedListWindow(getActivity(), collection, itemsChecked);
        dialog.addListener(new AlertDialogListener() {
            @Override
            public void onClickItem(int position) {}
            @Override
            public void onClickMultiChoiceItem(int position, boolean isChecked) {
                String val = (String) collection.toArray()[position];

                for (Map.Entry<String, String> item : types.entrySet()) {
                    if (!item.getValue().equals(val)) {
                        continue;
                    }

                    String key = item.getKey();
                    MessageType messageType = messageManager.getMessageTypeByKey(key);
                    driverManager.setMessageTypeChecked(messageType.id, isChecked);
                    break;
                }
            }
            @Override
            public void onClickYes() {
                // Confirming re-runs updateChat so the new filter takes effect.
                updateChat();
            }
            @Override
            public void onClickNo() {}
        });
        dialog.setTitle("Выберите типы сообщений");
        dialog.show();
    }

    /**
     * Set by createNewPhoto and read in the camera result; the device picker also overwrites
     * documentUri.
     */
    private String documentPath;
    private Uri documentUri;

    private void createNewPhoto()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoURI = null;
        // A photo is only started when external storage is mounted and some activity can handle
        // the capture intent.
        if (isExternalStorageAvailable() && takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null)
        {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {}

            if (photoFile != null) {
                // The authority must match the FileProvider configured for the app, otherwise
                // getUriForFile throws.
                photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                documentPath = photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CameraHelper.CAMERA_RESULT);
            }
        }
        // Ends up null whenever no capture was started, for example when the temp file could not
        // be created.
        documentUri = photoURI;
    }

    private static boolean isExternalStorageAvailable()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private File createImageFile() throws IOException
    {
        // The name follows "JPEG_yyyyMMdd_HHmmss_"; createTempFile then adds a unique suffix and
        // ".jpg", so two photos in the same second do not collide.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ConsoleTruck");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        try {
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            return image;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on failure, and createNewPhoto then skips the capture.
        return null;
    }

    private void pickFromGallery()
    {
        if (getActivity() == null) return;

        ContainerActivity_ containerActivity = (ContainerActivity_) getActivity();

        // The picker is started from the activity with a limit of five, and passImagesFromGallery
        // is the public entry for the picked list.
        ImagePicker.create(containerActivity)
                .showCamera(false)
                .limit(5)
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                .start();
    }

    private void pickDocument()
    {
        // Accepts any MIME type; the result comes back to onActivityResult under
        // REQUEST_PICK_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    protected void onViewAttachedImage()
    {
        PopupMenu popupMenu = new PopupMenu(getActivity(), chatView);

        // Adds one menu item per attachment and stores its index as the item order, so a camera
        // photo followed by two gallery images gives orders 0, 1 and 2.
        for (int i=0; i<documentBytes.size(); i++) {
            if (documentTypes.get(i).equalsIgnoreCase(ATTACHED_PHOTO_FROM_CAMERA))
            {
                popupMenu.getMenu().add(Menu.NONE, MENU_ITEM_ID_NEW_PHOTO, i, R.string.chat_view_new_photo);
            }
            else if (documentTypes.get(i).equalsIgnoreCase(ATTACHED_PHOTO_FROM_GALLERY))
            {
                popupMenu.getMenu().add(Menu.NONE, MENU_ITEM_ID_FROM_GALLERY, i, R.string.chat_view_from_gallery);
            }
            else
            {
                popupMenu.getMenu().add(Menu.NONE, MENU_ITEM_ID_FROM_DEVICE, i, R.string.chat_view_from_device);
            }
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The order set above is the attachment index, because the item ids repeat across
                // items of the same source.
                int position = item.getOrder();
                viewMessageDocumentByPosition(position);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Dispatches on the Operations value in "action_param"; a missing action does nothing, and a
     * missing error flag counts as success.
     */
    public void operationDone(Intent intent)
    {
        Operations action = (Operations) intent.getSerializableExtra("action_param");
        Boolean isError = intent.getBooleanExtra("is_error_param", false);

        if (action == null) {
            return;
        }

        if (action == Operations.SEND_MESSAGE) {
            notifyAboutMessageHasBeenSent(isError);
        }
        if (action == Operations.UPDATE_MESSAGE || action == Operations.GET_MESSAGE) {
            notifyAboutMessageReceived();
        }
        if (action == Operations.RECEIVED_PHOTO) {
            // A failed document download only shows a toast and skips opening.
            if (isError) {
                showToast("Ошибка при получении документа");
                return;
            }

            notifyAboutPhotoReceived(intent);
        }
        if (action == Operations.MESSAGE_DOCUMENTS_LIST_EMPTY) {
            notifyAboutEmptyMessageDocuments();
        }
    }

    public void messageReceived(Intent intent)
    {
        // Does the same refresh as a successful send: hides the sending dialog, clears the draft
        // and shows the latest messages.
        sendingProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

        clearFields();
        updateViewButtonVisibility();
        updateChat();
        scrollChatToBottom();
    }

    private void notifyAboutMessageHasBeenSent(Boolean isError)
    {
        // The draft is cleared even when the send failed, and only then is the error toast shown.
        sendingProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

        clearFields();
        updateViewButtonVisibility();
        updateChat();
        scrollChatToBottom();

        if (isError) {
            showToast("Ошибка при отправке сообщения");
        }
    }

    private void notifyAboutMessageReceived()
    {
        sendingProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

        updateChat();
        scrollChatToBottom();

        // Also hides the downloading dialog that init() showed.
        progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

        CommonHelper.hideKeyboard(getActivity());
    }

    private void notifyAboutPhotoReceived(Intent intent)
    {
        try
        {
            // Only a Photo extra is opened; any other extra just hides the main progress dialog.
            if (intent.getSerializableExtra("data_param") instanceof Photo)
            {
                Photo photo = (Photo) intent.getSerializableExtra("data_param");

                progressDialogDocument.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

                File photoFile = new File(photo.photo);
                if (!photoFile.exists()) {
                    showToast("При загрузке документа произошла ошибка!");
                    return;
                }

                if (isDocumentImage(photo.photo))
                {
                    PhotoSetting photoSettings = settingManager.getPhotoSettings();
                    // The stored file is rescaled from photo.photo using the configured photo
                    // limits before being decoded into a bitmap.
                    byte[] bytes = CameraHelper.getScanByPath(photo.photo, photoSettings.maxHeight, photoSettings.maxWidth);

                    Bitmap bitmap = Utils.fromByteArrayToBitmap(bytes);
                    Bitmap[] bitmaps = new Bitmap[] { bitmap };
                    // The bitmap is handed to ViewPagerActivity through a static field that must
                    // be set before the activity starts.
                    ViewPagerActivity.SamplePagerAdapter.bitmaps = bitmaps;
                    startActivity(new Intent(getActivity(), ViewPagerActivity.class));
                }
                else
                {
                    String fileFullName = getFullNameFromPath(photo.photo);
                    String extension = getExtensionFromPath(photo.photo);

                    Intent intentFile = new Intent();
                    intentFile.setAction(Intent.ACTION_VIEW);
                    intentFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri uri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getApplicationContext().getPackageName() + ".provider",
                            photoFile);
                    // The MIME type is built from the extension, e.g. "act.PDF" gives
                    // "application/pdf".
                    intentFile.setDataAndType(uri, "application/" + extension.toLowerCase());
                    Intent chooserIntent = Intent.createChooser(intentFile, "Чем откроем " + fileFullName);

                    getActivity().startActivity(chooserIntent);
                }
            }

            progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
        }
        catch (Exception e) {
            showToast("Ошибка: " + e.getMessage());
        }
    }

    private void notifyAboutEmptyMessageDocuments()
    {
        showToast("Список документов пуст");
    }

    protected void initChatRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // With reverse layout, item 0 sits at the bottom, which is why scrollChatToBottom scrolls
        // to position 0.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
    }

    protected void initChatAdapter() {
        chatAdapter = new ChatAdapter(getActivity());
        chatAdapter.setOnChatClickListener(this);
        // driverManager.getCurrentSavedDriver1() must not be null here, or a NullPointerException
        // is thrown.
        chatAdapter.setCurrentDriverKey(driverManager.getCurrentSavedDriver1().getKey());
        chatRecycler.setAdapter(chatAdapter);
    }

    protected void updateChat()
    {
        if (currentReceiverKey == null) return;

        List<Message> messages = messageManager.getMessagesByCategory(currentReceiverKey);

        // messages without a type (or with the empty GUID) are always shown, typed ones only if checked in the filter
        List<Message> visibleMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            // A typed message is shown only when driverManager reports its type as checked.
            if (messages.get(i).messageTypeKey == null
                    || messages.get(i).messageTypeKey.isEmpty()
                    || messages.get(i).messageTypeKey.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")
                    || driverManager.getMessageTypeChecked(messages.get(i).messageTypeKey))
            {
                visibleMessages.add(messages.get(i));
            }
        }

        chatAdapter.setData(visibleMessages);
        chatAdapter.notifyDataSetChanged();

        // The whole list passed in is marked read, including messages hidden by the filter.
        messageManager.setStatusMessage(messages, WS_Enums.MessageStatuses.IsRead);
    }

    @Override
    public void onChatLongClick(View view, int position) {
        try {
            // Copies the message text at that position; any failure, such as a bad position, is
            // shown as a toast.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("chat message", chatAdapter.getMessageByPosition(position).text);
            clipboard.setPrimaryClip(clip);
            showToast("Сообщение скопировано");
        }
        catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onFileClick(View view, int position) {
        try {
            Message message = chatAdapter.getMessageByPosition(position);
            // Only messages flagged as having documents open the popup, and an empty or null
            // document list opens nothing.
            if (!message.isExistPhoto) return;

            List<Photo> messageDocuments = messageManager.getMessageDocumentsByMessageKey(message.id);
            if (messageDocuments == null || messageDocuments.isEmpty()) return;

            chatMessageDocumentsAdapter.setData(messageDocuments);
            chatMessageDocumentsAdapter.notifyDataSetChanged();

            showMessageDocsPopupView();
        }
        catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    /**
     * Inflates the popup layout, wraps it in a window, makes any touch dismiss it, attaches the
     * shared documents adapter and centers it over chatLayout.
     */
    private void showMessageDocsPopupView()
    {
        if (getActivity() == null) return;

        View popupView = getMessageDocsView();
        if (popupView == null) return;

        popupWindow = createPopupWindow(popupView);

        setPopupViewTouchListener(popupView, popupWindow);

        fillPopupView(popupView);

        showPopupWindow(popupWindow);
    }

    private View getMessageDocsView()
    {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return null;

        // Inflated without a parent, so the wrap-content sizes passed to the PopupWindow define
        // its size.
        return inflater.inflate(R.layout.popup_message_docs, null);
    }

    private PopupWindow createPopupWindow(View view)
    {
        // The last argument makes the window focusable, so it takes input until dismissed.
        return new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    private void setPopupViewTouchListener(View view, final PopupWindow popupWindow)
    {
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the popup view closes it.
                popupWindow.dismiss();
                return true;
            }
        });
    }

    private void showPopupWindow(PopupWindow popupWindow)
    {
        popupWindow.showAtLocation(chatLayout, Gravity.CENTER, 0, 0);
    }

    private void fillPopupView(View view)
    {
        RecyclerView popupRecycler = view.findViewById(R.id.popup_message_docs_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        popupRecycler.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(popupRecycler.getContext(), layoutManager.getOrientation());
        popupRecycler.addItemDecoration(dividerItemDecoration);

        // Each popup gets a new recycler with its own divider, but all of them share the one
        // documents adapter.
        popupRecycler.setAdapter(chatMessageDocumentsAdapter);
    }

    @Override
    public void onDeleteAttachmentClick(int position)
    {
        // Removes the same position from all four lists and then the adapter row, keeping indices
        // aligned.
        try {
            documentBytes.remove(position);
            documentTypes.remove(position);
            documentDates.remove(position);
            documentPaths.remove(position);

            clearAttachment(position);
        }
        catch (Exception e) {
            showToast("При удалении приложений произошла ошибка.");
        }
    }

    @Override
    public void onTitleAttachmentClick(int position)
    {
        viewMessageDocumentByPosition(position);
    }

    @Override
    public void onMessageDocumentTitleClick(int position)
    {
        // Tapping a document title behaves like pressing download.
        onMessageDocumentDownloadClick(position);
    }

    @Override
    public void onMessageDocumentDownloadClick(int position)
    {
        // Only starts the download for that document id; opening happens in
        // notifyAboutPhotoReceived when a RECEIVED_PHOTO result reaches operationDone.
        Photo photo = chatMessageDocumentsAdapter.getMessageDocument(position);
        messageManager.getMessageDocumentByKey(photo.id);
        chatMessageDocumentsAdapter.notifyDataSetChanged();
    }

    protected void showToast(String text)
    {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void scrollChatToBottom()
    {
        if (chatRecycler == null) return;

        RecyclerView.LayoutManager layoutManager = chatRecycler.getLayoutManager();
        // Position 0 is the newest message at the bottom under the reverse layout set in
        // initChatRecycler.
        layoutManager.scrollToPosition(0);
    }

    private void viewMessageDocumentByPosition(int position)
    {
        // Images are decoded from the in-memory bytes, while other files are opened from their
        // path through a chooser.
        String path = documentPaths.get(position);

        if (isDocumentImage(path))
        {
            Bitmap bitmap = Utils.fromByteArrayToBitmap(documentBytes.get(position));
            Bitmap[] bitmaps = new Bitmap[] { bitmap };

            ViewPagerActivity.SamplePagerAdapter.bitmaps = bitmaps;
            getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class));
        }
        else
        {
            File file = new File(path);

            String fileFullName = getFullNameFromPath(path);
            String extension = getExtensionFromPath(path);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".provider",
                    file);

            intent.setDataAndType(uri, "application/" + extension.toLowerCase());
            Intent chooserIntent = Intent.createChooser(intent, "Чем откроем " + fileFullName + " ?");
            getActivity().startActivity(chooserIntent);
        }
    }

    private boolean isDocumentImage(String path)
    {
        // Takes the text after the last dot, so "a/b.JPG" gives "JPG" and counts as an image; with
        // no dot, the whole path is compared.
        String extension = path.substring(path.lastIndexOf('.') + 1);
        boolean isImage =
                extension.equalsIgnoreCase("jpg")
                        || extension.equalsIgnoreCase("jpeg")
                        || extension.equalsIgnoreCase("png");

        return isImage;
    }

    private String getExtensionFromPath(String path)
    {
        if (path == null) return "";

        // Uses the file name so that dots in directory names are ignored: "/docs/act.pdf" gives
        // "act.pdf" and then "pdf".
        String fileFullName = getFullNameFromPath(path);
        int indexPoint = fileFullName.lastIndexOf('.');
        return fileFullName.substring(indexPoint + 1);
    }

    private String getFullNameFromPath(String path)
    {
        if (path == null) return "";

        // Keeps the text after the last slash, so "/a/b/c.txt" gives "c.txt", and a path without a
        // slash is returned whole.
        int indexSlash = path.lastIndexOf('/');
        return path.substring(indexSlash + 1);
    }

    private void clearFields()
    {
        chatMessage.setText("");
        clearDocumentFields();
    }

    private void clearDocumentFields()
    {
        // Assigns new lists instead of clearing them in place, then empties the attachment rows.
        documentPaths = new ArrayList<>();
        documentUri = null;
        documentDates = new ArrayList<>();
        documentBytes = new ArrayList<>();
        documentTypes = new ArrayList<>();

        clearAllAttachment();
    }

    private void updateViewButtonVisibility()
    {
        // The view button is shown only while at least one attachment exists, and the attach
        // button is then moved beside it.
        if (documentBytes == null || documentBytes.size() == 0) {
            chatView.setVisibility(View.GONE);
        }
        else {
            chatView.setVisibility(View.VISIBLE);
        }
        updateAttachButtonRelativeRules();
    }

    private void updateAttachButtonRelativeRules()
    {
        // Without the view button, the attach button takes the right edge; with it, the attach
        // button sits to its left.
        RelativeLayout.LayoutParams buttonAttachParams = (RelativeLayout.LayoutParams) chatAttach.getLayoutParams();

        if (chatView.getVisibility() == View.GONE) {
            buttonAttachParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Passing 0 as the anchor removes a rule that an earlier layout state set.
            buttonAttachParams.addRule(RelativeLayout.LEFT_OF, 0);

            // The start and end rules are set only on API level 17 and above, where RelativeLayout
            // supports them.
            if (Build.VERSION.SDK_INT > 16) {
                buttonAttachParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                buttonAttachParams.addRule(RelativeLayout.START_OF, 0);
            }
        }
        else
        {
            buttonAttachParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            buttonAttachParams.addRule(RelativeLayout.LEFT_OF, R.id.message_chat_view);

            if (Build.VERSION.SDK_INT > 16) {
                buttonAttachParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                buttonAttachParams.addRule(RelativeLayout.START_OF, R.id.message_chat_view);
            }
        }

        chatAttach.setLayoutParams(buttonAttachParams);
    }

    public void addNewAttachment(String fileName)
    {
        // Row order follows the order of the parallel lists, since each add appends to both.
        chatAttachmentsAdapter.addData(fileName);
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
    }

    public void clearAllAttachment()
    {
        // Every attachment add, clear or delete ends by resizing the attachments area and updating
        // the view button.
        chatAttachmentsAdapter.clearAllData();
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
        updateViewButtonVisibility();
    }

    public void clearAttachment(int index)
    {
        chatAttachmentsAdapter.clearData(index);
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
        updateViewButtonVisibility();
    }

    public void clearAttachment(String title)
    {
        chatAttachmentsAdapter.clearData(title);
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
        updateViewButtonVisibility();
    }

    public void updateChatAttachmentsLayout(int itemCount)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) attachmentsLayout.getLayoutParams();

        // With 0 rows the area collapses to height 0, with 1 to 3 rows it wraps its content, and
        // with 4 or 5 rows it is fixed at chat_attachment_height.
        if (itemCount == 0) {
            layoutParams.height = 0;
        }
        else if (itemCount > 3) {
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.chat_attachment_height);
        }
        else {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
    }
}
