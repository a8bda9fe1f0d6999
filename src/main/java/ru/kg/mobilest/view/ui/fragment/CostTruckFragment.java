/*
 * Form screen for recording a truck cost: the user picks a cost type, supervisor and currency,
 * types a sum and comment, and may attach up to ten camera photos. Each photo is kept as an entry
 * in four index-aligned lists (bytes, path, date, type) that are mirrored by a chat-attachments
 * adapter. init() must run after the views are bound, because it injects the managers, creates the
 * lists and fills the spinners. Submitting shows a progress dialog and calls
 * orderManager.createCostTruck on a new thread. operationDone, given a COSTTRUCKS_ADD result,
 * hides the dialog and then either closes the screen or shows an error.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import pl.utkala.searchablespinner.SearchableSpinner;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.CameraHelper;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.PhotoSetting;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.adapters.ChatAttachmentsAdapter;
import ru.kg.mobilest.view.adapters.SpinnerKeyValueAdapter;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.mobilest.view.ui.activity.ViewPagerActivity;

/**
 * Implements the attachment click listener so that delete and title taps from the adapter come
 * back to this fragment with the row position.
 */
public class CostTruckFragment extends BaseFragment implements ChatAttachmentsAdapter.OnChatAttachmentClickListener {


    @Inject
    protected IDriverManager driverManager;
    @Inject
    protected IOrderManager orderManager;
    @Inject
    protected ISettingManager settingManager;

    /**
     * Type tag stored in documentTypes for every photo taken with the camera.
     */
    private final String ATTACHED_PHOTO_FROM_CAMERA = "attached_photo_from_camera";

    protected SearchableSpinner spinnerSuperviser;
    protected SearchableSpinner spinnerCurrency;
    protected SearchableSpinner spinnerCostType;
    protected RecyclerView recyclerAttachments;
    protected Button addButton;
    protected EditText etValue;
    protected EditText etComment;


    protected ProgressDialogWindow sendingProgressDialog;
    protected RelativeLayout attachmentsLayout;
    private ChatAttachmentsAdapter chatAttachmentsAdapter;
    private SpinnerKeyValueAdapter superviserAdapter;
    private SpinnerKeyValueAdapter costTypeAdapter;
    private SpinnerKeyValueAdapter currencyAdapter;
    /**
     * The camera target set by createNewPhoto before the camera is launched and read back in
     * onActivityResult; it is null when no camera request was made.
     */
    private Uri documentUri;
    private String documentPath;
    /**
     * These four lists are index-aligned: position i in each one describes the same attachment, so
     * every add and remove has to touch all four.
     */
    private List<byte[]> documentBytes;
    private List<String> documentPaths;
    private List<Date> documentDates;
    private List<String> documentTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ContainerActivity_) getActivity()).setToolbarTitle(R.string.mt_tv_menu_costtruck);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraHelper.CAMERA_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                PhotoSetting photoSettings = settingManager.getPhotoSettings();
                byte[] bytes = CameraHelper.getResultPhoto(getActivity(), application, documentPath, photoSettings.maxWidth, photoSettings.maxHeight);
                // A cancelled or unreadable photo leaves all four lists untouched, so they stay
                // aligned.
                if (bytes == null || bytes.length == 0 || documentPath == null || documentPath.isEmpty()) {
                    return;
                }
                File file = new File(documentPath);
                documentBytes.add(bytes);
                // The URI path is stored rather than the file path, and the shown name is taken
                // from its last segment.
                documentPaths.add(documentUri.getPath());
                // File.lastModified returns 0 if the file is missing, which would record the epoch
                // as the date.
                documentDates.add(new Date(file.lastModified()));
                documentTypes.add(ATTACHED_PHOTO_FROM_CAMERA);

                addNewAttachment(getFullNameFromPath(documentUri.getPath()));
            }
        }
    }

    protected void init() {
        // Injection has to come first because initAdapters reads from driverManager.
        viewLayerComponent.inject(this);

        // Calling init again replaces the lists with empty ones and drops any attachments
        // collected so far.
        initLists();
        initAdapters();
        initAttachmentsRecycler();
        initAttachmentsAdapter();
        updateViewButtonVisibility();
    }

    private void initLists() {
        this.documentBytes = new ArrayList<>();
        this.documentPaths = new ArrayList<>();
        this.documentDates = new ArrayList<>();
        this.documentTypes = new ArrayList<>();
    }

    private void initAdapters() {
        // The adapters get key/value maps; onAddClick later turns each spinner position back into
        // its key with getKeyByPosition.
        Map<String, String> truckUsers = driverManager.getTruckUsers();
        superviserAdapter = new SpinnerKeyValueAdapter(getActivity(), android.R.layout.simple_spinner_item, truckUsers);
        superviserAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSuperviser.setAdapter(superviserAdapter);

        Map<String, String> costTypes = driverManager.getCostTypes();
        costTypeAdapter = new SpinnerKeyValueAdapter(getActivity(), android.R.layout.simple_spinner_item, costTypes);
        costTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCostType.setAdapter(costTypeAdapter);

        Map<String, String> currenciesMap = driverManager.getCourseCurrencies();
        currencyAdapter = new SpinnerKeyValueAdapter(getActivity(), android.R.layout.simple_spinner_item, currenciesMap);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurrency.setAdapter(currencyAdapter);
    }

    private void initAttachmentsAdapter() {
        // If the fragment is detached, the adapter is not created and chatAttachmentsAdapter stays
        // null.
        if (getActivity() == null) {
            return;
        }
        ContainerActivity_ containerActivity = (ContainerActivity_) getActivity();
        chatAttachmentsAdapter = new ChatAttachmentsAdapter(containerActivity);
        recyclerAttachments.setAdapter(chatAttachmentsAdapter);
        chatAttachmentsAdapter.setListener(this);
        // The adapter starts empty, so this collapses the attachments area to height 0.
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
    }

    private void initAttachmentsRecycler() {
        if (getActivity() == null) {
            return;
        }
        ContainerActivity_ containerActivity = (ContainerActivity_) getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(containerActivity);
        recyclerAttachments.setLayoutManager(layoutManager);

        // The divider orientation is taken from the layout manager, so the dividers match the list
        // direction.
        DividerItemDecoration dividerItemDecorationFiles = new DividerItemDecoration(recyclerAttachments.getContext(), layoutManager.getOrientation());
        recyclerAttachments.addItemDecoration(dividerItemDecorationFiles);
    }

    public void operationDone(Intent intent) {
        Operations operation = (Operations) intent.getSerializableExtra("action_param");
        // A missing flag defaults to false and is treated as success.
        Boolean isError = intent.getBooleanExtra("is_error_param", false);
        if (operation == null) {
            return;
        }
        // Only the cost-creation result is handled; results of any other operation are ignored.
        if (operation == Operations.COSTTRUCKS_ADD) {
            sendingProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
            if (isError) {
                Toast.makeText(getActivity(), getString(R.string.cost_truck_not_created), Toast.LENGTH_SHORT).show();
            } else {
                // On success the screen closes the same way the back button would.
                getActivity().onBackPressed();
            }
        }
    }

    public void onAddClick() {

        int position = spinnerCostType.getSelectedItemPosition();
        String costType = costTypeAdapter.getKeyByPosition(position);
        // Only the cost type is required; supervisor and currency keys are passed on even if they
        // are null.
        if (costType == null) {
            showToast("Выберите тип затраты!");
            return;
        }
        int position2 = spinnerSuperviser.getSelectedItemPosition();
        String superviser = superviserAdapter.getKeyByPosition(position2);

        int position3 = spinnerCurrency.getSelectedItemPosition();
        String currency = currencyAdapter.getKeyByPosition(position3);

        String comment = etComment.getText().toString();
        String sumValue = etValue.getText().toString();
        if (sumValue == null || sumValue.isEmpty()) {
            showToast("Введите сумму!");
            return;
        }
        double sum = 0;
        // parseDouble accepts "12.5" and "1e3" (1000.0) but rejects "12,5", which lands in the
        // catch and shows an error.
        try {
            sum = Double.parseDouble(sumValue);
        } catch (Exception e) {
            showToast("Некорректная сумма!");
            return;
        }
        // The dialog stays up until operationDone receives COSTTRUCKS_ADD and hides it.
        sendingProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.UPLOADING);
        // sum is reassigned inside the try block, so it is not effectively final; this copy is
        // what lets the anonymous Runnable capture it.
        double finalSum = sum;
        Runnable addCostTruckProcess = new Runnable() {
            @Override
            public void run() {
                // The call runs off the main thread, so a slow call does not block the UI.
                orderManager.createCostTruck(costType, superviser, currency, comment, finalSum, documentBytes, documentPaths, documentDates);
            }
        };
        Thread thread = new Thread(addCostTruckProcess);
        thread.start();
    }

    protected void OnAttachPhotoClick() {
        // The limit is checked before a photo is taken: with 9 attachments one more is allowed,
        // and at 10 the request is refused.
        if (documentBytes != null && documentBytes.size() >= 10) {
            showToast("Нельзя прикреплять больше 10 документов");
            return;
        }
        createNewPhoto();
    }

    @Override
    public void onDeleteAttachmentClick(int position) {
        try {
            // The same index is removed from each list and then from the adapter, so data and
            // display stay aligned; an out-of-range position throws, which is caught and reported
            // as a toast.
            documentBytes.remove(position);
            documentTypes.remove(position);
            documentDates.remove(position);
            documentPaths.remove(position);
            clearAttachment(position);
        } catch (Exception ex) {
            showToast("При удалении приложений произошла ошибка.");
        }
    }

    @Override
    public void onTitleAttachmentClick(int position) {
        viewMessageDocumentByPosition(position);
    }

    private void createNewPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        Uri uri = null;
        // The camera is launched only if external storage is mounted, a camera app can handle the
        // intent, and the image file was created.
        if (isExternalStorageAvailable()) {
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                }
                if (photoFile != null) {
                    // The authority is the package name plus ".provider", so it must match the
                    // FileProvider declared for this app.
                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
                    documentPath = photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(takePictureIntent, CameraHelper.CAMERA_RESULT);
                }
            }
        }
        // documentUri is set on every call, to null whenever a check failed, while documentPath
        // keeps its previous value in that case.
        documentUri = uri;
    }

    private static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    private File createImageFile() throws IOException {
        // A Locale.US timestamp keeps the digits ASCII; createTempFile adds a random part before
        // ".jpg", so two photos taken in the same second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ConsoleTruck");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image;
        try {
            // A failure here returns null instead of throwing, so createNewPhoto sees a null file
            // and skips the camera.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            image = null;
            e.printStackTrace();
            showToast("Не удалось создать файл для фото");
        }
        return image;
    }

    public void addNewAttachment(String fileName) {
        chatAttachmentsAdapter.addData(fileName);
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
    }

    public void clearAllAttachment() {
        chatAttachmentsAdapter.clearAllData();
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
        updateViewButtonVisibility();
    }

    public void clearAttachment(int position) {
        chatAttachmentsAdapter.clearData(position);
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
        updateViewButtonVisibility();
    }

    public void clearAttachment(String fileName) {
        chatAttachmentsAdapter.clearData(fileName);
        chatAttachmentsAdapter.notifyDataSetChanged();
        updateChatAttachmentsLayout(chatAttachmentsAdapter.getItemCount());
        updateViewButtonVisibility();
    }

    /**
     * Sizes the attachments area by count: 0 hides it, 1 to 3 wraps the content, and 4 or more
     * uses a fixed height so the list scrolls.
     */
    public void updateChatAttachmentsLayout(int count) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) attachmentsLayout.getLayoutParams();
        if (count == 0) {
            params.height = 0;
        } else if (count > 3) {
            params.height = getResources().getDimensionPixelSize(R.dimen.chat_attachment_height);
        } else {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    private void updateViewButtonVisibility() {
    }

    private void viewMessageDocumentByPosition(int position) {
        // Images are decoded from the stored bytes and handed to the pager through a static field;
        // any other file is opened from its path by an external viewer.
        String path = documentPaths.get(position);
        if (isDocumentImage(path)) {
            ViewPagerActivity.SamplePagerAdapter.bitmaps = new Bitmap[]{Utils.fromByteArrayToBitmap(documentBytes.get(position))};
            getActivity().startActivity(new Intent(getActivity(), ViewPagerActivity.class));
        } else {
            File file = new File(path);
            String fileFullName = getFullNameFromPath(path);
            String ext = getExtensionFromPath(path);
            Intent openFileIntent = new Intent();
            openFileIntent.setAction(Intent.ACTION_VIEW);
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            // The MIME type is built from the extension, so "doc.PDF" gives "application/pdf".
            openFileIntent.setDataAndType(contentUri, "application/" + ext.toLowerCase());
            getActivity().startActivity(Intent.createChooser(openFileIntent, "Чем откроем " + fileFullName + " ?"));
        }
    }

    private boolean isDocumentImage(String filePath) {
        // Without a dot, lastIndexOf returns -1 and the whole path is compared; "/p/photo.JPG"
        // yields "JPG", which matches because the comparison ignores case.
        String ext = filePath.substring(filePath.lastIndexOf('.') + 1);
        return ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png");
    }

    private String getExtensionFromPath(String path) {
        if (path == null) {
            return "";
        }
        String fileFullName = getFullNameFromPath(path);
        // "/x/report.pdf" gives "report.pdf" and then "pdf"; a name with no dot is returned whole.
        return fileFullName.substring(fileFullName.lastIndexOf('.') + 1);
    }

    private String getFullNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        // "/x/report.pdf" gives "report.pdf"; a path with no slash is returned unchanged.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    protected void showToast(int stringResource) {
        if (getActivity() == null) {
            return;
        }
        // Resolves the resource to text and then shares the string overload's detached check.
        String message = ((ContainerActivity_) getActivity()).getString(stringResource);
        showToast(message);
    }

    protected void showToast(String message) {
        // When the fragment is detached there is no context for the toast, so the message is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText((ContainerActivity_) getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
