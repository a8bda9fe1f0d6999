/*
 * Exercises the document rows of an order: marking the waybill, attaching, uploading, downloading
 * and commenting on its scan, and a mark kept while the server is down. Each test opens ORDER on
 * the tab at index 1 through openOrder, and CargoTest reuses openOrder and idle. Results that
 * depend on network threads are awaited with StandIns.waitFor, either on a toast or on a view
 * state. Backend records are read under the BackendState lock and handed back as copies, so the
 * assertions work on a snapshot.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.usecase.OperationManager;
import ru.kg.mobilest.usecase.OrderManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.mobilest.view.ui.activity.ViewPagerActivity;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * The documents of an order: marking a waybill (MarkAct) and its scan (ScanWindow), both opened
 * from the document rows of the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * TRUCK matches the key in CostTruckTest. ORDER and WAYBILL pick the order and its waybill in
     * the backend records.
     */
    static final String TRUCK = "7a000001-0000-4000-8000-000000000001";
    static final String ORDER = "0d000001-0000-4000-8000-000000000001";
    static final String WAYBILL = "ab000001-0000-4000-8000-000000000001";
    /**
     * SCAN is the file content for attaching and for scans the server holds. It is compared byte
     * for byte after every round trip.
     */
    static final byte[] SCAN = "ТТН-5501, signed".getBytes(StandardCharsets.UTF_8);

    StandIns standIns;
    ContainerActivity_ activity;

    @Before
    public void openOrderOperations() throws Exception {
        standIns = StandIns.start();
        // Tab index 1 is where the document rows live, in scrollable_list_documents.
        activity = openOrder(ORDER, 1);
    }

    /**
     * Logs driver ivanov in on truck 1, shows the orders list, which syncs the orders, and opens
     * the order on the given tab.
     */
    static ContainerActivity_ openOrder(final String orderKey, int tab) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The truck key has to be stored before logIn, so the order sync runs for this truck.
        new PreferenceManager(app).setSharedPreference("current_truck_key", TRUCK);
        StandIns.logIn();
        // setup() takes the activity through create, start and resume, and showing the orders list
        // starts the sync.
        ContainerActivity_ activity = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
        // The sync stores the orders only if nothing reads them meanwhile (ContentProvider's
        // tryLock), so the order is looked up once the list's sync has ended.
        StandIns.awaitAppThreads();
        // Fails here if the sync did not store the order, rather than later on a missing view.
        assertNotNull(new OrderManager(app).getOrderByKey(orderKey));
        activity.openOrderFragment(orderKey, tab);
        // Drains the main looper so the order fragment's views exist before callers look them up.
        idle();
        return activity;
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void markWaybillFromItsDocumentRow() throws Exception {
        // Row 0 is the waybill's document row.
        assertEquals("Товарно-транспортная накладная",
                ((TextView) documentRow(0).findViewById(R.id.text_act_documents)).getText().toString());
        documentRow(0).findViewById(R.id.set_mark_document).performClick();
        idle();
        assertEquals("ТТН-5501", text(R.id.number_document));
        // A freshly opened waybill starts with no mark set.
        assertEquals("Отметка: Не отмечен", text(R.id.documents_status_act));

        activity.findViewById(R.id.documents_info_act).performClick();
        idle();
        // Choosing an item closes the list dialog and puts the chosen mark on the field.
        chooseInList(ShadowDialog.getLatestDialog(), "Подписан");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Подписан", text(R.id.documents_info_act));

        activity.findViewById(R.id.set_mark).performClick();
        waitFor(toast("Готово!"));
        // The server now holds the record key for the chosen mark.
        assertEquals("e0000001-0000-4000-8000-000000000002", serverWaybill().get("WaybillStatus"));
        assertEquals("Отметка: Подписан", text(R.id.documents_status_act));

        // Going back re-shows the order screen, whose row must reflect the new mark.
        activity.onBackPressed();
        idle();
        assertEquals("Подписан", ((TextView) documentRow(0).findViewById(R.id.mark_infi_documents)).getText().toString());
    }

    @Test
    public void scanWaybillAttachUploadDownloadAndComment() throws Exception {
        documentRow(0).findViewById(R.id.set_scan_document).performClick();
        idle();
        assertEquals("ТТН-5501", text(R.id.scan_number_act));

        // The file carries the SCAN bytes, not a real image. The test only checks that the upload
        // arrives with extension PNG and these exact bytes.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ttn.png");
        FileUtils.writeByteArrayToFile(picked, SCAN);
        activity.findViewById(R.id.make_scan_doc).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the device item, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.chat_menu_device));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick request with the file's Uri, as a file picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_scan).getVisibility());

        activity.findViewById(R.id.save_scan_btn).performClick();
        waitFor(toast("Документ сохранен"));
        Rec uploaded = serverScan();
        assertEquals("PNG", uploaded.get("Extension"));
        assertArrayEquals(SCAN, Base64.getDecoder().decode(uploaded.get("Scan")));

        // The download writes into scanDirectory on a background thread, so the test polls until a
        // file appears.
        activity.findViewById(R.id.get_scan_remote).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanDirectory().list() != null && scanDirectory().list().length > 0;
            }
        });
        assertArrayEquals(SCAN, FileUtils.readFileToByteArray(scanDirectory().listFiles()[0]));
        // A tap on the preview opens ViewPagerActivity. Building that activity from the same
        // intent must give exactly one page.
        activity.findViewById(R.id.image_scan).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        ViewPager pages = Robolectric.buildActivity(ViewPagerActivity.class, viewer).setup().get().findViewById(R.id.view_pager);
        assertEquals(1, pages.getAdapter().getCount());

        activity.findViewById(R.id.button_comment_photo).performClick();
        AlertDialog commentDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The comment dialog's text field is found by type, since the dialog's layout ids are not
        // used.
        find(commentDialog.getWindow().getDecorView(), EditText.class).setText("Подпись неразборчива");
        commentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(toast("Комментарий обновлен"));
        assertEquals("Подпись неразборчива", serverWaybill().get("Comment"));
    }

    @Test
    public void markIsChosenBeforeReadyAndKeptForTheSyncWhenTheServerIsDown() throws Exception {
        documentRow(0).findViewById(R.id.set_mark_document).performClick();
        idle();
        View ready = activity.findViewById(R.id.set_mark);
        // Ready stays unclickable until a mark is chosen.
        assertFalse(ready.isClickable());
        activity.findViewById(R.id.documents_info_act).performClick();
        idle();
        chooseInList(ShadowDialog.getLatestDialog(), "Отказ от подписи");
        assertTrue(ready.isClickable());

        // With the backend stopped the send fails, but the chosen mark still shows on the screen.
        standIns.stop();
        ready.performClick();
        waitFor(toast("Ошибка!"));
        assertEquals("Отметка: Отказ от подписи", text(R.id.documents_status_act));

        // the background sync (job 31) sends the kept mark once a server answers
        standIns = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // The check follows this call directly, without polling. The call must therefore have sent
        // the kept mark by the time it returns.
        new OperationManager(app, new OrderManager(app)).saveUnsavedOperations();
        assertEquals("e0000001-0000-4000-8000-000000000004", serverWaybill().get("WaybillStatus"));
    }

    /** The screen turns while the marks are listed: the list closes, and the mark is chosen again. */
    @Test
    public void markListOpenWhenTheScreenTurnsClosesAndIsOpenedAgain() throws Exception {
        documentRow(0).findViewById(R.id.set_mark_document).performClick();
        idle();
        activity.findViewById(R.id.documents_info_act).performClick();
        idle();
        Dialog marks = ShadowDialog.getLatestDialog();
        // recreate destroys this activity and builds a new one. Both the old list dialog and the
        // latest dialog must then be closed.
        activity.recreate();
        idle();
        assertFalse(marks.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The new activity instance is taken from the resumed ones. Lookups on the old instance
        // would reach views that are no longer shown.
        activity = (ContainerActivity_) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        activity.findViewById(R.id.documents_info_act).performClick();
        idle();
        chooseInList(ShadowDialog.getLatestDialog(), "Подписан");
        assertEquals("Подписан", text(R.id.documents_info_act));
    }

    /** With real graphics, as the start runs: the photo is read, shrunk and sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanFromTheCameraIsUploadedAsJpeg() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a resolver entry, so the app finds an activity for the capture intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        documentRow(0).findViewById(R.id.set_scan_document).performClick();
        idle();

        activity.findViewById(R.id.make_scan_doc).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.chat_menu_camera));
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app saves the photo as the file of the media store entry it was given
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 1600x1200 JPEG serves as the camera's full-size photo.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        // The DATA column of the media store entry gives the file path that the app will read the
        // photo from.
        try (Cursor entry = app.getContentResolver().query(output, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            entry.moveToFirst();
            FileUtils.writeByteArrayToFile(new File(entry.getString(0)), photo.toByteArray());
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_scan).getVisibility());

        activity.findViewById(R.id.save_scan_btn).performClick();
        waitFor(toast("Документ сохранен"));
        // the shrunk photo, not the camera's file, goes out
        assertEquals("JPG", serverScan().get("Extension"));
        byte[] sent = Base64.getDecoder().decode(serverScan().get("Scan"));
        assertTrue(sent.length > 0);
        // The sent bytes differ from the camera file yet still decode as an image, which shows the
        // app re-encoded the photo.
        assertFalse(Arrays.equals(photo.toByteArray(), sent));
        assertNotNull(BitmapFactory.decodeByteArray(sent, 0, sent.length));
    }

    @Test
    public void scanDownloadChecksWhatTheServerSendsAndOpensOtherFilesWithAChooser() throws Exception {
        // no external storage until the last download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        documentRow(0).findViewById(R.id.set_scan_document).performClick();
        idle();
        final View upload = activity.findViewById(R.id.save_scan_btn);
        // nothing attached: nothing to send
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !upload.isEnabled();
            }
        });

        View download = activity.findViewById(R.id.get_scan_remote);
        // Before putServerScan runs, the download ends in the generic error toast.
        download.performClick();
        waitFor(toast("Ошибка при загрузке файла"));

        // A scan stored with extension "verybig" gets the too-large toast.
        putServerScan("verybig");
        download.performClick();
        waitFor(toast("Файл слишком велик для загрузки."));

        // A pdf scan cannot be saved while storage is removed, so the save error toast shows.
        putServerScan("pdf");
        download.performClick();
        waitFor(toast("Ошибка при сохранении документа на устройстве"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a device, the public folders lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        download.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The message shows the extension once the file has been saved.
                return "pdf".equals(text(R.id.fragment_scan_message));
            }
        });
        // The saved file lands in Downloads under "SmartTruck Console", and only one file may be
        // there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SmartTruck Console").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(SCAN, FileUtils.readFileToByteArray(saved[0]));

        activity.findViewById(R.id.fragment_scan_message).performClick();
        // The tap starts a chooser. Its EXTRA_INTENT holds the view intent, with the pdf type and
        // a Uri from the app's file provider.
        Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("ru.kg.mobilest.provider", open.getData().getAuthority());
    }

    /**
     * Clears every scan, so afterwards the server holds exactly one scan, for WAYBILL.
     */
    void putServerScan(String extension) {
        BackendState state = standIns.backend();
        synchronized (state) {
            state.waybillScans.clear();
            state.waybillScans.add(new Rec("WaybillScan").set("WaybillId", WAYBILL).set("Extension", extension)
                    .set("Scan", Base64.getEncoder().encodeToString(SCAN)));
        }
    }

    /**
     * Folder where downloaded scans are saved, under the public Pictures directory.
     */
    static File scanDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SmartTruck Console");
    }

    /**
     * Returns a copy of the first scan stored for WAYBILL, or null when there is none.
     */
    Rec serverScan() {
        BackendState state = standIns.backend();
        synchronized (state) {
            for (Rec scan : state.waybillScans)
                if (WAYBILL.equals(scan.get("WaybillId")))
                    return scan.copy();
        }
        return null;
    }

    /**
     * Searches the Waybills items of every order and returns a copy of WAYBILL, or null when it is
     * absent.
     */
    Rec serverWaybill() {
        BackendState state = standIns.backend();
        synchronized (state) {
            for (Rec order : state.orders)
                for (Rec waybill : order.items("Waybills"))
                    if (WAYBILL.equals(waybill.get("Id")))
                        return waybill.copy();
        }
        return null;
    }

    View documentRow(int index) {
        return ((ViewGroup) activity.findViewById(R.id.scrollable_list_documents)).getChildAt(index);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds the first ListView in the dialog and clicks the first item equal to the given text,
     * which must be a String. The item is clicked with a null view and with position and id both
     * set to i. Main-looper work is then drained, and an AssertionError is thrown when no item
     * matches.
     */
    static void chooseInList(Dialog dialog, String item) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not in the list");
    }

    /**
     * Depth-first search in pre-order: the view itself is checked before its children, and null
     * comes back when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True when any toast with this text has been shown since the last reset, not only
                // the latest one.
                return ShadowToast.showedToast(text);
            }
        };
    }

    static void idle() {
        // Runs the main-looper tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
