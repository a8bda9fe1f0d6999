/*
 * Drives the truck-cost screen that the drawer opens, against the backend records that StandIns
 * keeps in a BackendState. setUp stores the current truck key, logs in and builds
 * ContainerActivity_, in that order. Each test first opens the list through the navigation menu
 * and polls until it shows the expected row count. The app sends and fetches off the main thread,
 * so results are awaited with StandIns.waitFor. Backend records are read and changed only inside
 * synchronized (state). takePhoto stands in for a camera app, answering each capture request with
 * a JPEG written where the request asked.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.view.adapters.SpinnerKeyValueAdapter;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * Truck costs (drawer entry "Costs"): the list, adding a cost with photos and deleting one, with
 * driver ivanov logged in on truck 1 against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CostTruckTest {

    /**
     * Record keys that both the form spinners and the backend records use. select turns a key into
     * a spinner position through SpinnerKeyValueAdapter.
     */
    private static final String TRUCK = "7a000001-0000-4000-8000-000000000001";
    private static final String TOLL_ROAD = "c7000001-0000-4000-8000-000000000002";
    private static final String ROUBLE = "cc000001-0000-4000-8000-000000000001";
    private static final String MECHANIC = "a0000001-0000-4000-8000-000000000011";

    private StandIns standIns;
    private BackendState state;
    private ContainerActivity_ activity;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        state = standIns.backend();
        // The truck key is stored before logIn and activity setup, so the screens read this truck
        // when they start.
        new PreferenceManager(RuntimeEnvironment.getApplication()).setSharedPreference("current_truck_key", TRUCK);
        StandIns.logIn();
        activity = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void drawerEntryListsTheTrucksCosts() throws Exception {
        // One row is expected because the backend starts with a single cost, as the later size
        // checks of 1 confirm. The pattern leaves the day, hour and minute free and accepts month
        // 05 or 06.
        openCostList(1);
        // the date is shown in the device's time zone
        assertTrue(rowText(0).matches("1\\. \\d\\d\\.0[56]\\.2025 \\d\\d:\\d\\d\nТопливо\n15300\\.5 Рубль"));
    }

    @Test
    public void addedCostWithPhotosIsKeptAndListed() throws Exception {
        // The cost needs a type, a supervisor, a currency, an amount, a comment and two photos.
        // Each takePhoto adds one attachment, which is why two documents are expected on the
        // server.
        openCostList(1);
        activity.findViewById(R.id.costtruck_add_btn).performClick();
        idle();
        select(R.id.cost_truck_costtype_spinner, TOLL_ROAD);
        select(R.id.cost_truck_superviser_spinner, MECHANIC);
        select(R.id.cost_truck_currency_spinner, ROUBLE);
        text(R.id.cost_truck_value_et).setText("350.5");
        text(R.id.cost_truck_comment_et).setText("М-5, 120 км");
        takePhoto();
        takePhoto();
        activity.findViewById(R.id.cost_truck_add_button).performClick();

        // The new row appears only after the upload finishes on a background thread, so the list
        // is polled until it has two rows.
        waitForRows(2);
        assertTrue(rowText(1).endsWith("\nПлатная дорога\n350.5 Рубль"));
        synchronized (state) {
            // Index 1 is the new cost, appended after the one the backend started with.
            Rec cost = state.costTrucks.get(1);
            assertEquals(TOLL_ROAD, cost.get("CostId"));
            assertEquals(MECHANIC, cost.get("SuperviserKey"));
            assertEquals(ROUBLE, cost.get("CourseCurrencyKey"));
            assertEquals("М-5, 120 км", cost.get("Comment"));
            // DriverKey is never set on the form, so it has to come from the logged-in driver.
            assertEquals("d0000001-0000-4000-8000-000000000001", cost.get("DriverKey"));
            assertEquals(2, state.costDocuments.size());
            for (Rec photo : state.costDocuments) {
                // Every uploaded photo must point at the Id of the new cost.
                assertEquals(cost.get("Id"), photo.get("CostKey"));
                assertEquals("jpg", photo.get("Extension"));
            }
        }
    }

    @Test
    public void longPressAndDeleteRemovesAnOpenCost() throws Exception {
        synchronized (state) {
            Rec accepted = state.costTrucks.get(0);
            // The copy gets a new Id and Status "0". It becomes row 1, the row that the long press
            // targets. The accepted original in row 0 opens no menu, as acceptedCostOffersNoDelete
            // shows.
            state.costTrucks.add(accepted.copy().set("Id", "c5000001-0000-4000-8000-000000000002")
                    .set("Name", "Мойка").set("Status", "0"));
        }
        openCostList(2);

        RecyclerView list = activity.findViewById(R.id.costtruck_recycler);
        list.getChildAt(1).performLongClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The first menu entry must be the delete item, which is the one clicked next.
        assertEquals("Удалить", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);

        // The delete goes through the backend, so the test waits until one row remains. The server
        // must then also hold one record.
        waitForRows(1);
        assertTrue(rowText(0).contains("Топливо"));
        synchronized (state) {
            assertEquals(1, state.costTrucks.size());
        }
    }

    @Test
    public void formMistakesAreCaughtBeforeAnythingIsSent() throws Exception {
        openCostList(1);
        activity.findViewById(R.id.costtruck_add_btn).performClick();
        idle();
        // The checks fire in a fixed order: with nothing filled in, the type is reported first.
        // Once a type is set, the amount is reported.
        activity.findViewById(R.id.cost_truck_add_button).performClick();
        idle();
        assertEquals("Выберите тип затраты!", ShadowToast.getTextOfLatestToast());

        select(R.id.cost_truck_costtype_spinner, TOLL_ROAD);
        activity.findViewById(R.id.cost_truck_add_button).performClick();
        idle();
        assertEquals("Введите сумму!", ShadowToast.getTextOfLatestToast());

        // Ten photos reach the limit. The attach click after that shows a toast and starts no
        // capture activity, which the assertNull verifies.
        for (int i = 0; i < 10; i++)
            takePhoto();
        RecyclerView attachments = activity.findViewById(R.id.cost_truck_recycler_attachments);
        assertEquals(10, attachments.getAdapter().getItemCount());
        activity.findViewById(R.id.cost_truck_attach).performClick();
        idle();
        assertEquals("Нельзя прикреплять больше 10 документов", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Nothing was sent: the server holds only its starting cost and no documents.
        synchronized (state) {
            assertEquals(1, state.costTrucks.size());
            assertEquals(0, state.costDocuments.size());
        }
    }

    @Test
    public void costTheServerDoesNotKeepLeavesTheFormOpen() throws Exception {
        openCostList(1);
        activity.findViewById(R.id.costtruck_add_btn).performClick();
        idle();
        select(R.id.cost_truck_costtype_spinner, TOLL_ROAD);
        text(R.id.cost_truck_value_et).setText("350.5");
        takePhoto();

        // no currency chosen: the photo is kept, the cost is refused
        activity.findViewById(R.id.cost_truck_add_button).performClick();
        // waitForToast clears the earlier toasts first, so an older toast with the same text
        // cannot satisfy the wait.
        waitForToast("Расход не создан");
        // The form fragment is still the one in the container, which shows the form did not close.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof CostTruckFragment_);
        synchronized (state) {
            assertEquals(1, state.costTrucks.size());
            // The photo reached the server even though the cost was refused, because photos go up
            // before the cost.
            assertEquals(1, state.costDocuments.size());
        }

        // server down: the photo upload fails, so the cost is not sent either
        select(R.id.cost_truck_currency_spinner, ROUBLE);
        // Stopping the backend makes every request fail. The entered amount must survive the
        // failed send.
        standIns.stop();
        activity.findViewById(R.id.cost_truck_add_button).performClick();
        waitForToast("Расход не создан");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof CostTruckFragment_);
        assertEquals("350.5", text(R.id.cost_truck_value_et).getText().toString());
    }

    @Test
    public void acceptedCostOffersNoDelete() throws Exception {
        openCostList(1);
        // The latest dialog is remembered before the long press. If the press opened any dialog,
        // the latest one would differ and assertSame would fail.
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView list = activity.findViewById(R.id.costtruck_recycler);
        list.getChildAt(0).performLongClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private void waitForToast(final String text) throws Exception {
        // Only toasts shown after this reset can match.
        ShadowToast.reset();
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void openCostList(int rows) throws Exception {
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        // Runs the drawer item's handler as if the entry had been tapped.
        navigation.getMenu().performIdentifierAction(R.id.main_menu_costtruck, 0);
        waitForRows(rows);
    }

    /** The list lays its rows out in the next frames: the main looper's clock moves on meanwhile. */
    private void waitForRows(final int rows) throws Exception {
        // The list can be null until the cost fragment is attached. The count must match exactly,
        // so too many rows keep the wait going as well.
        waitFor(() -> {
            idle();
            RecyclerView list = activity.findViewById(R.id.costtruck_recycler);
            return list != null && list.getChildCount() == rows;
        });
    }

    private String rowText(int row) {
        RecyclerView list = activity.findViewById(R.id.costtruck_recycler);
        // The title view holds all three lines of a row: number and date, cost type, and amount
        // with currency.
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_costtruck_title)).getText().toString();
    }

    private EditText text(int id) {
        return activity.findViewById(id);
    }

    private void select(int spinnerId, String key) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(((SpinnerKeyValueAdapter) spinner.getAdapter()).getPositionByKey(key));
    }

    /** The camera app: answers the app's capture request with a photo written where it asked. */
    private void takePhoto() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // addActivityIfNotPresent and a repeated filter let takePhoto run several times in one
        // test.
        packageManager.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter carries the default category, so the app's implicit capture intent resolves
        // to this activity. Without it the app would not start a capture request at all.
        packageManager.addIntentFilterForActivity(camera, filter);

        activity.findViewById(R.id.cost_truck_attach).performClick();
        // Takes the capture request that the attach click started for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is rebuilt under the app's Pictures/ConsoleTruck external files folder, named
        // by the output Uri's last segment. The app's file name must therefore match that segment.
        File photo = new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ConsoleTruck"),
                output.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app has to read the photo from the file it named
        // itself.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms and runs what falls due. DocumentsTest.idle
        // only runs what is due without moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
