/*
 * Checks the standing screen. Choosing a kind fills in its planned duration; the user's duration,
 * comment and chosen start are then sent and show up as an operation of order З-1001 on the
 * server. One test holds the server's lock while add is pressed, then checks that the progress
 * dialog closes and that the stay is kept first on the phone. Another restarts the activity,
 * checks that the kinds are not added twice, and checks that an empty or zero duration is refused
 * before anything is sent. Each test gets new servers in startServers.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.TRUCK_1;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.openDrawerEntry;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.row;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.serverOrder;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.shownText;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.start;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.startScreen;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.title;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * The standing screen (drawer entry Standing): a stay of a chosen kind, duration, comment and
 * start goes to the server as a queued operation.
 */
@RunWith(RobolectricTestRunner.class)
public class StandingTest {
    /**
     * The operation type a stay has on the server; it picks the stay out of an order's operations.
     */
    private static final String STAY = "b202b174-ce0b-424d-82bd-21bbd45e6b44";
    /**
     * The key of the kind Отдых, expected as StopOperationDetail.
     */
    private static final String REST = "50000001-0000-4000-8000-000000000001";

    private StandIns standIns;
    private BackendState server;

    @Before
    public void startServers() throws Exception {
        standIns = StandIns.start();
        server = standIns.backend();
    }

    @After
    public void stopServers() {
        standIns.stop();
    }

    @Test
    public void stayOfAChosenKindDurationCommentAndStartIsSent() throws Exception {
        ContainerActivity_ activity = openStanding(start(TRUCK_1));
        shownText(activity.findViewById(R.id.place_radio_group), "Отдых").performClick();
        // Choosing Отдых fills in its planned duration, 45; the test then replaces it with 50.
        waitFor("the kind's planned duration", () -> "45".equals(duration(activity).getText().toString()));
        duration(activity).setText("50");
        ((EditText) activity.findViewById(R.id.place_comment)).setText("обед");

        // One day ahead in local time, so the chosen start lies in the future.
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, 1);
        activity.findViewById(R.id.place_set_time).performClick();
        waitFor("the date picker", () -> activity.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog date = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The day is set through the picker's own callback and confirmed with its OK button, which
        // opens the time picker; the proposed time is kept.
        date.onDayOfMonthSelected(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DAY_OF_MONTH));
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        waitFor("the time picker", () -> activity.getFragmentManager().findFragmentByTag("Timepickerdialog") != null);
        TimePickerDialog time = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        // Only the first ten characters, the dd.MM.yyyy date, are compared, since no time was
        // chosen.
        assertEquals(shown.format(begin.getTime()),
                ((TextView) activity.findViewById(R.id.place_time)).getText().toString().substring(0, 10));

        activity.findViewById(R.id.place_add).performClick();
        waitFor("the toast", () -> "Стоянка создана!".equals(ShadowToast.getTextOfLatestToast()));
        Rec stay = null;
        synchronized (server) {
            // The stay is attached to З-1001; if several STAY operations were present the last
            // would win, and a copy is kept so the asserts run outside the lock.
            for (Rec operation : serverOrder(server, "З-1001").items("Operations")) {
                if (STAY.equals(operation.get("OperationType"))) {
                    stay = operation.copy();
                }
            }
        }
        assertNotNull(stay);
        assertEquals(REST, stay.get("StopOperationDetail"));
        assertEquals("обед", stay.get("Comment"));
        assertEquals("50", stay.get("Duration"));
        // The server gets the start in UTC; comparing the first 16 characters, year to minute,
        // leaves out seconds and any zone suffix.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(begin.getTime()), stay.get("RequiredStartDate").substring(0, 16));
    }

    @Test
    public void stayMadeWhileTheServerHangsIsKeptFirstAndTheWaitCloses() throws Exception {
        ContainerActivity_ activity = openStanding(start(TRUCK_1));
        shownText(activity.findViewById(R.id.place_radio_group), "Отдых").performClick();
        waitFor("the kind's planned duration", () -> "45".equals(duration(activity).getText().toString()));
        // The fragment is kept so its progress dialog can be read after the add.
        AddStanding standing = (AddStanding) activity.getFragmentManager().findFragmentById(R.id.main_container);
        // Earlier syncs are let end first, so the value set next applies to the add's request and
        // not to them.
        StandIns.awaitAppThreads();
        // answerWithin(1000) is set before the add and answerWithin(25000) after it, so only the
        // add runs under the shorter value.
        OrderScreenTest.answerWithin(1000);

        synchronized (server) {
            // The click and the wait for its threads both run while this test holds the lock on
            // server, so the add's request meets a server that cannot go on.
            activity.findViewById(R.id.place_add).performClick();
            StandIns.awaitAppThreads();
        }
        OrderScreenTest.answerWithin(25000);
        // Runs the main thread's pending work, so the dialog's state is settled before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the wait closed", standing.progressDialogWindow.isShowing());
        Operation stay = null;
        // Looks for the stay among the operations stored on the phone as not completed.
        for (Operation operation : new ContentProvider(activity).getAllNotCompletedOperationsWithoutMovementType()) {
            stay = STAY.equals(operation.getType()) ? operation : stay;
        }
        // Operation number "1" shows the stay was kept as the first operation on the phone.
        assertEquals("kept first on the phone", "1", stay.getOperationNum());
    }

    @Test
    public void kindsStayOnceAfterTheAppComesBackAndAStayWithoutDurationIsNotSent() throws Exception {
        ActivityController<ContainerActivity_> screen = startScreen(TRUCK_1);
        ContainerActivity_ activity = openStanding(screen.get());
        // A full stop and restart of the activity; the radio group must still hold 4 kinds, not a
        // second copy of each.
        screen.pause().stop().restart().start().resume();
        assertEquals(4, activity.<RadioGroup>findViewById(R.id.place_radio_group).getChildCount());

        shownText(activity.findViewById(R.id.place_radio_group), "Заправка").performClick();
        waitFor("the kind's planned duration", () -> "30".equals(duration(activity).getText().toString()));
        // An empty duration must be refused with the field's error, and 0 below is refused the
        // same way.
        duration(activity).setText("");

        activity.findViewById(R.id.place_add).performClick();
        assertEquals("Введите длительность стоянки!", duration(activity).getError().toString());
        duration(activity).setText("0");
        activity.findViewById(R.id.place_add).performClick();
        assertEquals("Введите длительность стоянки!", duration(activity).getError().toString());
        // No order on the server holds a STAY operation, so neither refused add reached it.
        synchronized (server) {
            for (Rec order : server.orders) {
                for (Rec operation : order.items("Operations")) {
                    assertFalse(STAY.equals(operation.get("OperationType")));
                }
            }
        }
    }

    private static ContainerActivity_ openStanding(ContainerActivity_ activity) throws Exception {
        // The first sync must have listed З-1001, the order the stay ends up on, before the drawer
        // switches screens.
        waitFor("the first sync", () -> row(activity.findViewById(R.id.fr_ord_main_recycler), "З-1001") != null);
        openDrawerEntry(activity, R.id.main_menu_place);
        RadioGroup kinds = activity.findViewById(R.id.place_radio_group);
        // Four kinds are expected, among them Отдых and Заправка.
        assertEquals(4, kinds.getChildCount());
        assertEquals("Стоянка", title(activity));
        return activity;
    }

    private static EditText duration(ContainerActivity_ activity) {
        return activity.findViewById(R.id.place_duration);
    }
}
