/*
 * Robolectric tests that drive the order screen inside ContainerActivity_: each test gets freshly
 * started servers, opens an order by tapping its row in the orders list, then clicks tabs, fact
 * buttons, dialogs and the route button, and checks both the views and the records held in the
 * backend state. Code that reads or edits server records, or must hold back the server's answers,
 * does so while holding the server object's monitor. The helpers at the bottom share the waiting
 * logic: openOrder waits for the list and then the screen, and back waits for app threads before
 * leaving the order. answerWithin changes the SOAP client's timeout through reflection.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;
import static ru.kg.mobilest.StandIns.waitForAppThreads;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.IVANOV;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.TRUCK_1;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.row;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.serverOperation;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.serverOrder;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.shownText;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.start;
import static ru.kg.mobilest.view.ui.fragment.DriverSession.title;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.ShippingDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import ru.kg.mapmodule.overlays.RouteOverlay;
import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.connection.OperationConnector;
import ru.kg.mobilest.connection.ZipSender;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * The order screen (TabOrders_ from a row of the orders list): its tabs and map icon, the
 * operation facts, a new document and the server route.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {
    /**
     * Id of the operation that is current when the order opens: the first facts land on it and a
     * new document is tied to it.
     */
    private static final String LOADING = "0e000001-0000-4000-8000-000000000001";
    private static final String UNLOADING = "0e000001-0000-4000-8000-000000000003";

    /**
     * Both fields are set afresh before every test; server is the backend whose records the
     * assertions read and edit.
     */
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
    public void orderScreenShowsTheOrdersPointsInTwoTabsAndOpensTheMapAtAPoint() throws Exception {
        ContainerActivity_ activity = openOrder("З-1001");
        assertEquals("З-1001", title(activity));
        RecyclerView points = activity.findViewById(R.id.tab_order_description);
        View loading = row(points, "Погрузка");
        assertNotNull(shownText(loading, "Склад «Волга», ул. Складская, 5"));
        assertNotNull(shownText(row(points, "Разгрузка"), "ТЦ «Центральный», ул. Садовая, 20"));
        assertNull("no movement point", row(points, "Транспортировка"));

        TabHost tabs = activity.findViewById(R.id.tabhost);
        // Tab 1's content is visible only while the first tab is current; switching tabs hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab1).getVisibility());
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(View.GONE, activity.findViewById(R.id.tab1).getVisibility());
        ViewGroup operations = activity.findViewById(R.id.scrollable_list_orders);
        // One child per operation in the second tab, here the loading and the unloading.
        assertEquals(2, operations.getChildCount());
        // An operation's text is the company name and the address joined by a newline.
        assertNotNull(shownText(operations, "ООО «Волга-Продукт»\nСклад «Волга», ул. Складская, 5"));

        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        // The map icon on the loading row opens the map centred on that point, with the centre
        // passed as fragment arguments.
        loading.findViewById(R.id.item_desc_map).performClick();
        waitFor("the map", () -> shown(activity) instanceof MapFragment_);
        assertEquals(53.205, shown(activity).getArguments().getDouble(MapFragment.ARG_CENTER_LATITUDE), 1e-9);
        assertEquals(50.155, shown(activity).getArguments().getDouble(MapFragment.ARG_CENTER_LONGITUDE), 1e-9);
        // an order update (as the background sync sends it) leaves the map's title alone
        String mapTitle = title(activity);
        // Sent the way the background sync sends it; the main looper must then be idled so the
        // receiver runs before the title is compared.
        activity.sendBroadcast(new Intent("NOTIFY_ABOUT_OPERATION_COMPLETED").setPackage(activity.getPackageName())
                .putExtra("action_param", Operations.UPDATE_ALL_ORDERS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mapTitle, title(activity));

        activity.onBackPressed();
        waitFor("the order again", () -> shown(activity) instanceof TabOrders_);
        assertEquals("the order's title again", "З-1001", title(activity));

        // back from a message about an operation the order opens on the tab it showed last
        Fragment before = shown(activity);
        // The second tab is chosen before going to the operation, so the assertion proves the tab
        // is restored rather than the default.
        activity.<TabHost>findViewById(R.id.tabhost).getTabWidget().getChildTabViewAt(1).performClick();
        activity.goToOperation(LOADING);
        waitFor("the order from its operation", () -> shown(activity) != before && shown(activity) instanceof TabOrders_);
        assertEquals(1, activity.<TabHost>findViewById(R.id.tabhost).getCurrentTab());
    }

    @Test
    public void factsArrivedBeginEndAreConfirmedAndSent() throws Exception {
        // The order is assigned to the crew before the app loads it, so the fact button can
        // appear.
        crewOwns("З-1001");
        ContainerActivity_ activity = openOrder("З-1001");

        // Declining the question must leave the server untouched.
        pressFact(activity, "Прибыл", false);
        assertNull("declined", serverOperation(server, LOADING, "RealArrivalDate"));

        // Each pair is a button caption and the server field that step fills; the order matters,
        // since the button shows a step only after the one before is confirmed.
        String[][] steps = {{"Прибыл", "RealArrivalDate"}, {"Начать", "RealStartDate"}, {"Закончить", "RealFinishDate"}};
        for (String[] step : steps) {
            pressFact(activity, step[0], true);
            waitFor(step[1] + " on the server", () -> serverOperation(server, LOADING, step[1]) != null);
        }
        // After the third fact the button starts over with "Прибыл" for the next point.
        waitFor("the next point's fact", () -> "Прибыл".equals(factButton(activity).getText().toString()));
        ViewGroup firstOperation = (ViewGroup) activity.<ViewGroup>findViewById(R.id.scrollable_list_orders).getChildAt(0);
        assertNotNull("the unloading is current now", shownText(firstOperation, "Разгрузка"));
        // Every confirmed fact reached the server, so nothing is queued on the phone.
        assertEquals("nothing left to send", 0, new ContentProvider(activity).getNotSavedOperations().size());
    }

    @Test
    public void factMadeWhileTheServerHangsIsQueuedAndSentLater() throws Exception {
        crewOwns("З-1001");
        ContainerActivity_ activity = openOrder("З-1001");
        // With 1 s instead of 25 s, the request made below gives up quickly while the lock holds
        // the server back.
        answerWithin(1000);

        // While this thread holds the server's monitor the server cannot answer, so sending the
        // fact times out.
        synchronized (server) {
            pressFact(activity, "Прибыл", true);
            AlertDialog wait = (AlertDialog) ShadowDialog.getLatestDialog();
            waitFor("the fact given up on the server", () -> !wait.isShowing());
            // The button still moves on to "Начать" although the server never saw the fact.
            waitFor("the fact kept on the phone", () -> "Начать".equals(factButton(activity).getText().toString()));
            assertEquals(1, new ContentProvider(activity).getNotSavedOperations().size());
        }
        // The default 25 s comes back before the lock is released, so the later send is not cut
        // short.
        answerWithin(25000);

        // Leaving the order starts the list's sync, which sends the queued fact.
        back(activity);
        waitFor("the queue sent by the list's sync", () -> new ContentProvider(activity).getNotSavedOperations().size() == 0);
        assertNotNull(serverOperation(server, LOADING, "RealArrivalDate"));
    }

    @Test
    public void factButtonOnlyOnTheCrewsFirstOrderAndInWaybillModeWhileAShiftIsOpen() throws Exception {
        crewOwns("З-1001");
        crewOwns("З-1002");
        // Waybill mode makes the button depend on an open shift.
        new PreferenceManager(RuntimeEnvironment.getApplication()).setSharedPreference("is_waybill_required", "true");
        ContainerActivity_ activity = openOrder("З-1001");
        assertEquals("no open shift", View.GONE, factButton(activity).getVisibility());

        // After this state change the button shows, so resource state 1 counts as an open shift
        // for the screen.
        new DriverManager(activity).updateStateOfResource(null, 1, null, null);
        back(activity);
        // The screen is reopened so it reads the new state; the same activity is reused.
        activity = openOrder("З-1001", activity);
        assertEquals(View.VISIBLE, factButton(activity).getVisibility());

        back(activity);
        activity = openOrder("З-1002", activity);
        // З-1002 is the crew's second order, so it gets no button even with a shift open.
        assertEquals("not the first order", View.GONE, factButton(activity).getVisibility());
    }

    @Test
    public void newDocumentOfAChosenTypeIsCreatedForTheCurrentOperation() throws Exception {
        ContainerActivity_ activity = openOrder("З-1001");
        // The button opens a dialog listing the document types.
        activity.findViewById(R.id.button_create_document).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> names = Arrays.asList(shadowOf(types).getItems());
        assertTrue(names.contains("Товарная накладная"));
        // The item is clicked by its position in the dialog's list, found by name.
        shadowOf(types).clickOnItem(names.indexOf("CMR"));

        waitFor("the toast", () -> "Документ создан".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            List<Rec> waybills = serverOrder(server, "З-1001").items("Waybills");
            // The new document is appended after the waybill the order already had, so it is at
            // index 1.
            assertEquals(2, waybills.size());
            assertEquals("CMR", waybills.get(1).get("DocumentType"));
            assertEquals(LOADING, waybills.get(1).get("Operation"));
        }
    }

    @Test
    public void serverRouteIsSavedAndDrawnOnTheOrdersMap() throws Exception {
        ContainerActivity_ activity = openOrder("З-1001");
        // The route comes from the server; the toast appears once it is saved.
        activity.findViewById(R.id.build_route_button).performClick();
        waitFor("the saved route", () -> "Маршрут сохранен".equals(ShadowToast.getTextOfLatestToast()));

        // The mapView container holds the MapView as its first child.
        MapView map = (MapView) activity.<ViewGroup>findViewById(R.id.mapView).getChildAt(0);
        RouteOverlay route = null;
        // If there are several route overlays, the last one is kept.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof RouteOverlay) {
                route = (RouteOverlay) overlay;
            }
        }
        // The line is the first polyline in the route's first folder.
        Polyline line = (Polyline) ((FolderOverlay) route.getItems().get(0)).getItems().get(0);
        List<GeoPoint> drawn = line.getPoints();
        assertEquals(2, drawn.size());
        // The route runs from the loading point (the same 53.205, 50.155 the map opened at) to
        // 53.22, 50.195.
        assertArrayEquals(new double[]{53.205, 50.155, 53.22, 50.195}, new double[]{drawn.get(0).getLatitude(),
                drawn.get(0).getLongitude(), drawn.get(1).getLatitude(), drawn.get(1).getLongitude()}, 1e-9);
    }

    /**
     * Starts a fresh activity for TRUCK_1 and opens the order there.
     */
    private ContainerActivity_ openOrder(String number) throws Exception {
        return openOrder(number, start(TRUCK_1));
    }

    /** Taps the order's row in the orders list and waits for its screen. */
    private static ContainerActivity_ openOrder(String number, ContainerActivity_ activity) throws Exception {
        // The list loads asynchronously, so both the list and the order's row must exist before
        // the tap.
        waitFor("the orders list", () -> activity.findViewById(R.id.fr_ord_main_recycler) != null
                && row(activity.findViewById(R.id.fr_ord_main_recycler), number) != null);
        row(activity.findViewById(R.id.fr_ord_main_recycler), number).performClick();
        // Waiting for the operations to fill in as well lets callers use the second tab straight
        // away.
        waitFor("the order's screen", () -> shown(activity) instanceof TabOrders_
                && ((ViewGroup) activity.findViewById(R.id.scrollable_list_orders)).getChildCount() > 0);
        return activity;
    }

    /**
     * Back from the order's screen. The list's sync, which starts as the order closes, waits for
     * the server until the order's tab is gone: unlike a phone, Robolectric still hands a broadcast
     * sent before the tab unregistered its receiver to the destroyed tab.
     */
    private void back(ContainerActivity_ activity) throws Exception {
        // Pending app work finishes before the server is locked, so the lock holds back only the
        // sync started by leaving.
        waitForAppThreads();
        synchronized (server) {
            activity.onBackPressed();
            // Idling inside the lock destroys the tab before the sync's answer can reach it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment shown(ContainerActivity_ activity) {
        // main_container holds whichever screen is shown now.
        return activity.getFragmentManager().findFragmentById(R.id.main_container);
    }

    private static Button factButton(ContainerActivity_ activity) {
        // The fact button's caption names the next step it will record.
        return activity.findViewById(R.id.item_operation_make_fact);
    }

    /** Presses the fact button showing this step and answers its question. */
    private static void pressFact(ContainerActivity_ activity, String step, boolean confirm) throws Exception {
        // Waiting for the caption ensures the press records this step and not an earlier one.
        waitFor("the step " + step, () -> step.equals(factButton(activity).getText().toString()));
        factButton(activity).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question's title is the step's caption followed by "?".
        assertEquals(step + "?", shadowOf(question).getTitle().toString());
        question.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** The order is assigned to Ivanov alone on the server. */
    private void crewOwns(String number) {
        synchronized (server) {
            // planChanged is called after the edit, inside the same lock.
            serverOrder(server, number).set("Driver1Guid", IVANOV);
            server.planChanged();
        }
    }

    /** The app's SOAP client, shared by its connectors, waits 25 s for an answer: shortened while the server hangs. */
    static void answerWithin(int millis) throws Exception {
        // Follows OperationConnector's private client, a ZipSender, to that sender's own private
        // client and sets its timeOut; because the client is shared, a new OperationConnector
        // reaches the same one the app uses.
        Field sender = OperationConnector.class.getDeclaredField("client");
        sender.setAccessible(true);
        Field client = ZipSender.class.getDeclaredField("client");
        client.setAccessible(true);
        ((ShippingDataService) client.get(sender.get(new OperationConnector()))).timeOut = millis;
    }
}
