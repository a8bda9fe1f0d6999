/*
 * Runs the shift screen's full cycle for TRUCK_1: start, an unavailability of the kind Ремонт ТС,
 * the return to line and the finish. Each step is checked both on the screen and in the server's
 * statesOfResource. States are kept in the order they arrive: index 0 is the shift start, 1 the
 * unavailability and 2 the return to line. After each button the test waits for the app's threads
 * and then for the view, since the screen shows a state before the server has it. states() reads
 * the list through copies taken under the server's lock.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;
import static ru.kg.mobilest.StandIns.waitForAppThreads;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.TRUCK_1;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.layout;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.openDrawerEntry;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.shownText;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.start;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.title;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * The shift screen (drawer entry Shift): start, unavailability and finish go to the server as
 * states of the truck's shift, and the screen lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftTest {
    /**
     * The state kind code sent for being on line; both the shift start and the return after
     * unavailability use it.
     */
    private static final String ON_LINE = "F2631DD9-1E46-4B9A-AF0F-AA8A4690FEF6";
    /**
     * The state kind code sent while the truck is unavailable.
     */
    private static final String UNAVAILABLE = "A7968B85-AE8D-4782-8590-B2195F01751A";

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
    public void startUnavailabilityAndFinishAreSentAndListed() throws Exception {
        ContainerActivity_ activity = start(TRUCK_1);
        openDrawerEntry(activity, R.id.main_menu_shift);
        assertEquals("Смена", title(activity));
        View screen = activity.findViewById(R.id.main_container);
        // On opening and on each button the screen sends the shift's states on a thread of its own.
        // It shows a state once the phone has stored it, before the server has it, and an answer
        // still under way may overwrite a newer state: so each is let finish first.
        waitForAppThreads();
        // Waiting on the exact planned times also shows that the screen's first load has ended.
        waitFor("the shift's times", () -> "02.06.2025 05:00 - 02.06.2025 17:00".equals(
                ((TextView) activity.findViewById(R.id.shift_times)).getText().toString()));
        // One button starts and finishes the shift; its label reads Начать until a shift is open.
        assertEquals("Начать", startOrFinish(activity).getText().toString());

        startOrFinish(activity).performClick();
        waitForAppThreads();
        waitFor("the open shift", () -> "Закончить".equals(startOrFinish(activity).getText().toString()));
        assertNotNull(shownText(layout(screen), "На линии"));
        assertEquals(1, states().size());
        assertEquals(ON_LINE, states().get(0).get("StateOfResourceKindCd"));
        // An open state has no FinishDate; it gets one when the next state takes over.
        assertNull(states().get(0).get("FinishDate"));

        unavailable(activity).performClick();
        AlertDialog kinds = (AlertDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> names = Arrays.asList(shadowOf(kinds).getItems());
        // The kind is picked by its label, not by a fixed position, so the order of kinds in the
        // dialog does not matter.
        shadowOf(kinds).clickOnItem(names.indexOf("Ремонт ТС"));
        waitForAppThreads();
        // While the truck is unavailable, the unavailability button is hidden, the shift's state
        // is closed and a second state with the kind's key is added.
        waitFor("the unavailability", () -> unavailable(activity).getVisibility() == View.GONE);
        assertNotNull(shownText(layout(screen), "Недоступность\nРемонт ТС"));
        assertEquals(2, states().size());
        assertNotNull("the shift's state closed", states().get(0).get("FinishDate"));
        assertEquals(UNAVAILABLE, states().get(1).get("StateOfResourceKindCd"));
        assertEquals("1a000001-0000-4000-8000-000000000002", states().get(1).get("InaccessibilityTypeKey"));

        // During unavailability the start/finish button ends the unavailability, not the shift,
        // which adds a third, open ON_LINE state.
        startOrFinish(activity).performClick();
        waitForAppThreads();
        waitFor("the unavailability closed", () -> states().size() == 3);
        assertNotNull(states().get(1).get("FinishDate"));
        assertEquals("back on line", ON_LINE, states().get(2).get("StateOfResourceKindCd"));
        assertNull(states().get(2).get("FinishDate"));
        waitFor("the unavailability button back", () -> unavailable(activity).getVisibility() == View.VISIBLE);

        // This click finishes the shift: state 2 gets a FinishDate and both buttons are hidden.
        startOrFinish(activity).performClick();
        waitFor("the shift finished", () -> states().get(2).get("FinishDate") != null);
        waitFor("no more buttons", () -> startOrFinish(activity).getVisibility() == View.GONE);
        assertEquals(View.GONE, unavailable(activity).getVisibility());
    }

    /**
     * shift_start_btn serves both to start and to finish a shift.
     */
    private static Button startOrFinish(ContainerActivity_ activity) {
        return activity.findViewById(R.id.shift_start_btn);
    }

    /**
     * shift_end_btn is the unavailability button here.
     */
    private static Button unavailable(ContainerActivity_ activity) {
        return activity.findViewById(R.id.shift_end_btn);
    }

    /** Copies of the states the server keeps, in the order they came. */
    private List<Rec> states() {
        // Copies are taken under the lock, so the asserts see fixed values while the app's threads
        // may still add or change states.
        synchronized (server) {
            Rec[] copies = new Rec[server.statesOfResource.size()];
            for (int i = 0; i < copies.length; i++) {
                copies[i] = server.statesOfResource.get(i).copy();
            }
            return Arrays.asList(copies);
        }
    }
}
