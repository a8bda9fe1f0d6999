/*
 * Drives UpdateDataService through whole passes of its timers without waiting for them.
 * loginAndStartService logs in, creates the service and stops both timers, so a pass runs only
 * when runPass reads the TimerTask from a private field by reflection and runs it on its own
 * thread. syncPass takes the growth of the backend's mobileInfos list as the end of a data pass.
 * Every read or edit of a BackendState happens inside synchronized (backend), because the server's
 * thread writes it too. The tests then compare local managers, preferences, notifications and
 * broadcasts with what the backend holds.
 */
package ru.kg.mobilest.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import stubs.server.BackendState;
import stubs.server.Rec;
import stubs.server.StubServer;

/**
 * The background service a login starts: its data timer (orders, waybills, messages, device
 * information and shift go to and from the backend stand-in), GPS points, the start after boot and
 * the notification timer. The test runs a timer's pass itself, on a thread as the Timer does.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataServiceTest {
    /**
     * Ids the backend knows: the truck set as current in setUp, a waybill on one of its orders,
     * the status that waybill must get once signed, and the sender category of the added message.
     */
    private static final String TRUCK = "7a000001-0000-4000-8000-000000000001";
    private static final String WAYBILL = "ab000001-0000-4000-8000-000000000001";
    private static final String SIGNED = "e0000001-0000-4000-8000-000000000002";
    private static final String DISPATCHER = "c0000001-0000-4000-8000-000000000002";

    private StandIns standIns;
    /**
     * A server started on the old backend port after StandIns is stopped; tearDown stops it only
     * when a test set it.
     */
    private StubServer restarted;
    private Application app;
    private PreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferenceManager(app);
        // Tests run with a current truck unless they clear it; the truck is what brings the shift
        // and its trailer.
        prefs.setSharedPreference("current_truck_key", TRUCK);
    }

    @After
    public void tearDown() {
        if (restarted != null)
            restarted.stop();
        standIns.stop();
    }

    @Test
    public void timerPassBringsPlanShiftAndMessagesAndSendsWhatWaitedOffline() throws Exception {
        UpdateDataService service = loginAndStartService();
        final BackendState backend = standIns.backend();
        syncPass(service, backend);
        assertFalse(service.orderManager.getNotCompletedOrders().isEmpty());
        // The trailer number arrives with the truck's shift; without a truck it stays empty.
        assertEquals("АУ123463", prefs.getSharedPreference("trailer_number"));
        synchronized (backend) {
            assertTrue(backend.mobileInfos.get(0).get("Info").contains(" | 42 | "));
            assertEquals("true", byId(backend.messages, "3e000001-0000-4000-8000-000000000001").get("IsDelivered"));
        }

        // With the server out of reach the driver signs a waybill; the next pass sends the mark.
        int port = standIns.server.backendPort();
        // Stopping before the save makes saveMarkWayBill return false and keep the mark locally.
        // StubServer.start(port, 0) then serves a fresh BackendState on the same port the service
        // already uses, so the next pass must deliver the mark there.
        standIns.stop();
        assertFalse(service.operationManager.saveMarkWayBill("Подписан", WAYBILL));
        restarted = StubServer.start(port, 0);
        BackendState backendAgain = restarted.backendState();
        syncPass(service, backendAgain);
        synchronized (backendAgain) {
            assertEquals(SIGNED, waybill(backendAgain).get("WaybillStatus"));
        }
    }

    @Test
    public void withoutATruckThePassSyncsTheDriversOwnOrdersAndMessages() throws Exception {
        // An empty key counts as no truck.
        prefs.setSharedPreference("current_truck_key", "");
        UpdateDataService service = loginAndStartService();
        BackendState backend = standIns.backend();
        syncPass(service, backend);
        // the driver's own orders and messages; no shift without a truck
        assertEquals("З-0998", service.orderManager.getCompletedOrders().get(0).getOrderNumber());
        synchronized (backend) {
            assertEquals("true", byId(backend.messages, "3e000001-0000-4000-8000-000000000002").get("IsDelivered"));
            // Message ...0001, delivered when a truck is set, stays undelivered without one, while
            // message ...0002 is delivered.
            assertEquals("false", byId(backend.messages, "3e000001-0000-4000-8000-000000000001").get("IsDelivered"));
        }
        assertEquals("", prefs.getSharedPreference("trailer_number"));
    }

    @Test
    public void gpsFixesAreStoredAndGoWithTheNextOrderSync() throws Exception {
        // GPS sending needs both the preference and the fine-location permission, and both are set
        // before the service starts.
        prefs.setSharedPreference("isSendGpsData", "true");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UpdateDataService service = loginAndStartService();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.2101);
        fix.setLongitude(50.1702);
        fix.setTime(1748851200000L);
        // The fix goes to the listeners registered with the LocationManager; idling the main
        // looper lets the service's listener run and store the point.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        BackendState backend = standIns.backend();
        syncPass(service, backend);
        synchronized (backend) {
            assertEquals(1, backend.gpsPoints.size());
            // Time travels as milliseconds in text, and the coordinates are compared within 1e-9
            // because they pass through text.
            assertEquals("1748851200000", backend.gpsPoints.get(0).get("Time"));
            assertEquals(53.2101, Double.parseDouble(backend.gpsPoints.get(0).get("Latitude")), 1e-9);
            assertEquals(50.1702, Double.parseDouble(backend.gpsPoints.get(0).get("Longitude")), 1e-9);
        }
        // sent points are not sent again
        syncPass(service, backend);
        synchronized (backend) {
            assertEquals(1, backend.gpsPoints.size());
        }
    }

    @Test
    public void bootStartsTheServiceWithItsNotification() throws Exception {
        // The boot broadcast only queues the service start; runStartedIntentServices returns the
        // queued intents, and the first must name UpdateDataService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = StandIns.runStartedIntentServices();
        assertEquals(UpdateDataService.class.getName(), started.get(0).getComponent().getClassName());

        // The service is built from the boot intent itself, and its timers are stopped at once so
        // no pass runs during the asserts.
        UpdateDataService service = Robolectric.buildService(UpdateDataService.class, started.get(0))
                .create().startCommand(0, 1).get();
        service.stopTimerUpdate();
        service.stopNotificationTimer();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification.getSmallIcon());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertEquals("Фоновая служба", shadowOf(notification).getContentText());
    }

    @Test
    public void changedPlanAndNewMessageBecomeNotificationsOnce() throws Exception {
        UpdateDataService service = loginAndStartService();
        BackendState backend = standIns.backend();
        syncPass(service, backend);
        // Kept now because both the plan notification and the plan broadcast are expected to carry
        // this order number.
        String orderNumber = service.orderManager.getNotCompletedOrders().get(0).getOrderNumber();
        synchronized (backend) {
            // the dispatcher moves the first operation of the first order and writes to the truck
            Rec order = byId(backend.orders, "0d000001-0000-4000-8000-000000000001");
            // The dispatcher's edits are made under the backend lock, and the second syncPass
            // brings them to the device.
            order.items("Operations").get(0).set("RequiredStartDate", "2025-06-02T06:30:00");
            backend.planChanged();
            backend.messages.add(new Rec("Message").set("Id", "3e000001-0000-4000-8000-0000000000f1")
                    .set("DateCreation", "2099-01-01T00:00:00.000").set("DateCreationSpecified", "true")
                    .set("SenderKey", "a0000001-0000-4000-8000-000000000001").set("SenderCategory", DISPATCHER)
                    .set("ReceiverTypeKey", "c0000001-0000-4000-8000-000000000001").set("ReceiverTruckKey", TRUCK)
                    .set("Text", "Погрузка переносится на 06:30").set("IsExistDocument", "false"));
        }
        syncPass(service, backend);

        // The notification task sits in field tTask of field timerNotification; one pass turns
        // what the sync flagged into notifications and one NOTIFY_ABOUT_CHANGE_PLAN broadcast.
        runPass(service, "timerNotification", "tTask");
        String planText = "Изменён план заказа № " + orderNumber;
        assertTrue(notificationTexts().contains(planText));
        assertTrue(notificationTexts().contains("Новое сообщение: Диспетчер"));
        assertEquals(orderNumber, planBroadcasts().get(0).getStringExtra("action_param"));

        // The same flags are not announced again; a plan the driver has seen drops its notification.
        service.orderManager.notificationAboutChangedPlanViewed();
        runPass(service, "timerNotification", "tTask");
        // Broadcasts are never cleared in this test, so a count still at one proves the second
        // pass sent no new plan broadcast.
        assertEquals(1, planBroadcasts().size());
        assertFalse(notificationTexts().contains(planText));
        assertTrue(notificationTexts().contains("Новое сообщение: Диспетчер"));
    }

    /**
     * String.valueOf turns a notification without text into "null" instead of failing.
     */
    private List<String> notificationTexts() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications())
            texts.add(String.valueOf(shadowOf(notification).getContentText()));
        return texts;
    }

    /**
     * Filters all broadcasts sent so far, so the count grows only when a new plan broadcast is
     * sent.
     */
    private List<Intent> planBroadcasts() {
        List<Intent> list = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("NOTIFY_ABOUT_CHANGE_PLAN".equals(intent.getAction()))
                list.add(intent);
        return list;
    }

    /** A login as the login screen does it, then the service it starts. */
    private UpdateDataService loginAndStartService() {
        StandIns.logIn();
        // startCommand runs onStartCommand, which starts the timers the next lines stop.
        UpdateDataService service = Robolectric.buildService(UpdateDataService.class).create().startCommand(0, 1).get();
        // the test runs the timers' passes itself
        service.stopTimerUpdate();
        service.stopNotificationTimer();
        return service;
    }

    /** One data pass; done when the server got the device information, its last step on the pool. */
    private static void syncPass(UpdateDataService service, final BackendState backend) throws Exception {
        // The count is taken before the run, so a record from an earlier pass cannot end the wait
        // early.
        final int before;
        synchronized (backend) {
            before = backend.mobileInfos.size();
        }
        runPass(service, "timer", "tTask");
        waitFor(() -> {
            synchronized (backend) {
                return backend.mobileInfos.size() > before;
            }
        });
    }

    /** Runs one pass of the timer the owner keeps in the field, on a thread as the Timer does. */
    private static void runPass(Object owner, String timerField, String taskField) throws Exception {
        // Both fields are looked up by name, so renaming the timer field or its task field breaks
        // these tests.
        Object timer = field(owner, timerField);
        Thread thread = new Thread((Runnable) field(timer, taskField));
        thread.start();
        // join waits at most 60 s; idling the main looper afterwards runs whatever the task posted
        // to the main thread before the asserts.
        thread.join(60000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Linear search by the Id field; returns null when nothing matches.
     */
    private static Rec byId(List<Rec> list, String id) {
        for (Rec rec : list)
            if (rec.get("Id").equals(id))
                return rec;
        return null;
    }

    /**
     * Searches each order's Waybills list for WAYBILL; returns null if no order has it.
     */
    private static Rec waybill(BackendState backend) {
        for (Rec order : backend.orders) {
            Rec waybill = byId(order.items("Waybills"), WAYBILL);
            if (waybill != null)
                return waybill;
        }
        return null;
    }
}
