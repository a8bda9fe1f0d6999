/*
 * Runs the start screen where one or two drivers sign in and a truck is chosen. Each onResume
 * re-injects the managers, clears the saved login flag, starts an app-update check and a
 * resource-state request, then refills the login fields and shows either the truck chooser or the
 * sign-in container, depending on whether a truck key is saved. Sign-in calls initDriver on a
 * worker thread. The outcome is shown through dialogs posted to the UI thread, and the success
 * path ends in openWelcomeWindow, which starts two background services and opens the container
 * screen. The header text is cleared before each request and refilled by onStateOfResourceUpdated
 * or onStateOfResourceFailed.
 */
package ru.kg.mobilest.view.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.androidannotations.annotations.Click;

import java.util.Map;

import javax.inject.Inject;

import pl.utkala.searchablespinner.SearchableSpinner;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.helpers.LogHelper;
import ru.kg.mobilest.helpers.MapHelper;
import ru.kg.mobilest.model.objects.Driver;
import ru.kg.mobilest.model.objects.Truck;
import ru.kg.mobilest.services.OperationTrackerService;
import ru.kg.mobilest.services.UpdateApplicationService_;
import ru.kg.mobilest.services.UpdateDataService;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.adapters.SpinnerKeyValueAdapter;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.fragment.dialog.AlertDialogHelper;

public class MainActivity extends BaseActivity {

    /**
     * Injected managers are filled by the inject calls in onResume and initialize, and are filled
     * again there after onClickSetTruck or the welcome dialog clears the component layers.
     */
    @Inject
    protected IDriverManager driverManager;

    @Inject
    protected ITruckManager truckManager;

    @Inject
    protected ISettingManager settingManager;

    @Inject
    protected IMobileInfoManager mobileInfoManager;

    @Inject
    protected IMessageManager messageManager;

    protected TextView title;

    protected TextView version;

    /**
     * Shows connecting progress during sign-in and is hidden after each truck spinner refresh.
     * initialize makes it non-cancelable.
     */
    protected ProgressDialogWindow progressDialogWindow;

    /**
     * Shows the app-version check progress from initialize until endCheckVersion hides it.
     */
    protected ProgressDialogWindow progressDialogUpdateApp;

    protected TextView tvShortDriver;

    protected TextView tvShortTruck;

    /**
     * Header progress indicator, shown in place of the driver and truck header texts while a
     * resource-state request is pending.
     */
    protected ProgressBar pbHeader;

    protected Toolbar toolbar;

    protected SearchableSpinner spinnerTruck;

    protected ProgressBar pbTruckUpdate;

    protected EditText truckNumberFilter;

    protected Button buttonSetTruck;

    protected ProgressDialogWindow progressDialogReport;

    protected TextView tvFirstTitle;

    protected TextView tvFirstLoginTitle;

    protected TextView tvFirstPassTitle;

    protected EditText etFirstLogin;

    protected EditText etFirstPass;

    protected TextView tvSecondTitle;

    protected TextView tvSecondLoginTitle;

    protected TextView tvSecondPassTitle;

    protected EditText etSecondLogin;

    protected EditText etSecondPass;

    protected Button btnAuthorization;

    /**
     * Holds the truck chooser. It is visible only while no truck key is saved; secondContainer
     * takes its place once a key exists.
     */
    protected RelativeLayout truckContainer;

    protected RelativeLayout secondContainer;

    protected Button buttonUpdateTrucks;

    /**
     * Rebuilt by every updateTruckList call. It maps spinner positions to truck keys for
     * onClickSetTruck and maps keys back to positions when restoring the selection.
     */
    private SpinnerKeyValueAdapter truckAdapter;

    /**
     * Handler that was the process default before onCreate. The crash handler delegates to it, and
     * onDestroy puts it back.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Kept so onDestroy can tell whether the current default handler is still this activity's own.
     */
    private Thread.UncaughtExceptionHandler crashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the theme from saved night-mode and font-size preferences before any view is
        // built.
        applyTheme();
        // Captured into a final local so the anonymous handler can call it. The same value is also
        // stored in previousHandler for onDestroy.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        previousHandler = oldHandler;
        final MainActivity context1 = this;
        Thread.setDefaultUncaughtExceptionHandler(
                crashHandler = new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                        // Log the crash and send a report before passing it on
                        LogHelper.getInstance().clearGlobalLogs(context1);
                        // Clearing the global logs first means the report holds only this crash
                        // entry, at level 2, with the message and stack trace.
                        LogHelper.getInstance().addLogToGlobal(context1, LogHelper.createNewLog(2, "GLOBAL_EXCEPTION:" + paramThrowable.getMessage(), paramThrowable.getStackTrace()));
                        driverManager.sendErrorReport(LogHelper.getInstance().getLogBytesFromGlobal(context1));

                        // Passing the throwable on keeps the platform's normal crash behaviour.
                        // Exit code 2 is used only when no earlier handler existed.
                        if (oldHandler != null) {
                            oldHandler.uncaughtException(
                                    paramThread,
                                    paramThrowable
                            );
                        } else {
                            System.exit(2);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Injects again on every resume because onClickSetTruck and the welcome dialog clear the
        // component layers, so the managers must be re-fetched.
        ConsoleSTApplication.getViewLayerComponent().inject(this);
        // Each return to this screen marks the user as logged out in the shared "mysettings"
        // preferences.
        clearIsLogin();
        settingManager.initializeSettings();
        String downloadAppUrl = settingManager.getAppDownloadUrl();
        // Starts the update service with the download URL that was just loaded by
        // initializeSettings, so initializeSettings must run first.
        UpdateApplicationService_.intent(this).checkUpdateVersion(downloadAppUrl).start();
        // Header texts are blanked before the resource-state request, so stale names are not shown
        // while the request is pending or when no request is sent.
        clearHeaders();
        updateStateOfResourceInformationFromServer();
        updateContentFields();
        // Runs last, after the fields are filled, to pick between the truck chooser and the
        // sign-in container.
        updateContainers();
    }

    private void clearIsLogin() {
        SharedPreferences sharedpreferences = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("isLogin", "false");
        editor.apply();
        editor.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On Android O and later, startService throws IllegalStateException when the app may not
        // start background services. The catch then retries as a foreground service; on older
        // versions the service is simply not started.
        try {
            startService(new Intent(this, UpdateDataService.class));
        } catch (IllegalStateException ex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, UpdateDataService.class));
            }
        }
        // The tracker service is stopped while this screen is shown and is started again only by
        // openWelcomeWindow after a successful sign-in.
        this.stopService(new Intent(this, OperationTrackerService.class));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The previous handler is restored only if the default is still this activity's handler. A
        // handler installed later by other code is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        LogHelper.getInstance().addExitLog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.authorization, menu);
        return true;
    }

    /**
     * One-time screen setup that injects managers, binds the toolbar and title, shows the version,
     * loads the truck list from the device and starts the version-check progress.
     */
    protected void initialize() {
        ConsoleSTApplication.getViewLayerComponent().inject(this);

        initToolbar();

        initTitle();

        showVersion();

        initializeFields();

        MapHelper.initPathTilesByRemovableDevice();

        progressDialogWindow.setCancelable(false);

        // When offline, info dialog 1 is shown at once and setup continues.
        if (!isOnline()) {
            showLoginDialog(1);
        }

        // The version-check progress stays up until endCheckVersion sends HIDE.
        progressDialogUpdateApp.updateProgressDialog(ProgressDialogWindow.ProgressCommand.CHECK_APP_VERSION);

        CommonHelper.notShowingKeyboard(this);
        LogHelper.getInstance().addEntryLog(this);
    }

    private void initToolbar() {
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);
    }

    private void initTitle() {
        if (toolbar == null) {
            return;
        }

        title.setText(getString(R.string.app_name1));
    }

    private void showVersion() {
        try {
            // Reads versionName from the package manager. If the package lookup fails, the version
            // text is left unchanged.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initializeFields() {
        try {
            // The number filter is enabled only when the truck dictionary already holds entries.
            // The spinner is then filled from local data only, with no server call and no forced
            // selection.
            changeTruckFilterNumberState(isAnyTruckRestoredOnDevice());
            updateTruckSpinner(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    protected void onClickUpdateTruckList() {
        // The progress bar is hidden again by updateTruckSpinner, whether the refresh succeeds or
        // fails.
        showProgressBar(true);
        updateTruckSpinner(true, true);
    }

    @Click
    protected void onClickSetTruck() {
        try {
            // Saves the key behind the selected spinner position as the current truck. Any
            // exception, including one from a missing adapter, ends in the not-saved toast.
            truckManager.setCurrentTruckKey(truckAdapter.getKeyByPosition(spinnerTruck.getSelectedItemPosition()));
            mobileInfoManager.saveDevicePreferences();
            showToast(getString(R.string.preferences_saved));
            // All four component layers are cleared so later injections build new objects that use
            // the new truck. The refresh that follows still uses the managers already held by this
            // activity.
            ConsoleSTApplication.clearUseCaseLayerComponent();
            ConsoleSTApplication.clearPresenterLayerComponent();
            ConsoleSTApplication.clearConnectionLayerComponent();
            ConsoleSTApplication.clearViewLayerComponent();
            updateStateOfResourceInformationFromServer();
            updateContentFields();
            updateContainers();
        } catch (Exception e) {
            showToast(getString(R.string.preferences_not_saved));
        }
    }

    /**
     * Reads all four login fields, including the second driver's, so a second driver is optional
     * and can be sent as empty text.
     */
    public void onAuthorizationClick(View view) {
        final EditText login = (EditText) findViewById(R.id.login_et_first_login);
        final EditText password = (EditText) findViewById(R.id.login_et_first_pass);
        final EditText login2 = (EditText) findViewById(R.id.login_et_second_login);
        final EditText password2 = (EditText) findViewById(R.id.login_et_second_pass);
        progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.CONNECTING);
        new Thread(new Runnable() {
            public void run() {
                final String state = driverManager.initDriver(login.getText().toString(), password.getText().toString(), login2.getText().toString(), password2.getText().toString());
                final Driver driver = driverManager.getCurrentSavedDriver1();
                // "success" must match exactly, but "state_of_resource_fail" is matched ignoring
                // case. Any other state shows dialog 2 when the first saved driver has an empty
                // name and dialog 1 otherwise.
                if (state.equals("success")) {
                    mobileInfoManager.getDevicePreferences();
                    createWelcomeAlertWindow(login.getText().toString(), login2.getText().toString());
                } else if (state.equalsIgnoreCase("state_of_resource_fail")) {
                    showLoginDialog(3);
                } else {
                    boolean state_admin = driver.getName().equals("");
                    if (state_admin)
                        showLoginDialog(2);
                    else
                        showLoginDialog(1);
                }
                // Hides the connecting progress after the outcome has been dispatched, on each of
                // the three paths.
                progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
            }
        }).start();
    }

    @Click
    protected void onSettingsButtonClick() {
        onSettingsItemClick();
    }


    @Click
    protected void onSettingsItemClick() {
        try {
            // The settings screen is not opened directly. It is handed to the login settings
            // dialog, which is built with the admin password setting.
            Intent i = new Intent(this, SettingActivity_.class);
            AlertDialogHelper.createLoginSettingsDialog(this, settingManager.getAdminPasswordSetting(), i).show();
        } catch (Exception e) {
            showToast(getString(R.string.login_settings_exception));
        }
    }

    @Click
    protected void onAutostartSettingsButtonClick() {
        onAutostartSettingsItemClick();
    }


    @Click
    protected void onAutostartSettingsItemClick() {
        // Builds an intent for the autostart settings of the running device. Known makers are
        // matched by exact, case-sensitive Build.MANUFACTURER strings to a fixed component, and
        // one of them uses an action only.
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName com;
            if (Build.MANUFACTURER.equals("Xiaomi")) {
                com = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (Build.MANUFACTURER.equals("Letv")) {
                intent.setAction("com.letv.android.permissionautoboot");
                com = null;
            } else if (Build.MANUFACTURER.equals("samsung")) {
                com = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } else if (Build.MANUFACTURER.equals("HUAWEI")) {
                com = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            } else if (Build.MANUFACTURER.equals("vivo")) {
                com = ComponentName.unflattenFromString("com.vivo.permissionmanager/com.vivo.permissionmanager.activity.PurviewTabActivity");
            } else if (Build.MANUFACTURER.equals("Meizu")) {
                com = ComponentName.unflattenFromString("com.meizu.safe/com.meizu.safe.permission.SmartBGActivity");
            } else if (Build.MANUFACTURER.equals("OPPO")) {
                com = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
            } else if (Build.MANUFACTURER.equals("ulong")) {
                com = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
            } else {
                // Unknown makers get the app details screen: the standard settings action on SDK 9
                // and later, or the settings package's installed-app-details class with the
                // package name as an extra on SDK 8 and below.
                com = null;
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
                }
            }
            // A null component leaves the intent to be resolved by its action alone, which the
            // action-only and fallback branches depend on.
            intent.setComponent(com);
        } catch (Exception e) {
            // If building the intent fails, the general settings screen is opened instead. Only
            // the building steps are inside the try.
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        this.startActivity(intent);
    }

    @Click
    protected void onBatterySettingsButtonClick() {
        onBatterySettingsItemClick();
    }

    @Click
    protected void onBatterySettingsItemClick() {
        // First tries a fixed battery-settings component, passing the package name both as
        // package_name and as package_label.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            intent.putExtra("package_name", getPackageName());
            intent.putExtra("package_label", getPackageName());
            startActivity(intent);
        } catch (Exception ex) {
            try {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
                }
                startActivity(intent);
            } catch (Exception ex2) {
                showToast(ex2.getMessage());
            }
        }
    }

    /**
     * Builds the welcome confirmation from the saved drivers and the current truck number. Its
     * positive button commits the session.
     */
    protected void createWelcomeAlertWindow(String login, String login2) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Confirming clears the component layers so fresh managers are built
                        // later, saves the device preferences and opens the main screen. Other
                        // buttons only close the dialog.
                        ConsoleSTApplication.clearUseCaseLayerComponent();
                        ConsoleSTApplication.clearPresenterLayerComponent();
                        ConsoleSTApplication.clearConnectionLayerComponent();
                        ConsoleSTApplication.clearViewLayerComponent();
                        mobileInfoManager.saveDevicePreferences();
                        openWelcomeWindow();
                        break;
                }
            }
        };

        if (login == null || login.equals("")) {
            showToast(getString(R.string.login_enter_exception));
        } else {
            Driver driver = driverManager.getCurrentSavedDriver1();
            Driver driver2 = driverManager.getCurrentSavedDriver2();
            StringBuilder sb = new StringBuilder();
            sb.append(driver.getName());
            // The second driver's name is added after a blank line only when a second login was
            // typed. For example, names A and B give "A", a newline, a space, a newline, then "B".
            if (login2 != null && !login2.equals("")) {
                sb.append("\n \n");
                sb.append(driver2.getName());
            }
            String shortName = sb.toString();
            Truck truck = truckManager.getCurrentTruck();
            AlertDialogHelper.createLoginWelcomeDialog(this, dialogClickListener, shortName, truck.getNumber()).show();
        }
    }

    protected void showProgressBar(boolean show) {
        if (show) {
            pbTruckUpdate.setVisibility(View.VISIBLE);
        } else {
            pbTruckUpdate.setVisibility(View.INVISIBLE);
        }
    }

    protected void changeTruckFilterNumberState(boolean enable) {
        truckNumberFilter.setEnabled(enable);
    }

    protected void updateTruckList(Map<String, String> truckMap, boolean isChangeTruck) {
        truckAdapter = new SpinnerKeyValueAdapter(this, android.R.layout.simple_spinner_item, truckMap);
        truckAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTruck.setAdapter(truckAdapter);
        // Reselects the saved current truck when its key is in the new adapter. A key that is not
        // found returns -1 and leaves the default selection.
        String currentTruck = truckManager.getCurrentTruck().getKey();
        int position = truckAdapter.getPositionByKey(currentTruck);
        if (position != -1)
            spinnerTruck.setSelection(position);
        // A forced change overrides that choice with position 1 whenever the list has at least two
        // entries.
        if (isChangeTruck && truckAdapter.getCount() > 1) {
            spinnerTruck.setSelection(1);
        }
    }

    protected void endCheckVersion() {
        progressDialogUpdateApp.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
    }

    /**
     * Ignores a null intent. Otherwise it shows the "action_param" extra as a toast.
     */
    protected void onErrorOccurred(Intent intent) {
        if (intent == null) {
            return;
        }

        String errorMessage = intent.getStringExtra("action_param");
        showToast(errorMessage);
    }

    protected void onAuthorizationFail(Intent intent) {
        if (intent == null) {
            return;
        }

        String errorMessage = intent.getStringExtra("action_param");
        showToast(errorMessage);
    }

    /**
     * Ends the header progress and fills the header from the names held in preferences.
     */
    protected void onStateOfResourceUpdated() {
        updateProgressBarVisibility(false);
        updateHeaderDrivers();
        updateHeaderTruck();
    }


    /**
     * On failure, the header is filled from the locally saved driver objects instead of the
     * preference names. The truck header is built the same way in both cases.
     */
    protected void onStateOfResourceFailed() {
        updateProgressBarVisibility(false);
        updateHeaderDriversIfFails();
        updateHeaderTruck();
    }

    private void updateStateOfResourceInformationFromServer() {
        Truck truck = truckManager.getCurrentTruck();
        // The request is sent only for a truck with a non-null, non-empty key that is not the
        // excluded constant compared ignoring case. Otherwise the header progress never appears
        // and the header stays blank.
        if (truck != null && truck.getKey() != null && !truck.getKey().isEmpty() && !truck.getKey().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            updateProgressBarVisibility(true);
            driverManager.updateStateOfResource(truck.getKey(), 0, null, null);
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats the device as online only when an active network exists and reports itself
        // connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void updateContentFields() {
        Driver first = driverManager.getCurrentSavedDriver1();
        Driver second = driverManager.getCurrentSavedDriver2();
        String loginFirst = first.getLogin();
        String passwordFirst = first.getPassword();
        String loginSecond = second.getLogin();
        String passwordSecond = second.getPassword();
        // Only non-empty saved values overwrite a field, so text the user already typed stays when
        // nothing is saved for that field.
        if (!loginFirst.isEmpty()) {
            etFirstLogin.setText(loginFirst);
        }
        if (!passwordFirst.isEmpty()) {
            etFirstPass.setText(passwordFirst);
        }
        if (!loginSecond.isEmpty()) {
            etSecondLogin.setText(loginSecond);
        }
        if (!passwordSecond.isEmpty()) {
            etSecondPass.setText(passwordSecond);
        }
        // Moves each cursor to the end of its text so typing continues after any restored value.
        etFirstLogin.setSelection(etFirstLogin.getText().length());
        etFirstPass.setSelection(etFirstPass.getText().length());
        etSecondLogin.setSelection(etSecondLogin.getText().length());
        etSecondPass.setSelection(etSecondPass.getText().length());
    }

    private void updateContainers() {
        Truck truck = truckManager.getCurrentTruck();
        String key = truck.getKey();
        // A non-empty key means a truck is already set, so the sign-in container is shown. A null
        // or empty key shows the truck chooser.
        if (key != null && !key.equals("")) {
            secondContainer.setVisibility(View.VISIBLE);
            truckContainer.setVisibility(View.GONE);
        } else {
            secondContainer.setVisibility(View.GONE);
            truckContainer.setVisibility(View.VISIBLE);
        }
    }

    private void clearHeaders() {
        tvShortDriver.setText("");
        tvShortTruck.setText("");
    }

    private void updateHeaderDrivers() {
        try {
            String driver1Name = getShortNameFromFullName(driverManager.getDriver1NameFromPrefs());
            String driver2Name = getShortNameFromFullName(driverManager.getDriver2NameFromPrefs());
            // Joins the two short names with " + ". If the first is empty, only the second is
            // shown; if the second is null or empty, only the first is shown.
            if (driver2Name != null && !driver2Name.isEmpty()) {
                if (driver1Name.isEmpty()) {
                    driver1Name = driver1Name + driver2Name;
                } else {
                    driver1Name = driver1Name + " + " + driver2Name;
                }
            }
            tvShortDriver.setText(driver1Name);
        } catch (Exception e) {
            // Any failure while reading or shortening the names leaves the driver header as it
            // was, blank after clearHeaders.
            e.printStackTrace();
        }
    }

    private void updateHeaderTruck() {
        try {
            String truckRegNum = truckManager.getCurrentTruck().getNumber();
            String trailerRegNum = driverManager.getTrailerNameFromPrefs();
            // Adds the trailer number after the truck number with the same joining rule. Given
            // truck "T1" and trailer "P2", this gives "T1 + P2".
            if (trailerRegNum != null && !trailerRegNum.isEmpty()) {
                if (truckRegNum.isEmpty()) {
                    truckRegNum = truckRegNum + trailerRegNum;
                } else {
                    truckRegNum = truckRegNum + " + " + trailerRegNum;
                }
            }
            tvShortTruck.setText(truckRegNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHeaderDriversIfFails() {
        Driver driver1 = driverManager.getCurrentSavedDriver1();
        Driver driver2 = driverManager.getCurrentSavedDriver2();
        String driver1Name = driver1.toShortString();
        String driver2Name = driver2.toShortString();
        // Same joining rule as updateHeaderDrivers, but it uses toShortString of the saved driver
        // objects and has no try block.
        if (driver2Name != null && !driver2Name.isEmpty()) {
            if (driver1Name.isEmpty()) {
                driver1Name = driver1Name + driver2Name;
            } else {
                driver1Name = driver1Name + " + " + driver2Name;
            }
        }
        tvShortDriver.setText(driver1Name);
    }

    /**
     * Can be called from any thread because the dialog is always built on the UI thread. The
     * worker thread in onAuthorizationClick depends on this.
     */
    private void showLoginDialog(int id) {
        final int id1 = id;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoginInfoDialog(id1);
            }
        });
    }

    private void createLoginInfoDialog(int id) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Driver driver = driverManager.getCurrentSavedDriver1();
                String sad = driver.getName();
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // While the first saved driver's name is empty, confirming shows dialog 2
                        // again, so the welcome screen opens only once a name exists.
                        if (sad.equals("")) {
                            showLoginDialog(2);
                        } else {
                            openWelcomeWindow();
                        }
                        break;
                }
            }
        };
        AlertDialogHelper.createLoginInfoDialog(this, dialogClickListener, id).show();
    }

    private void openWelcomeWindow() {
        final Activity act = this;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Starts both services with the same foreground fallback used in onStart, and
                    // only then opens the container screen.
                    startService(new Intent(MainActivity.this, UpdateDataService.class));
                } catch (IllegalStateException ex) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(MainActivity.this, UpdateDataService.class));
                    }
                }
                try {
                    startService(new Intent(MainActivity.this, OperationTrackerService.class));
                } catch (IllegalStateException ex) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(MainActivity.this, OperationTrackerService.class));
                    }
                }
                act.startActivity(new Intent(act, ContainerActivity_.class));
            }
        });
    }

    private boolean isAnyTruckRestoredOnDevice() {
        Map<String, String> trucks = truckManager.getTrucksDictionary();
        return trucks.size() > 0;
    }

    protected void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Turns a name such as "Aaa Bbb Ccc" into "Aaa B C" by keeping the first word and the initials
     * of the next two.
     */
    private String getShortNameFromFullName(String fullName) {
        String result = fullName;
        try {
            String[] splittedFullName = fullName.split(" ");
            // A string of only spaces splits into an empty array and returns "". An empty string
            // splits into one empty word.
            if (splittedFullName.length < 1) {
                return "";
            }
            result = splittedFullName[0];
            // A missing second or third word throws and is caught, so the text built so far is
            // kept: "Aaa Bbb" gives "Aaa B" and "Aaa" stays "Aaa". A null name is returned
            // unchanged as null.
            result = result + " " + splittedFullName[1].substring(0, 1);
            result = result + " " + splittedFullName[2].substring(0, 1);
        } catch (Exception e) {
            // a name with fewer parts keeps what has been built so far
        }
        return result;
    }


    /**
     * True swaps both header texts for the progress indicator, and false swaps them back.
     */
    protected void updateProgressBarVisibility(boolean visibility) {
        if (visibility) {
            tvShortTruck.setVisibility(View.INVISIBLE);
            tvShortDriver.setVisibility(View.INVISIBLE);
            pbHeader.setVisibility(View.VISIBLE);
        } else {
            tvShortDriver.setVisibility(View.VISIBLE);
            tvShortTruck.setVisibility(View.VISIBLE);
            pbHeader.setVisibility(View.INVISIBLE);
        }
    }

    private void applyTheme() {
        // Night mode chooses the Dark styles and otherwise the Light styles. A font-size value
        // that matches none of the three known values sets no theme, so the manifest theme stays.
        if (isNightModeActive()) {
            if (isLargeFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Dark_TextLarge);
            } else if (isMediumFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Dark_TextMedium);
            } else if (isSmallFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Dark_TextSmall);
            }
        } else {
            if (isLargeFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Light_TextLarge);
            } else if (isMediumFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Light_TextMedium);
            } else if (isSmallFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Light_TextSmall);
            }
        }
    }

    private boolean isNightModeActive() {
        return getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("IS_NIGHT_MODE_TURNED_ON", "").equalsIgnoreCase("true");
    }

    private boolean isLargeFontSizeActive() {
        return getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("APPLICATION_FONT_SIZE", "").equalsIgnoreCase("APPLICATION_LARGE_FONT");
    }

    private boolean isMediumFontSizeActive() {
        // Medium is also chosen when no font size is saved, which makes it the default.
        return getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("APPLICATION_FONT_SIZE", "").equalsIgnoreCase("APPLICATION_MEDIUM_FONT") ||
                getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("APPLICATION_FONT_SIZE", "").isEmpty();
    }

    private boolean isSmallFontSizeActive() {
        return getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("APPLICATION_FONT_SIZE", "").equalsIgnoreCase("APPLICATION_SMALL_FONT");
    }

    protected void updateTruckSpinner(boolean updateInfoFromServer, boolean isChangeTruck) {
        try {
            if (updateInfoFromServer) {
                // When the spinner's first position is selected, the server request uses an empty
                // filter; otherwise it uses the typed truck number.
                String filterText = spinnerTruck.getSelectedItemPosition() == 0 ? "" : truckNumberFilter.getText().toString();
                truckManager.initTrucksDictionary(filterText);
                // The filter is re-enabled only if the refreshed dictionary is non-empty. The
                // spinner is then rebuilt from the stored dictionary, whether or not the server
                // was asked.
                changeTruckFilterNumberState(isAnyTruckRestoredOnDevice());
                showProgressBar(false);
                showToast(getString(R.string.settings_trucks_updated));
            }
            progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
            Map<String, String> trucks = truckManager.getTrucksDictionary();
            updateTruckList(trucks, isChangeTruck);
        } catch (Exception e) {
            // Any failure hides the progress bar, shows the exception message and writes a level-2
            // log entry. The connecting progress is not hidden if the failure happens before that
            // step.
            showProgressBar(false);
            showToast(e.getMessage());
            LogHelper.getInstance().addLog(this, LogHelper.createNewLog(2, e.getMessage(), "Ошибка при обновлении спиннера траков"));
        }
    }

}
