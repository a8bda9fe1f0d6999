/*
 * Runs ContainerActivity_, the screen a login opens. One test logs a driver in on MainActivity_,
 * builds the container from the intent the login started, then taps drawer entries and checks
 * which fragment fills main_container and which title main_title shows. The other test checks that
 * back from an entry returns to the orders list, and that a second back asks through a dialog
 * before starting MainActivity_ with FLAG_ACTIVITY_CLEAR_TOP. Setup and helpers come from
 * MainActivityTest. Uncaught exceptions that reach the default handler are collected, and tearDown
 * fails if there are any.
 */
package ru.kg.mobilest.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;
import static ru.kg.mobilest.StandIns.waitForAppThreads;
import static ru.kg.mobilest.view.ui.activity.MainActivityTest.app;
import static ru.kg.mobilest.view.ui.activity.MainActivityTest.deviceWithTruck;
import static ru.kg.mobilest.view.ui.activity.MainActivityTest.dialogMessage;
import static ru.kg.mobilest.view.ui.activity.MainActivityTest.logIn;
import static ru.kg.mobilest.view.ui.activity.MainActivityTest.prefs;
import static ru.kg.mobilest.view.ui.activity.MainActivityTest.text;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.view.ui.fragment.AddStanding_;
import ru.kg.mobilest.view.ui.fragment.ClosedOrdersFragment_;
import ru.kg.mobilest.view.ui.fragment.CostTrucksFragment_;
import ru.kg.mobilest.view.ui.fragment.LocalSettingsFragment_;
import ru.kg.mobilest.view.ui.fragment.MapFragment_;
import ru.kg.mobilest.view.ui.fragment.OpenOrdersFragment_;
import ru.kg.mobilest.view.ui.fragment.ReceiversFragment_;
import ru.kg.mobilest.view.ui.fragment.ShiftFragment_;

/**
 * The main screen (ContainerActivity_) after a driver's login: its drawer entries and the way
 * back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    private StandIns standIns;
    /**
     * Filled by the default handler set in setUp; it must be empty when tearDown ends.
     */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        // The device has a truck the server knows before any screen starts.
        deviceWithTruck(standIns);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        standIns.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Comparing with an empty list makes a failure print every collected crash.
        assertEquals("crashes", new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void aDriverLoggedInOnTheLoginScreenOpensEachDrawerEntry() throws Exception {
        MainActivity_ login = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Drops activities started during setup, so the next one read is the one the login starts.
        shadowOf(login).clearNextStartedActivities();
        logIn(login, "ivanov", "1111", "", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login finishes off the main thread, so the test polls with peek, which leaves the
        // intent for the get below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ContainerActivity_ container = Robolectric.buildActivity(ContainerActivity_.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // The container first shows the orders list.
        assertScreen(container, OpenOrdersFragment_.class, R.string.mt_tv_menu_orders);
        openEntry(container, R.id.main_menu_history);
        assertScreen(container, ClosedOrdersFragment_.class, R.string.mt_tv_menu_history);
        openEntry(container, R.id.main_menu_place);
        assertScreen(container, AddStanding_.class, R.string.mt_tv_menu_place);
        openEntry(container, R.id.main_menu_messages);
        assertScreen(container, ReceiversFragment_.class, R.string.mt_tv_menu_messages);
        openEntry(container, R.id.main_menu_shift);
        assertScreen(container, ShiftFragment_.class, R.string.mt_tv_menu_shift);
        openEntry(container, R.id.main_menu_map);
        assertScreen(container, MapFragment_.class, R.string.mt_tv_menu_map);
        openEntry(container, R.id.main_menu_costtruck);
        assertScreen(container, CostTrucksFragment_.class, R.string.mt_tv_menu_costtruck);
        openEntry(container, R.id.main_menu_settings);
        assertScreen(container, LocalSettingsFragment_.class, R.string.mt_tv_menu_settings);
        // Orders comes last, so the round ends where it began.
        openEntry(container, R.id.main_menu_orders);
        assertScreen(container, OpenOrdersFragment_.class, R.string.mt_tv_menu_orders);
    }

    @Test
    public void backFromAnEntryReturnsToTheOrdersAndThenAsksToLeaveForTheLogin() throws Exception {
        prefs().setSharedPreference("driver_name", "Иванов Иван Иванович");
        ContainerActivity_ container = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
        openEntry(container, R.id.main_menu_settings);

        // The looper is idled so the fragment change made by back runs before the check.
        container.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(container, OpenOrdersFragment_.class, R.string.mt_tv_menu_orders);

        // On the orders list, back opens the exit dialog instead of closing the screen.
        container.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.alert_exit), dialogMessage(exit));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(container).peekNextStartedActivity() != null);
        Intent intent = shadowOf(container).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), intent.getComponent().getClassName());
        // The flag is tested by mask, because other flags may be set as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Taps the entry in the drawer and lets the screen load. */
    private static void openEntry(ContainerActivity_ container, int entryId) throws Exception {
        NavigationView drawer = container.findViewById(R.id.main_navigation_view);
        // performIdentifierAction runs the same handler a tap on the item does, without opening
        // the drawer.
        drawer.getMenu().performIdentifierAction(entryId, 0);
        // the screens start their server requests; their answers arrive while the screen is shown
        waitForAppThreads();
    }

    private static void assertScreen(ContainerActivity_ container, Class<? extends Fragment> screen, int titleId) {
        // The screens are framework android.app.Fragment classes, so the framework FragmentManager
        // is queried.
        assertEquals(screen, container.getFragmentManager().findFragmentById(R.id.main_container).getClass());
        assertEquals(app().getString(titleId), text(container, R.id.main_title));
    }
}
