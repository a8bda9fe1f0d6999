/*
 * Checks how MobileInfoManager.getDevicePreferences applies the device settings the backend holds:
 * values put in server.deviceSettings are fetched and written to local preferences under other
 * keys. Each call is followed by a broadcast whose action_param is Operations.PREFS_UPDATE and
 * whose is_error_param flag reports failure. waitForPrefsUpdate waits for that broadcast, reads
 * the flag and clears the broadcasts, so the next call's report is the first one found.
 */
package ru.kg.mobilest.usecase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.model.objects.Operations;
import stubs.server.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MobileInfoManagerTest {
    private StandIns standIns;
    private Application app;
    private PreferenceManager prefs;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new PreferenceManager(app);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void settingsTheServerPushesReplaceTheLocalOnesUnlessUnreadable() throws Exception {
        BackendState server = standIns.backend();
        prefs.setSharedPreference("is_waybill_required", "true");
        // Settings are edited under the server's lock, since its thread reads them.
        synchronized (server) {
            server.deviceSettings.put("updateDelay", "90");
            // "240x320" arrives as one value and is split: 240 into MAX_HEIGHT_PHOTO and 320 into
            // MAX_WIDTH_PHOTO.
            server.deviceSettings.put("photoQuality", "240x320");
            server.deviceSettings.put("adminPassword", "4321");
            // The server's isStateOfResourceRequired lands in the local is_waybill_required key,
            // so the true set above must become false.
            server.deviceSettings.put("isStateOfResourceRequired", "false");
        }
        new MobileInfoManager(app).getDevicePreferences();
        assertEquals(false, waitForPrefsUpdate());
        assertEquals("90", prefs.getSharedPreference("DELAY_UPDATE_DATA"));
        assertEquals("240", prefs.getSharedPreference("MAX_HEIGHT_PHOTO"));
        assertEquals("320", prefs.getSharedPreference("MAX_WIDTH_PHOTO"));
        assertEquals("4321", prefs.getSharedPreference("admin_password"));
        assertEquals("false", prefs.getSharedPreference("is_waybill_required"));
        // The port preference must equal the port the backend listens on.
        assertEquals(String.valueOf(standIns.server.backendPort()), prefs.getSharedPreference("port"));

        // an answer that is no preferences document changes nothing
        synchronized (server) {
            server.deviceSettings.put("adminPassword", "9999");
            // With updateDelay not a number, the call reports an error and neither the new
            // password nor the delay is kept, so the answer is dropped as a whole, not field by
            // field.
            server.deviceSettings.put("updateDelay", "soon");
        }
        new MobileInfoManager(app).getDevicePreferences();
        assertEquals(true, waitForPrefsUpdate());
        assertEquals("4321", prefs.getSharedPreference("admin_password"));
        assertEquals("90", prefs.getSharedPreference("DELAY_UPDATE_DATA"));
    }

    /** Waits for the first PREFS_UPDATE report and returns its error flag. */
    private boolean waitForPrefsUpdate() throws Exception {
        // The report comes from a background thread, so the test polls for it.
        waitFor("the PREFS_UPDATE report", () -> prefsUpdate() != null);
        boolean error = prefsUpdate().getBooleanExtra("is_error_param", false);
        shadowOf(app).clearBroadcastIntents();
        return error;
    }

    private Intent prefsUpdate() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The extra is compared by identity with the Operations.PREFS_UPDATE constant.
            if (intent.getSerializableExtra("action_param") == Operations.PREFS_UPDATE) {
                return intent;
            }
        }
        return null;
    }
}
