/*
 * Drives the settings screen under Robolectric, checking what it shows, what it saves through
 * PreferenceManager, what it sends to the backend and which activities it starts. Each test builds
 * the activity, edits fields, spinners or checkboxes, and presses apply or an update control. It
 * then idles the main looper or runs the started intent services before asserting on toasts,
 * preferences, backend state and intents. Loading finishes later, so the tests poll with waitFor,
 * often until the truck spinner has an adapter. Backend state is changed and read only inside
 * blocks synchronized on the BackendState object.
 */
package ru.kg.mobilest.view.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.DEVICE;
import static ru.kg.mobilest.StandIns.waitFor;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.view.adapters.SpinnerKeyValueAdapter;
import stubs.server.BackendState;
import stubs.server.Rec;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private StandIns standIns;
    /**
     * Built on the application context. Tests seed values through it before building the screen
     * and read what apply stored.
     */
    private PreferenceManager prefs;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start();
        prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void appliedSettingsAreKeptSentAndTheNextCallGoesToTheNewServer() throws Exception {
        // A second backend, used to show that a changed port redirects later calls. The finally
        // block stops it even when an assert fails.
        StubServer second = StubServer.start(0, 0);
        try {
            // a truck each server alone knows tells whose list the screen shows
            addTruck(standIns.backend(), "7a000001-0000-4000-8000-0000000000fe", "Д111ДД163");
            addTruck(second.backendState(), "7a000001-0000-4000-8000-0000000000ff", "Е999ЕЕ163");
            final SettingActivity_ activity = Robolectric.buildActivity(SettingActivity_.class).setup().get();
            // The adapter appears once the truck list has loaded, and the field checks below
            // assume loading is done.
            waitFor(() -> activity.spinnerTruck.getAdapter() != null);
            assertEquals("127.0.0.1", text(activity, R.id.activity_settings_et_address));
            assertEquals(String.valueOf(standIns.server.backendPort()), text(activity, R.id.activity_settings_et_port));
            assertEquals("180", text(activity, R.id.activity_settings_et_delay_update_data));
            assertEquals(standIns.maps + "download/Mapnik.zip", text(activity, R.id.activity_settings_et_osm_tiles_address));

            activity.findViewById(R.id.activity_settings_btn_update_truck).performClick();
            // Seeing the truck that only the first server knows proves the list came from the port
            // the screen opened with.
            waitFor(showsTruck(activity, "Д111ДД163"));
            // Position 2 is picked, and its key is read back from the adapter to compare after
            // saving.
            activity.spinnerTruck.setSelection(2);
            String truckKey = ((SpinnerKeyValueAdapter) activity.spinnerTruck.getAdapter()).getKeyByPosition(2);
            ((EditText) activity.findViewById(R.id.activity_settings_et_port)).setText(String.valueOf(second.backendPort()));
            ((EditText) activity.findViewById(R.id.activity_settings_et_delay_update_data)).setText("60");
            ((EditText) activity.findViewById(R.id.activity_settings_et_osm_tiles_address)).setText(standIns.maps + "download/Tiles.zip");
            activity.spinnerPhotoQuality.setSelection(1);
            // Each click toggles a checkbox: online maps and GPS sending go from on to off, and
            // the waybill requirement goes from off to on, as the saved "false", "false" and
            // "true" below show.
            activity.findViewById(R.id.activity_settings_tv_online_map).performClick();
            activity.findViewById(R.id.activity_settings_tv_is_send_gps).performClick();
            activity.findViewById(R.id.activity_settings_cb_is_waybill).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The apply button is searched for by its label across the whole window.
            findButton(activity.getWindow().getDecorView(), activity.getString(R.string.settings_apply)).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(activity.getString(R.string.preferences_saved), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            // Each edited field is stored under its own key, while the untouched tileProviderMap
            // keeps "Mapnik".
            assertEquals(String.valueOf(second.backendPort()), prefs.getSharedPreference("port"));
            assertEquals("60", prefs.getSharedPreference("DELAY_UPDATE_DATA"));
            assertEquals("480", prefs.getSharedPreference("MAX_HEIGHT_PHOTO"));
            assertEquals("false", prefs.getSharedPreference("isSendGpsData"));
            assertEquals("false", prefs.getSharedPreference("isMapLoadOnline"));
            assertEquals(standIns.maps + "download/Tiles.zip", prefs.getSharedPreference("osmTilesAddress"));
            assertEquals("Mapnik", prefs.getSharedPreference("tileProviderMap"));
            assertEquals("true", prefs.getSharedPreference("is_waybill_required"));
            assertEquals(truckKey, prefs.getSharedPreference("current_truck_key"));
            // the settings go to the server the screen was opened with, as the device now has them
            final BackendState firstState = standIns.backend();
            // The upload finishes after apply returns, so the device's PreferencesXML entry is
            // polled under the state's lock.
            waitFor(() -> {
                synchronized (firstState) {
                    return firstState.devices.containsKey(DEVICE) && firstState.devices.get(DEVICE).has("PreferencesXML");
                }
            });
            synchronized (firstState) {
                String sent = firstState.devices.get(DEVICE).get("PreferencesXML");
                // The whole XML is the assert message, so a failure shows what was sent. The first
                // server receives the second server's port as the new setting.
                assertTrue(sent, sent.contains("<port>" + second.backendPort() + "</port>"));
                assertTrue(sent, sent.contains("<truckKey>" + truckKey + "</truckKey>"));
                assertTrue(sent, sent.contains("<updateDelay>60</updateDelay>"));
                assertTrue(sent, sent.contains("<OSMTileAddress>" + standIns.maps + "download/Tiles.zip</OSMTileAddress>"));
            }

            // opened again: the kept values, and the next call reaches the new server
            final SettingActivity_ again = Robolectric.buildActivity(SettingActivity_.class).setup().get();
            waitFor(() -> again.spinnerTruck.getAdapter() != null);
            assertEquals(String.valueOf(second.backendPort()), text(again, R.id.activity_settings_et_port));
            assertEquals("60", text(again, R.id.activity_settings_et_delay_update_data));
            assertEquals(1, again.spinnerPhotoQuality.getSelectedItemPosition());
            assertFalse(again.cbIsSendGPS.isChecked());
            assertTrue(again.cbIsWaybillRequired.isChecked());
            assertEquals(truckKey, ((SpinnerKeyValueAdapter) again.spinnerTruck.getAdapter())
                    .getKeyByPosition(again.spinnerTruck.getSelectedItemPosition()));
            again.findViewById(R.id.activity_settings_btn_update_truck).performClick();
            // The second server's truck appearing proves the refresh used the saved port.
            waitFor(showsTruck(again, "Е999ЕЕ163"));
        } finally {
            second.stop();
        }
    }

    @Test
    public void updateButtonDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        SettingActivity_ activity = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // The click opens the progress dialog at once, and the download itself runs only when
        // runStartedIntentServices is called.
        activity.findViewById(R.id.button_update_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.progressDialogWindow.isShowing());
        assertEquals(activity.getString(R.string.request_progress_downloading), shadowOf(activity.progressDialogWindow).getMessage());

        StandIns.runStartedIntentServices();
        shadowOf(Looper.getMainLooper()).idle();

        // The started view intent points at the downloaded file through the FileProvider authority
        // and grants read permission, so the installer can open it.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "trucks.apk");
        assertEquals(FileProvider.getUriForFile(activity, "ru.kg.mobilest.provider", apk), installer.getData());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes on disk must equal the served file under target/stub-server.
        assertArrayEquals(Files.readAllBytes(new File("target/stub-server/trucks.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(activity.progressDialogWindow.isShowing());
    }

    @Test
    public void emptyUpdateIntervalIsNotSavedNorTheTruck() throws Exception {
        // A truck key is saved beforehand to show that the failed apply leaves it unchanged.
        prefs.setSharedPreference("current_truck_key", "7a000001-0000-4000-8000-000000000002");
        final SettingActivity_ activity = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        waitFor(() -> activity.spinnerTruck.getAdapter() != null);
        // the "<empty>" row: saving it would clear the truck
        activity.spinnerTruck.setSelection(0);
        ((EditText) activity.findViewById(R.id.activity_settings_et_address)).setText("localhost");
        ((EditText) activity.findViewById(R.id.activity_settings_et_delay_update_data)).setText("");
        findButton(activity.getWindow().getDecorView(), activity.getString(R.string.settings_apply)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.preferences_not_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the fields before the interval are kept, the interval and the truck are not
        assertEquals("localhost", prefs.getSharedPreference("adress"));
        assertEquals("180", prefs.getSharedPreference("DELAY_UPDATE_DATA"));
        assertEquals("7a000001-0000-4000-8000-000000000002", prefs.getSharedPreference("current_truck_key"));
    }

    @Test
    public void failedUpdateDownloadEndsTheProgressWithoutInstalling() throws Exception {
        // The update address is set to a file named missing.apk, so the download is expected to
        // fail.
        prefs.setSharedPreference("application_download_url", standIns.maps + "apk/missing.apk");
        SettingActivity_ activity = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // The update text view starts the same download as the button in the previous test.
        activity.findViewById(R.id.activity_settings_tv_update_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.progressDialogWindow.isShowing());

        StandIns.runStartedIntentServices();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialogWindow.isShowing());
        // No started activity means no installer intent was sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Each truck record uses the same key for Id and TruckId, and it is added under the same lock
     * that the readers of backend state hold.
     */
    private static void addTruck(BackendState server, String key, String number) {
        synchronized (server) {
            server.trucks.add(new Rec("Truck").set("Id", key).set("TruckId", key).set("Number", number));
        }
    }

    /**
     * A Callable for waitFor that returns true once any spinner row equals the plate number. The
     * rows must be the number strings themselves, because equals is used.
     */
    private static Callable<Boolean> showsTruck(final SettingActivity_ activity, final String number) {
        return new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < activity.spinnerTruck.getCount(); i++) {
                    if (number.equals(activity.spinnerTruck.getItemAtPosition(i))) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private static String text(SettingActivity_ activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search from the given view: returns the first Button, in child order, whose
     * label equals text, or null if none matches. contentEquals compares against the CharSequence
     * that getText returns.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
