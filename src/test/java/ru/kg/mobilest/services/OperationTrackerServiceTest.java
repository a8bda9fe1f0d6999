package ru.kg.mobilest.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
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
import java.util.Timer;

import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.usecase.OperationManager;

/**
 * The distance tracker a login starts: it compares the last GPS fix with the point of the current
 * operation (the first one of the first open order, 53.2050 N 50.1550 E in the stand-in's data).
 * The test runs the tracker's pass itself, on a thread as its Timer does.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationTrackerServiceTest {
    private static final String FLAG = "is_max_distance_limit_exceeded";

    private StandIns standIns;
    private Application app;
    private PreferenceManager prefs;
    private OperationTrackerService service;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferenceManager(app);
        prefs.setSharedPreference("current_truck_key", "7a000001-0000-4000-8000-000000000001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StandIns.logIn();
        service = Robolectric.buildService(OperationTrackerService.class).create().startCommand(0, 1).get();
        // the test runs the tracker's passes itself
        ((Timer) field(service, "timer")).cancel();
        service.orderManager.updateAllOrders();
        waitFor("the orders", () -> !service.orderManager.getNotCompletedOrders().isEmpty());
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void truckDrivingAwayFromItsOperationPastTheLimitIsFlagged() throws Exception {
        // operation_notification_max_distance keeps its default of 1000 m
        passAt(53.2150, 50.1550);   // 1.1 km north of the point: the first fix is only the baseline
        assertEquals("false", prefs.getSharedPreference(FLAG));
        passAt(53.2250, 50.1550);   // 2.2 km, further away
        assertEquals("true", prefs.getSharedPreference(FLAG));
    }

    @Test
    public void onlyMovingAwayBeyondTheLimitCounts() throws Exception {
        passAt(53.2150, 50.1550);
        passAt(53.2250, 50.1550);
        passAt(53.22505, 50.1550);  // within 0.0001° of the last fix: no new fix, flag kept
        assertEquals("true", prefs.getSharedPreference(FLAG));
        passAt(53.2200, 50.1550);   // coming back, though still 1.7 km off
        assertEquals("false", prefs.getSharedPreference(FLAG));
        passAt(53.2080, 50.1550);   // moving away again, but only 330 m off
        assertEquals("false", prefs.getSharedPreference(FLAG));

        // Once the driver has arrived and begun the operation, the truck may leave: no check.
        String operation = service.orderManager.getCurrentOperationByOrderId(
                service.orderManager.getNotCompletedOrders().get(0).getId()).getMainId();
        OperationManager operationManager = new OperationManager(app, service.orderManager);
        operationManager.operationSave(operation);
        operationManager.operationSave(operation);
        passAt(53.2300, 50.1550);
        passAt(53.2400, 50.1550);
        assertEquals("false", prefs.getSharedPreference(FLAG));
    }

    /** One tracker pass with the device's last fix at the given point. */
    private void passAt(double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Thread thread = new Thread((Runnable) field(field(service, "timer"), "timerTask"));
        thread.start();
        thread.join(60000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
