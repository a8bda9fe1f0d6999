/*
 * Shows, attaches, uploads and downloads the scanned document for one waybill, whose key comes
 * from the fragment arguments. Slow work (database lookup, server calls) runs on new threads, and
 * every UI change goes back through runOnUiThread helpers. The fields realPath, scanUri and
 * documentBytes are shared by those threads and the UI thread, and hold the current file's path,
 * URI and bytes. Attaching by camera, file or gallery returns through onActivityResult, which
 * stores the path in the database and flags the record as not saved. Uploading or downloading a
 * scan flags it as saved.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.FensaLio.WebServices.ShippingDataService.Waybill;
import com.FensaLio.WebServices.ShippingDataService.WaybillScan;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.CameraHelper;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.helpers.PathHelper;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.PhotoSetting;
import ru.kg.mobilest.model.objects.ScanData;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.modal.AlertDialogListener;
import ru.kg.mobilest.view.modal.AlertEditTextDialogWindow;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.activity.ViewPagerActivity;

public class ScanWindow extends BaseFragment {
    /**
     * Argument key whose string value init reads into currentDocumentKey.
     */
    public static final String DOCUMENT_ID_PARAM = "document_id_param";

    /**
     * Device path of the current scan; preview, opening, upload and the database record all use
     * it.
     */
    private String realPath;

    TextView imagePlaceHolderTextView;

    ImageView imagePreview;

    ImageView attachImageView;

    TextView uploadTextView;

    ImageView uploadImageView;

    TextView messageTextView;

    ProgressDialogWindow progressDialogWindow;

    private View mainView;

    private final int FROM_SERVER = 2;
    private final int TO_SERVER = 4;
    private final int PHOTO_NEED_TO_UPLOAD = 8;
    private final int PHOTO_NOT_NEED_TO_UPLOAD = 16;
    /**
     * Request codes are distinct so onActivityResult can tell camera, file and gallery results
     * apart.
     */
    private final int REQUEST_MAKE_PHOTO = 1;
    private final int REQUEST_PICK_FROM_GALLERY = 128;
    private final int REQUEST_PICK_FILE = 64;

    private String currentDocumentKey;
    private ScanData currentScanDocument;
    private Uri scanUri;
    /**
     * Bytes of the current scan: filled by attach, preview or download, sent by onUploadClick, and
     * required non-empty by onClickImage.
     */
    private byte[] documentBytes;

    @Inject
    protected IOperationManager operationManager;

    @Inject
    protected ISettingManager settingManager;

    /**
     * Without arguments it returns early and currentDocumentKey stays null. Otherwise it shows the
     * downloading dialog, then looks up the stored scan on a worker thread. There are three
     * outcomes: no record, or a need-to-save status equal to "true" in any case, disables upload
     * with no preview. A record with an empty stored phone path just hides the dialog. A record
     * with a path rebuilds scanUri, loads the preview and hides the dialog.
     */
    protected void init() {
        Bundle arguments = getArguments();
        if (arguments == null) return;

        currentDocumentKey = arguments.getString(DOCUMENT_ID_PARAM);

        updateProgressDialog(ProgressDialogWindow.ProgressCommand.DOWNLOADING);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Поиск файла в БД
                currentScanDocument = operationManager.getDocumentPhotoByIdDocument(currentDocumentKey);

                if (currentScanDocument == null) {
                    // Если фотка не найдена, то блокируем кнопку для отправки документа
                    updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                    setUploadEnableState(false);
                } else {
                    if (currentScanDocument.getNeedToSaveStatus().equalsIgnoreCase("true")) {
                        updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                        setUploadEnableState(false);
                    } else {
                        // The path saved earlier by updateDatabase is read back here, so an
                        // attachment survives reopening the screen.
                        realPath = currentScanDocument.getScanFromPhone();
                        if (realPath == null || realPath.equalsIgnoreCase("")) {
                            updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                        } else {
                            updateUriFromPath(realPath);
                            updatePreview();
                            updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Injection must come first so operationManager and settingManager are set before init,
        // onResume or the click handlers use them.
        viewLayerComponent.inject(this);
        mainView = inflater.inflate(R.layout.document_scan, null);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refreshes number and status each time the screen returns, since the record may
                // have changed while away.
                updateTextFields();
            }
        });
    }

    /**
     * Each branch handles only a RESULT_OK result for its own request code. After them, upload is
     * enabled for any OK result and disabled otherwise, so cancelling a picker (RESULT_CANCELED)
     * leaves upload off.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Фотографирование
        if (requestCode == REQUEST_MAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // scanUri must already hold the URI set by createNewPhoto before the camera was
            // launched, since the camera result carries no data here.
            realPath = CameraHelper.getRealPathFromURI(scanUri, getActivity());
            PhotoSetting photoSettings = settingManager.getPhotoSettings();
            // The photo is scaled to the configured max width and height before it becomes the
            // upload bytes.
            documentBytes = CameraHelper.getResultPhoto(getActivity(), getActivity().getApplication(), realPath, photoSettings.maxWidth, photoSettings.maxHeight);

            updateDatabase(realPath);
            operationManager.setDocumentPhotoAsNotSaved(currentDocumentKey);
            showImageFromByteArray(documentBytes);
        }

        // Прикрепление файла
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK) {
            try {
                // A picked file is read as raw bytes without scaling. updatePreview then reads it
                // again and picks image or placeholder by extension.
                scanUri = data.getData();
                realPath = PathHelper.getRealPath(getActivity(), scanUri);

                if (realPath == null || realPath.equalsIgnoreCase("")) {
                    // An empty or null path stops here, before the database or bytes are changed.
                    showToast("Ошибка при прикреплении документа");
                    return;
                }

                documentBytes = FileUtils.readFileToByteArray(new File(realPath));

                updateDatabase(realPath);
                operationManager.setDocumentPhotoAsNotSaved(currentDocumentKey);
                updatePreview();
            } catch (Exception ex) {
                showToast("Ошибка при прикреплении файла: " + ex.getMessage());
            }
        }

        // Выбор изображения из галереи
        if (requestCode == REQUEST_PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            try {
                scanUri = data.getData();
                realPath = PathHelper.getRealPath(getActivity(), scanUri);
                PhotoSetting photoSettings = settingManager.getPhotoSettings();
                // A gallery image goes through the same scaling as a camera photo, so uploads
                // respect the configured size.
                documentBytes = CameraHelper.getResultPhoto(getActivity(), getActivity().getApplication(), realPath, photoSettings.maxWidth, photoSettings.maxHeight);
                updateDatabase(realPath);
                operationManager.setDocumentPhotoAsNotSaved(currentDocumentKey);
                showImageFromByteArray(documentBytes);
            } catch (Exception ex) {
                showToast("Ошибка при выборе изображения: " + ex.getMessage());
            }
        }

        // После любого добавления документа необходимо разблокировать кнопку отправки
        setUploadEnableState(resultCode != Activity.RESULT_OK ? false : true);
    }

    /**
     * Opens the full-screen viewer only when URI, path and bytes are all present. The decoded
     * bitmap is placed in the viewer's static array before the activity starts, because the viewer
     * reads it from there.
     */
    protected void onClickImage(){
        if(scanUri == null)
            return;

        if(realPath==null || realPath.equalsIgnoreCase("")){
            return;
        }

        if(documentBytes == null || documentBytes.length==0){
            return;
        }

        ViewPagerActivity.SamplePagerAdapter.bitmaps = new Bitmap[1];
        ViewPagerActivity.SamplePagerAdapter.bitmaps[0] = Utils.fromByteArrayToBitmap(documentBytes);
        getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class));
    }

    /**
     * Opens the current non-image file in another app. It builds a content URI through
     * FileProvider with authority packageName + ".provider" and grants read access. The MIME type
     * is "application/" plus the lowercased extension, so "/x/act.PDF" gives "application/pdf".
     * realPath must be set before this is called.
     */
    protected void onClickPlaceholder() {
        File file = new File(realPath);
        String fullName = getFullNameFromPath(realPath);
        String extension = getExtensionFromPath(realPath);

        // Открытие документа сторонней программой
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        file),
                "application/" + extension.toLowerCase());
        getActivity().startActivity(Intent.createChooser(intent, "Чем откроем " + fullName + " ?"));
    }

    protected void onAttachTitleClick() {
        onAttachClick();
    }

    /**
     * The popup is anchored on the attach icon. The camera item starts a photo and the device item
     * opens the file picker. Any other item returns false, leaving it unhandled.
     */
    protected void onAttachClick() {
        PopupMenu pop = new PopupMenu(getActivity(), attachImageView);
        pop.inflate(R.menu.chat_attach_menu);

        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Камера
                    case R.id.chat_menu_camera:
                        createNewPhoto();
                        return true;

                    // Файл
                    case R.id.chat_menu_device:
                        pickDocument();
                        return true;
                }

                return false;
            }
        });

        pop.show();
    }

    protected void onUploadTitleClick() {
        onUploadClick();
    }

    /**
     * On a worker thread it sends documentBytes for the current key, marks the record saved, hides
     * the dialog and reports the server's boolean answer in a toast.
     */
    protected void onUploadClick() {
        updateProgressDialog(ProgressDialogWindow.ProgressCommand.UPLOADING);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Boolean success = operationManager.saveWayBillScan(currentDocumentKey, documentBytes);
                operationManager.setDocumentPhotoAsSaved(currentDocumentKey);
                updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                if (success)
                    showToast("Документ сохранен");
                else
                    showToast("Документ не сохранен");
            }
        }).start();
    }

    protected void onDownloadTitleClick() {
        onDownloadClick();
    }

    protected void onDownloadClick() {
        downloadScanFromServer();
    }

    protected void onEditCommentTitleClick() {
        onEditCommentClick();
    }

    /**
     * The document is read on the calling thread to prefill the current comment. Only the Yes
     * button does any work; item clicks and No do nothing.
     */
    protected void onEditCommentClick() {
        Waybill document = operationManager.getDocumentById(currentDocumentKey);
        final AlertEditTextDialogWindow commentEditWindow = new AlertEditTextDialogWindow(getActivity());
        commentEditWindow.setCancelable(true);
        commentEditWindow.setTitle("Редактирование комментария");
        if (document != null) {
            commentEditWindow.setTextEdit(document.comment);
        }
        commentEditWindow.addListener(new AlertDialogListener() {
            @Override
            public void onClickItem(int which) {
            }

            @Override
            public void onClickMultiChoiceItem(int whichButton, boolean isChecked) {
            }

            @Override
            public void onClickYes() {
                updateProgressDialog(ProgressDialogWindow.ProgressCommand.UPLOADING);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The comment is stored locally first (with a false flag) and then sent
                        // with saveWayBillComment, which reads it by key rather than taking the
                        // text.
                        String newComment = commentEditWindow.getTextEdit();
                        operationManager.setCommentDocument(currentDocumentKey, newComment, false);

                        Boolean result = operationManager.saveWayBillComment(currentDocumentKey);
                        updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);

                        if (!result) {
                            showToast("Ошибка при обновлении комментария. Повторите попытку.");
                        } else {
                            showToast("Комментарий обновлен");
                        }
                    }
                };
                new Thread(runnable).start();
            }

            @Override
            public void onClickNo() {
            }
        });
        commentEditWindow.show();
    }

    /**
     * Does nothing if the document is not found. Otherwise it shows the number and the status text
     * that getOperationType returns for the waybill status.
     */
    public void updateTextFields() {
        Waybill document = operationManager.getDocumentById(currentDocumentKey);
        if (document == null) {
            return;
        }

        ((TextView) mainView.findViewById(R.id.scan_number_act)).setText(document.number);
        ((TextView) mainView.findViewById(R.id.scan_status_act)).setText(operationManager.getOperationType(document.waybillStatus));
    }

    private void createNewPhoto() {
        // The returned URI is kept in scanUri, because the REQUEST_MAKE_PHOTO branch of
        // onActivityResult resolves the photo path from it.
        scanUri = CameraHelper.createPhoto(getActivity(), getActivity().getApplication(), this);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY);
    }

    private void pickDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    // Загрузка документа с сервера
    private void downloadScanFromServer() {
        updateProgressDialog(ProgressDialogWindow.ProgressCommand.DOWNLOADING);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Получаем скан документа с сервера
                WaybillScan waybillDocument = operationManager.getWayBillScan(currentDocumentKey);
                updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                if (!isWaybillDocumentValid(waybillDocument)) {
                    return;
                }

                // Получаем массив байт документа
                documentBytes = waybillDocument.scan.toBytes();

                //Проверка документа на изображение
                if (isDocumentImage(waybillDocument.extension)) {
                    saveScanAsImage();
                } else {
                    saveScanAsDocument(waybillDocument);
                }
            }
        };
        new Thread(runnable).start();
    }

    // Сохранение документа как изображение
    private void saveScanAsImage() {
        // Проверка декодирования полученного массива байт
        Bitmap bitmap = CommonHelper.fromByteArrayToBitmap(documentBytes);
        if (bitmap == null) {
            showToast("Ошибка при обработке изображения с сервера");
            return;
        }

        // Проверка директории хранения фото
        boolean inKitkat = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
        if (inKitkat)
            fixMediaDir();

        // Получаем имя изображения
        String name = getNewImageName();
        if (name == null) {
            showToast("Ошибка при сохранении изображения на устройстве");
            return;
        }

        // Создаем файл изображения
        File appPicturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SmartTruck Console");
        File destination = new File(appPicturesDir, name + ".jpg");

        // Записываем файл изображения
        try {
            FileUtils.writeByteArrayToFile(destination, documentBytes);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Ошибка при сохранении изображения на устройстве");
            return;
        }
        realPath = destination.getAbsolutePath();

        // Добавляем изображения в галерею
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanUri = Uri.fromFile(destination);
        intent.setData(scanUri);
        getActivity().sendBroadcast(intent);

        updateDatabase(realPath);

        // После сохранения документ загружать больше не нужно
        operationManager.setDocumentPhotoAsSaved(currentDocumentKey);
        showImageFromByteArray(documentBytes);
    }

    /**
     * Saves a non-image download under the public Downloads folder. The name is the timestamp plus
     * the server's extension, and a destination that resolves outside that folder is rejected. The
     * path is then stored, the record marked saved, and a placeholder shows the extension.
     */
    private void saveScanAsDocument(WaybillScan pWaybillDocument) {
        // если нет папки SmartTruck Console, то создаем ее
        File appDownloadDir;
        appDownloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SmartTruck Console");
        if (!appDownloadDir.exists()) {
            appDownloadDir.mkdirs();
        }

        File destination = new File(appDownloadDir, getTimestampName() + "." + pWaybillDocument.extension);
        if (!isInsideDirectory(appDownloadDir, destination)) {
            showToast("Ошибка при сохранении документа на устройстве");
            return;
        }
        scanUri = Uri.fromFile(destination);
        realPath = PathHelper.getRealPath(getActivity(), scanUri);
        try {
            FileUtils.writeByteArrayToFile(destination, documentBytes);
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }

        updateDatabase(realPath);
        operationManager.setDocumentPhotoAsSaved(currentDocumentKey);
        showImagePlaceholder(realPath);
    }

    private void showToast(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showToast(final int string) {
        showToast(getString(string));
    }

    /**
     * Compares canonical paths, which resolves ".." and links, and appends a separator to the
     * base. For example "/d/App Console2/f" does not match base "/d/App Console/". An IOException
     * counts as outside.
     */
    private boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Case-insensitive match, so "JPG" and "Png" are images while "gif" or "pdf" take the document
     * path.
     */
    private boolean isDocumentImage(String extension) {
        return extension.equalsIgnoreCase("png")
                || extension.equalsIgnoreCase("jpeg")
                || extension.equalsIgnoreCase("jpg");
    }

    /**
     * Returns the text after the last dot, or the whole string if there is none. "/a/b.scan.pdf"
     * gives "pdf" and "pdf" gives "pdf".
     */
    private String getExtensionFromPath(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Takes the part after the last slash and cuts it at the first dot, so "/a/b.scan.pdf" gives
     * "b".
     */
    private String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1).split("\\.")[0];
    }

    /**
     * Returns the part after the last slash, for example "b.scan.pdf" from "/a/b.scan.pdf".
     */
    private String getFullNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private String getTimestampName() {
        // The pattern is day, month, year, underscore, then hours, minutes and seconds. Locale.US
        // keeps the digits ASCII for file names.
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US);
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * Posts the command to the UI thread, so worker threads can show or hide the dialog.
     */
    private void updateProgressDialog(final ProgressDialogWindow.ProgressCommand command) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialogWindow.updateProgressDialog(command);
            }
        });
    }

    private void updateUriFromPath(final String path) {
        scanUri = Uri.fromFile(new File(path));
    }

    /**
     * It re-reads the file into documentBytes so the bytes match what is on disk. A read failure
     * shows the placeholder text instead of an image.
     */
    private void updatePreview() {
        File currentFile = new File(realPath);
        try {
            documentBytes = FileUtils.readFileToByteArray(currentFile);
        } catch (Exception e) {
            showImagePlaceholder("Невозможно загрузить предпросмотр документа");
            return;
        }

        String extension = getExtensionFromPath(realPath);

        if (isDocumentImage(extension))
            showImageFromByteArray(documentBytes);
        else
            showImagePlaceholder(getExtensionFromPath(realPath));
    }

    /**
     * Checks run in order and the first failure shows its own toast: missing response, empty
     * bytes, an extension containing "verybig", and no writable external storage.
     */
    private boolean isWaybillDocumentValid(WaybillScan waybillDocument) {

        if (waybillDocument == null) {
            showToast("Ошибка при загрузке файла");
            return false;
        }

        if (waybillDocument.scan.toBytes() == null || waybillDocument.scan.toBytes().length <= 0) {
            showToast("Ошибка при получении документа");
            return false;
        }

        if (waybillDocument.extension.contains("verybig")) {
            showToast("Файл слишком велик для загрузки.");
            return false;
        }

        if (!CameraHelper.isExternalStorageAvailable()) {
            showToast("Ошибка при сохранении документа на устройстве");
            return false;
        }
        return true;
    }

    // Создает папку DCIM/Camera во внешнем хранилище, если ее нет
    @SuppressWarnings("deprecation")
    void fixMediaDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            File mediaDir = new File(sdcard, "DCIM/Camera");
            if (!mediaDir.exists())
                mediaDir.mkdirs();
        }
    }

    /**
     * Timestamp of year, month, day, underscore, time. It returns null only if formatting throws.
     */
    private String getNewImageName() {
        try {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            return timeStampFormat.format(new Date());
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Decoding happens on the calling thread. If the fragment is not visible, nothing is shown.
     */
    private void showImageFromByteArray(byte[] pDocumentBytes) {
        final Bitmap bitmap = Utils.fromByteArrayToBitmap(pDocumentBytes);

        if (!isVisible()) return;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                imagePlaceHolderTextView.setVisibility(View.INVISIBLE);
                imagePreview.setVisibility(View.VISIBLE);
                imagePreview.setImageBitmap(bitmap);
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    /**
     * It shows the text after the last dot of its argument. A full path or bare extension
     * therefore shows the extension, and a message without a dot shows whole.
     */
    private void showImagePlaceholder(final String extension) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                imagePreview.setVisibility(View.INVISIBLE);
                imagePlaceHolderTextView.setVisibility(View.VISIBLE);
                imagePlaceHolderTextView.setText(getExtensionFromPath(extension));
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    /**
     * The icon and label are switched together on the UI thread, so both show the same state.
     */
    private void setUploadEnableState(final boolean enableState) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setEnabled(enableState);
                uploadTextView.setEnabled(enableState);
            }
        });
    }

    /**
     * A null path is skipped. Otherwise the path is stored against the current key, which lets
     * init restore it later.
     */
    private void updateDatabase(final String realPath) {
        if (realPath == null) return;

        operationManager.setDocumentPhotoFromPhoneByIdDocument(currentDocumentKey, realPath);
    }
}
