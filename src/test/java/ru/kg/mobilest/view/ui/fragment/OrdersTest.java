/*
 * Drives the order screens under Robolectric against the backend that StandIns starts for each
 * test, and checks both what the lists show and what BackendState records. Each test gets new
 * servers in startServers and stops them in stopServers, so no order change carries over to the
 * next test. Server collections are read and changed only inside synchronized (server) blocks,
 * because the app's own threads use the same BackendState at the same time. Syncs run off the main
 * thread and end at no fixed time, so the tests wait on waitFor conditions and
 * StandIns.awaitAppThreads rather than on delays.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static ru.kg.mobilest.StandIns.waitFor;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.IVANOV;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.TRUCK_1;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.openDrawerEntry;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.row;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.serverOrder;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.shownText;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.start;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.title;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ru.kg.mobilest.LocationUpdatesBroadcastReceiver;
import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import stubs.server.BackendState;

/**
 * The order lists: open orders (drawer, pull-to-refresh, the sync with the stored GPS points),
 * accept and approve, and the history of closed orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private StandIns standIns;
    private BackendState server;

    @Before
    public void startServers() throws Exception {
        // A new set for each test, so a change made by one test, such as the driver set on З-2001,
        // does not reach the next.
        standIns = StandIns.start();
        server = standIns.backend();
    }

    @After
    public void stopServers() {
        // This also runs after the last test has stopped the servers itself, so stop is called
        // twice there.
        standIns.stop();
    }

    @Test
    public void openOrdersComeByTruckWithTheStoredGpsPointsAndRefreshOnPull() throws Exception {
        // a GPS fix stored as the location receiver stores it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Only time, latitude and longitude are set; the server check below reads Latitude back as
        // the text "53.2".
        fix.setTime(1748844000000L);
        fix.setLatitude(53.2);
        fix.setLongitude(50.1);
        // The fix goes through the receiver's own onReceive with ACTION_PROCESS_UPDATES, so it is
        // stored the way a location update is stored.
        new LocationUpdatesBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES).putExtra(LocationManager.KEY_LOCATION_CHANGED, fix));

        // The activity starts after the fix is stored, so the first sync already has one point to
        // send.
        final ContainerActivity_ activity = start(TRUCK_1);
        openDrawerEntry(activity, R.id.main_menu_orders);
        final RecyclerView list = activity.findViewById(R.id.fr_ord_main_recycler);
        // Waiting on the adapter's count covers the background sync; TRUCK_1 is expected to have
        // exactly two open orders.
        waitFor("the truck's open orders", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Заявки", title(activity));
        View card = row(list, "З-1002");
        assertNotNull(shownText(card, "Откуда: Самара, нефтебаза"));
        assertNotNull(shownText(card, "Куда: Самара, АЗС №7"));
        assertNotNull("dangerous cargo", shownText(card, "ADR"));
        assertNotNull(shownText(card, "Принять"));
        // ADR appears only on the dangerous order: З-1002 shows it and З-1001 must not.
        assertNull("not dangerous", shownText(row(list, "З-1001"), "ADR"));
        // The sync that brought the orders has also posted the stored point, with the truck's key.
        synchronized (server) {
            assertEquals(1, server.gpsPoints.size());
            assertEquals("53.2", server.gpsPoints.get(0).get("Latitude"));
            assertEquals(TRUCK_1, server.gpsPoints.get(0).get("TruckKey"));
        }
        // After the points are sent the phone's store is empty, so a later sync does not post the
        // same point again.
        assertEquals("sent points are dropped", 0, new ContentProvider(activity).getGpsData().size());

        synchronized (server) {
            // The edit and planChanged are done under one lock on server, so other code that locks
            // server sees both or neither.
            serverOrder(server, "З-1002").set("To", "Самара, АЗС №9");
            server.planChanged();
        }
        // The sync stores the plan only if nothing reads the orders meanwhile (ContentProvider's
        // tryLock), so the list is looked at once the earlier syncs and this one have ended.
        StandIns.awaitAppThreads();
        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.fr_ord_main_refresher));
        // Waits for the sync that the pull started.
        StandIns.awaitAppThreads();
        // row finds a card by its text, so a match on "Куда: Самара, АЗС №9" shows the list now
        // carries the new destination.
        waitFor("the changed order", () -> row(list, "Куда: Самара, АЗС №9") != null);
    }

    @Test
    public void acceptThenApproveAssignTheCrewToTheOrder() throws Exception {
        ContainerActivity_ activity = start(TRUCK_1);
        final RecyclerView list = activity.findViewById(R.id.fr_ord_main_recycler);
        waitFor("the orders", () -> row(list, "З-1001") != null);
        // Before accepting, the card offers only Принять.
        assertNull(shownText(row(list, "З-1001"), "Подтвердить"));

        // Accepting sets IVANOV as Driver1Guid on the server and swaps Принять for Подтвердить;
        // Approved stays unset until the second click.
        shownText(row(list, "З-1001"), "Принять").performClick();
        waitFor("the approve button", () -> shownText(row(list, "З-1001"), "Подтвердить") != null);
        assertNull(shownText(row(list, "З-1001"), "Принять"));
        synchronized (server) {
            assertEquals(IVANOV, serverOrder(server, "З-1001").get("Driver1Guid"));
            assertNull(serverOrder(server, "З-1001").get("Approved"));
        }

        shownText(row(list, "З-1001"), "Подтвердить").performClick();
        // Approving removes Подтвердить, reports with the toast and sets Approved on the server.
        waitFor("the approved order", () -> shownText(row(list, "З-1001"), "Подтвердить") == null);
        assertEquals("Заявка принята", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertNotNull(serverOrder(server, "З-1001").get("Approved"));
        }
        assertNull(shownText(row(list, "З-1001"), "Принять"));
        // Only the accepted order changes; З-1002 keeps its Принять button.
        assertNotNull("other orders stay to accept", shownText(row(list, "З-1002"), "Принять"));
    }

    @Test
    public void historyListsTheClosedOrdersAndOpensOne() throws Exception {
        final ContainerActivity_ activity = start(TRUCK_1);
        // History is opened only after the first sync has filled the open list, so that sync has
        // ended before the screen switches.
        waitFor("the first sync", () -> ((RecyclerView) activity.findViewById(R.id.fr_ord_main_recycler)).getAdapter().getItemCount() > 0);

        openDrawerEntry(activity, R.id.main_menu_history);
        // History uses the same recycler id, so the list is looked up again after the switch; one
        // closed order is expected.
        final RecyclerView list = activity.findViewById(R.id.fr_ord_main_recycler);
        waitFor("the closed order", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("История", title(activity));
        View card = row(list, "З-0998");
        assertNotNull(shownText(card, "Куда: Самара, магазин «Угловой»"));
        // Closed orders show neither the accept nor the approve button.
        assertNull(shownText(card, "Принять"));
        assertNull(shownText(card, "Подтвердить"));

        card.performClick();
        // Clicking a history card opens TabCompletedOrders_ in main_container, titled with the
        // order number.
        waitFor("the closed order's screen", () -> activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof TabCompletedOrders_);
        assertEquals("З-0998", title(activity));
        ViewGroup operations = activity.findViewById(R.id.scrollable_list_orders);
        // The closed order lists two operations and no fact text such as Прибыл.
        assertEquals(2, operations.getChildCount());
        assertNotNull(shownText(operations, "Разгрузка"));
        assertNull("no facts on a closed order", shownText(operations, "Прибыл"));
    }

    @Test
    public void withoutTruckOrdersComeByDriverAndStayWhileTheServerIsDown() throws Exception {
        synchronized (server) {
            // Before the app starts, З-2001 gets IVANOV as first driver.
            serverOrder(server, "З-2001").set("Driver1Guid", IVANOV);
        }
        // With null for the truck, the list must hold only the driver's own order, З-2001.
        ContainerActivity_ activity = start(null);
        final RecyclerView list = activity.findViewById(R.id.fr_ord_main_recycler);
        waitFor("the driver's order of another truck", () -> row(list, "З-2001") != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // The servers are stopped in the middle of the test, so the sync started next has no
        // server to reach.
        standIns.stop();
        SwipeRefreshLayout refresher = activity.findViewById(R.id.fr_ord_main_refresher);
        // The spinner is turned on as a pull would show it, so its turning off marks the failed
        // sync as ended.
        refresher.setRefreshing(true);
        pullToRefresh(refresher);
        waitFor("the failed sync", () -> !refresher.isRefreshing());
        // A failed sync leaves the stored orders in the list.
        assertNotNull("the stored order stays", row(list, "З-2001"));
    }

    /** What the list's SwipeRefreshLayout calls when the user has pulled it down. */
    private static void pullToRefresh(SwipeRefreshLayout refresher) throws Exception {
        // The listener is held in a private field, so it is read by reflection; if the library
        // renames mListener, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresher)).onRefresh();
    }
}
