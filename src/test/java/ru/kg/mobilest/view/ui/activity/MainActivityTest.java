/*
 * Tests MainActivity_, built by Robolectric, against the backend StandIns starts. The login screen
 * sends its server requests off the main thread, so the tests wait with waitFor on views, toasts,
 * dialogs or backend state, and read BackendState only under its lock. The static helpers
 * deviceWithTruck, logIn, dialogMessage, text, prefs and app are also used by
 * ContainerActivityTest and ContainerInfoTest. Uncaught exceptions that reach the default handler
 * are collected, and tearDown fails if there are any.
 */
package ru.kg.mobilest.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.DEVICE;
import static ru.kg.mobilest.StandIns.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.FensaLio.WebServices.ShippingDataService.Truck;
import com.FensaLio.WebServices.ShippingDataService.VectorTruck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.services.OperationTrackerService;
import ru.kg.mobilest.services.UpdateDataService;
import ru.kg.mobilest.usecase.TruckManager;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * The login screen (MainActivity_) against the stand-in backend: start, trucks, the device's
 * truck, driver login, the admin gate and the phone settings menu items.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The one truck trucksOnDevice puts on the device.
     */
    static final String TRUCK_1 = "7a000001-0000-4000-8000-000000000001";

    private StandIns standIns;
    /**
     * Crashes the app's handler passed on; tearDown requires the list to be empty.
     */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        // The app's crash handler passes a crash on to this one after reporting it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        standIns.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("crashes", new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void startOfAReturningDeviceChecksTheVersionAndShowsTheShiftInTheHeader() throws Exception {
        deviceWithTruck(standIns);
        new PreferenceManager(app()).setSharedPreference("driver_login", "ivanov");
        // Emptying DELAY_UPDATE_DATA in the mysettings file lets the test see the value the start
        // writes, 180.
        app().getSharedPreferences("mysettings", 0).edit().putString("DELAY_UPDATE_DATA", "").commit();

        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The update progress dialog is already showing when setup ends; it closes once the queued
        // version check has run.
        assertTrue(activity.progressDialogUpdateApp.isShowing());
        StandIns.runStartedIntentServices();
        waitFor(() -> !activity.progressDialogUpdateApp.isShowing());
        waitFor(() -> text(activity, R.id.authorization_short_truck).length() > 0);

        // the stand-in offers version 70 over the installed 69: the installer is opened
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("180", app().getSharedPreferences("mysettings", 0).getString("DELAY_UPDATE_DATA", ""));
        // the server's shift of the truck: its crew and trailer
        assertEquals("5f000001-0000-4000-8000-000000000001", prefs().getSharedPreference("shift_key"));
        assertEquals("Иванов И И", text(activity, R.id.authorization_short_driver));
        assertEquals("А123ВС163 + АУ123463", text(activity, R.id.authorization_short_truck));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_login_rl_secondContainer).getVisibility());
        assertEquals("ivanov", text(activity, R.id.login_et_first_login));
    }

    @Test
    public void updateTrucksFillsTheSpinnerWithAllOrTheFilteredTrucks() throws Exception {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.activity_login_spinner_truck);
        // The number field stays disabled until a truck list has arrived.
        assertFalse(activity.findViewById(R.id.activity_login_et_truck_number).isEnabled());

        // the placeholder is selected, so the whole list is asked for
        activity.findViewById(R.id.activity_login_btn_update_truck).performClick();
        // Four entries: the "<Пусто>" placeholder at position 0 and the trucks the server sent.
        waitFor(() -> spinner.getCount() == 4);
        assertEquals(app().getString(R.string.settings_trucks_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("<Пусто>", spinner.getItemAtPosition(0));
        assertTrue(activity.findViewById(R.id.activity_login_et_truck_number).isEnabled());

        // with a truck selected the typed number filters the list
        ((EditText) activity.findViewById(R.id.activity_login_et_truck_number)).setText("789");
        activity.findViewById(R.id.activity_login_btn_update_truck).performClick();
        // Two entries after filtering by "789", and the matching truck is the one selected.
        waitFor(() -> spinner.getCount() == 2);
        assertEquals("Е789КХ163", spinner.getSelectedItem());
    }

    @Test
    public void setTruckSavesTheDeviceOnTheServerAndShowsTheDriverLogins() throws Exception {
        trucksOnDevice();
        ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ activity = screen.get();
        Spinner spinner = activity.findViewById(R.id.activity_login_spinner_truck);
        // Two entries, so setSelection(1) picks the truck trucksOnDevice stored.
        waitFor(() -> spinner.getCount() == 2);
        spinner.setSelection(1);

        activity.findViewById(R.id.activity_login_btn_set_truck).performClick();
        // The server keeps the device's preferences as XML text; the wait ends when that text
        // names the chosen truck.
        waitFor(() -> preferencesOnServer().contains("<truckKey>" + TRUCK_1 + "</truckKey>"));
        assertEquals(app().getString(R.string.preferences_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(TRUCK_1, prefs().getSharedPreference("current_truck_key"));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_login_rl_truckContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_login_rl_secondContainer).getVisibility());
        assertTrue(text(activity, R.id.authorization_short_truck).startsWith("А123ВС163"));

        // back on the screen, the server knows the device's truck and answers its shift
        screen.pause().resume();
        waitFor(() -> text(activity, R.id.authorization_short_truck).equals("А123ВС163 + АУ123463"));
        assertEquals("Иванов И И", text(activity, R.id.authorization_short_driver));
    }

    @Test
    public void loginOfOneAndTwoDriversOpensTheSessionAndTheMainScreen() throws Exception {
        deviceWithTruck(standIns);
        BackendState server = standIns.backend();
        synchronized (server) {
            // The server's login_first_driver label must override that string resource, and its
            // updateDelay of 120 must reach DELAY_UPDATE_DATA.
            server.dictionaries.child("Labels").add(new Rec("label").set("Name", "login_first_driver").set("Value", "Водитель-экспедитор"));
            server.deviceSettings.put("updateDelay", "120");
        }
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitFor(() -> text(activity, R.id.authorization_short_truck).length() > 0);
        StandIns.runStartedIntentServices();
        // Drops the installer and anything else started so far, so the asserts read only what the
        // login starts.
        shadowOf(activity).clearNextStartedActivities();

        AlertDialog welcome = logIn(activity, "ivanov", "1111", "", "");
        assertEquals("Иванов Иван Иванович", dialogMessage(welcome));
        assertEquals("А123ВС163", ((TextView) welcome.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button closes the welcome without opening the main screen.
        welcome.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        welcome = logIn(activity, "ivanov", "1111", "petrov", "2222");
        assertEquals("Иванов Иван Иванович\n \nПетров Пётр Петрович", dialogMessage(welcome));
        synchronized (server) {
            // The newest session is the two-driver one just opened.
            Rec session = server.sessions.get(server.sessions.size() - 1);
            assertEquals(TRUCK_1, session.get("TruckKey"));
            assertEquals("d0000001-0000-4000-8000-000000000002", session.get("Driver2Key"));
        }
        // the server's labels, dictionaries and device settings (GetDeviceInformation) are applied
        assertEquals("Водитель-экспедитор", activity.getString(R.string.login_first_driver));
        assertEquals("Погрузка", AppConstants.LOAD_NAME);
        assertEquals(4, activity.driverManager.getMessageTypes().size());
        waitFor(() -> "120".equals(prefs().getSharedPreference("DELAY_UPDATE_DATA")));

        // Only the positive button goes on: it saves the preferences on the server (the XML then
        // carries updateDelay 120), starts ContainerActivity_ and queues both services.
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> preferencesOnServer().contains("<updateDelay>120</updateDelay>"));
        assertEquals(ContainerActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<String> services = new ArrayList<>();
        for (Intent service : StandIns.runStartedIntentServices()) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(UpdateDataService.class.getName()));
        assertTrue(services.contains(OperationTrackerService.class.getName()));
    }

    @Test
    public void loginMistakesShowAnErrorAndOpenNothing() throws Exception {
        deviceWithTruck(standIns);
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        ShadowToast.reset();

        // wrong password: the server refuses the session
        type(activity, "ivanov", "9999", "", "");
        activity.findViewById(R.id.btn_authorization).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ошибка при авторизации"));
        // driver_name stays empty, so a refused login saves no profile.
        assertEquals("", prefs().getSharedPreference("driver_name"));

        // no first login: the second driver's session opens, but the welcome is refused
        ShadowToast.reset();
        // Only the second driver's fields are filled.
        type(activity, "", "", "petrov", "2222");
        activity.findViewById(R.id.btn_authorization).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app().getString(R.string.login_enter_exception), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withTheServerDownTheLastProfileOpensTheMainScreen() throws Exception {
        deviceWithTruck(standIns);
        // the profile an earlier login left
        PreferenceManager saved = prefs();
        // Name, login and password as an earlier login left them.
        saved.setSharedPreference("driver_name", "Иванов Иван Иванович");
        saved.setSharedPreference("driver_login", "ivanov");
        saved.setSharedPreference("driver_password", "1111");
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitFor(() -> text(activity, R.id.authorization_short_truck).length() > 0);
        shadowOf(activity).clearNextStartedActivities();
        // Stopped after the screen has loaded, so only the login itself meets a server that is
        // down.
        standIns.stop();

        activity.findViewById(R.id.btn_authorization).performClick();
        // The wait needs a showing AlertDialog, not merely some latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog lastProfile = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.app_connection_load_last_profile), dialogMessage(lastProfile));
        lastProfile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ContainerActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminGateOpensTheSettingsOnlyForTheRightPassword() throws Exception {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();

        enterAdminPassword(activity, "admin");
        assertEquals(app().getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The accepted password opens SettingActivity_ with is_admin_param set to true.
        enterAdminPassword(activity, "ADMIN_PASSWORD_PLACEHOLDER");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity_.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("is_admin_param", false));
    }

    @Test
    public void autostartAndBatteryItemsOpenTheSystemScreens() throws Exception {
        Application app = app();
        // checkActivities(true) makes starting an intent fail when nothing resolves it, so
        // systemScreen registers each screen the menu items may open.
        shadowOf(app).checkActivities(true);
        Intent appDetails = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null));
        systemScreen(appDetails, new ComponentName("com.android.settings", "com.android.settings.AppDetails"));
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();

        // a maker without its own screens: the app's details
        shadowOf(activity).clickMenuItem(R.id.authorization_autostart);
        // filterEquals compares action, data, type, class and categories, but not extras.
        assertTrue(appDetails.filterEquals(shadowOf(activity).getNextStartedActivity()));
        shadowOf(activity).clickMenuItem(R.id.authorization_battery);
        assertTrue(appDetails.filterEquals(shadowOf(activity).getNextStartedActivity()));

        // a Xiaomi phone: its autostart and battery screens
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autostart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        ComponentName battery = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        // Registering both component intents makes them resolve, as on a phone of that maker.
        systemScreen(new Intent().setComponent(autostart), autostart);
        systemScreen(new Intent().setComponent(battery), battery);
        shadowOf(activity).clickMenuItem(R.id.authorization_autostart);
        assertEquals(autostart, shadowOf(activity).getNextStartedActivity().getComponent());
        shadowOf(activity).clickMenuItem(R.id.authorization_battery);
        Intent batteryScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(battery, batteryScreen.getComponent());
        // The battery screen receives the app's package in the package_name extra.
        assertEquals(app.getPackageName(), batteryScreen.getStringExtra("package_name"));
    }

    // ---------------------------------------------------------------- helpers

    /** The first truck in the device's truck list, as a truck list update leaves it. */
    static void trucksOnDevice() {
        // The list is written through TruckManager.updateTruckDictionary with one truck, TRUCK_1,
        // numbered А123ВС163.
        Truck truck = new Truck();
        truck.truckId = TRUCK_1;
        truck.number = "А123ВС163";
        VectorTruck trucks = new VectorTruck();
        trucks.add(truck);
        new TruckManager(app()).updateTruckDictionary(trucks);
    }

    /** A device whose truck was set earlier: chosen here, and known to the server. */
    static void deviceWithTruck(StandIns standIns) {
        // Three things must agree: the local truck list, the current_truck_key preference and the
        // server's device record keyed by DEVICE with the same TruckKey.
        trucksOnDevice();
        prefs().setSharedPreference("current_truck_key", TRUCK_1);
        BackendState server = standIns.backend();
        synchronized (server) {
            server.devices.put(DEVICE, new Rec("Device").set("Id", DEVICE).set("TruckKey", TRUCK_1));
        }
    }

    /** Types the logins, presses the login button and returns the welcome dialog. */
    static AlertDialog logIn(MainActivity_ activity, String login1, String password1, String login2, String password2)
            throws Exception {
        // The latest dialog from before the tap is kept, so the wait ends only on a new
        // AlertDialog and not on one left over from an earlier login.
        Dialog before = ShadowDialog.getLatestDialog();
        type(activity, login1, password1, login2, password2);
        activity.findViewById(R.id.btn_authorization).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * All four fields are set, so empty strings clear whatever an earlier call typed.
     */
    private static void type(Activity activity, String login1, String password1, String login2, String password2) {
        ((EditText) activity.findViewById(R.id.login_et_first_login)).setText(login1);
        ((EditText) activity.findViewById(R.id.login_et_first_pass)).setText(password1);
        ((EditText) activity.findViewById(R.id.login_et_second_login)).setText(login2);
        ((EditText) activity.findViewById(R.id.login_et_second_pass)).setText(password2);
    }

    private static void enterAdminPassword(MainActivity_ activity, String password) {
        shadowOf(activity).clickMenuItem(R.id.authorization_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.enter_password),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The password field has no known id, so the first EditText in the dialog window's view
        // tree is used.
        editText(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order; returns null when the tree holds no EditText.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Makes the intent resolve, as a phone whose system has that screen. */
    private static void systemScreen(Intent intent, ComponentName screen) {
        // The ResolveInfo names the target activity by package and class, which is what the
        // package manager returns for the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = screen.getPackageName();
        info.activityInfo.name = screen.getClassName();
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private String preferencesOnServer() {
        BackendState server = standIns.backend();
        synchronized (server) {
            Rec device = server.devices.get(DEVICE);
            // Returns an empty string when the server has no device record or no preferences on it
            // yet, so contains checks inside waitFor simply stay false.
            return device == null || device.get("PreferencesXML") == null ? "" : device.get("PreferencesXML");
        }
    }

    static String dialogMessage(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PreferenceManager prefs() {
        return new PreferenceManager(app());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
