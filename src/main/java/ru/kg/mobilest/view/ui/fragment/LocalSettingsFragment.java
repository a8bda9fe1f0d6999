/*
 * Drives the per-device settings screen: a switch for night mode, a spinner for font size, and a
 * button that opens the global settings behind an admin password dialog. Each user change is
 * written to the injected local settings manager. The hosting container activity is then asked to
 * reapply the application theme, with the progress bar shown first. initialize() needs both
 * managers injected by onCreate and the view fields bound, and it puts stored values into the
 * widgets before attaching any change listener. A touch flag shared by two spinner listeners keeps
 * selections made from code from being treated as user choices.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.usecase.ILocalSettingsManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.adapters.FontSpinnerAdapter;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.mobilest.view.ui.activity.SettingActivity_;
import ru.kg.mobilest.view.ui.fragment.dialog.AlertDialogHelper;

public class LocalSettingsFragment extends BaseFragment {

    @Inject
    protected ILocalSettingsManager localSettingsManager;
    @Inject
    protected ISettingManager      settingManager;
    // --- Theme
    protected Switch swTheme;
    // --- Font size
    protected Spinner spinnerFont;
    // --- Global settings
    protected Button btnGlobalSettings;
    // --- Progress bar
    protected ProgressBar progressBar;

    /**
     * Set by the touch listener and read by the selection listener; nothing in this class resets
     * it, so it stays true for the rest of this fragment instance once the spinner has been
     * touched.
     */
    private boolean isUserTouchedSpinner = false;

    /**
     * The managers are injected here, before initialize() uses them once the views are created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewLayerComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Injecting again reassigns both manager fields from the component; the title is set on
        // every resume because the toolbar belongs to the container activity.
        viewLayerComponent.inject(this);
        updateToolbarTitle();
    }

    /**
     * Order matters: the switch and spinner get their stored values before their listeners exist,
     * so restoring state does not trigger a theme reapply, and the adapter is set before the
     * position because setSelection indexes into the adapter's items.
     */
    protected void initialize() {
        updateThemeSwitch();
        initThemeChangedListener();
        initFontSpinner();
        updateFontSpinnerPosition();
        initFontSpinnerTouchedListener();
        initFontChangedListener();
    }

    // -- THEME -----------------------------------------------------
    private void updateThemeSwitch() {
        boolean isNightModeActivated = localSettingsManager.isNightModeActivated();
        swTheme.setChecked(isNightModeActivated);
    }

    private void initThemeChangedListener() {
        swTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener can fire after the fragment has detached, and then there is no
                // activity to reapply the theme on.
                if (getActivity() == null) return;
                ContainerActivity_ ctx = (ContainerActivity_) getActivity();
                // Update night mode status before applying
                if (isChecked) {
                    // Night mode is stored as the string "true" or "false", not as a boolean.
                    localSettingsManager.updateNightModeStatement("true");
                } else {
                    localSettingsManager.updateNightModeStatement("false");
                }
                showProgressBar();
                ctx.updateApplicationTheme();
            }
        });
    }

    // -- FONT ------------------------------------------------------------
    private void initFontSpinner() {
        if (getActivity() == null) return;
        // The labels come from a string array resource whose order must match the indexes used
        // below: 0 large, 1 medium, 2 small.
        String[] strings = ((ContainerActivity_) getActivity()).getResources().getStringArray(R.array.local_settings_font_array);
        FontSpinnerAdapter adapter = new FontSpinnerAdapter(strings, getActivity());
        spinnerFont.setAdapter(adapter);
    }

    private void updateFontSpinnerPosition() {
        String fontSize = localSettingsManager.getApplicationFontSize();
        // Stored value to index, ignoring case: "APPLICATION_LARGE_FONT" gives 0,
        // "APPLICATION_MEDIUM_FONT" or an empty value gives 1, so medium is the default, and
        // anything else, such as "APPLICATION_SMALL_FONT", gives 2.
        if (fontSize.equalsIgnoreCase("APPLICATION_LARGE_FONT")) {
            spinnerFont.setSelection(0);
        } else if (fontSize.equalsIgnoreCase("APPLICATION_MEDIUM_FONT") || fontSize.isEmpty()) {
            spinnerFont.setSelection(1);
        } else {
            spinnerFont.setSelection(2);
        }
    }

    private void initFontSpinnerTouchedListener() {
        spinnerFont.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isUserTouchedSpinner = true;
                // Returning false leaves the touch unconsumed, so the spinner still opens its
                // dropdown; the listener only arms the flag.
                return false;
            }
        });
    }

    /**
     * Setting the spinner position from code also fires the selection listener, which would
     * reapply the theme; selections are handled only after the user has touched the spinner.
     */
    private void initFontChangedListener() {
        spinnerFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() == null) return;
                if (!isUserTouchedSpinner) return;
                ContainerActivity_ ctx = (ContainerActivity_) getActivity();
                // Index to stored value is the inverse of updateFontSpinnerPosition: picking index
                // 2 stores "APPLICATION_SMALL_FONT", which reads back as index 2 on the next
                // initialize().
                if (position == 0) {
                    localSettingsManager.setApplicationFontSize("APPLICATION_LARGE_FONT");
                } else if (position == 1) {
                    localSettingsManager.setApplicationFontSize("APPLICATION_MEDIUM_FONT");
                } else {
                    localSettingsManager.setApplicationFontSize("APPLICATION_SMALL_FONT");
                }
                // Font size takes the same route as night mode: progress bar, then
                // updateApplicationTheme on the container activity.
                showProgressBar();
                ctx.updateApplicationTheme();
            }

            // Clearing the selection leaves the stored font size unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // -- GLOBAL SETTINGS -----------------------------------------------
    protected void onGlobalSettingsClick() {
        // Any exception from building or showing the dialog, including from reading the admin
        // password, is shown as a toast with its message instead of propagating.
        try {
            if (getActivity() == null) return;
            ContainerActivity_ ctx = (ContainerActivity_) getActivity();
            // Intent for the global settings screen
            final Intent intentSettingsActivity = new Intent(ctx, SettingActivity_.class);
            // Global settings are opened only after the admin password dialog
            AlertDialogHelper.createLoginSettingsDialog(ctx, settingManager.getAdminPasswordSetting(),
                    intentSettingsActivity).show();
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    // -- SHARED METHODS -------------------------------------------------
    // -- TOAST, InProgress
    protected void showToast(final String error) {
        if (getActivity() == null) return;
        Toast.makeText(((ContainerActivity_) getActivity()), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource through the activity and delegates to the string overload; since that
     * call dispatches virtually, a subclass override of showToast(String) is used.
     */
    protected void showToast(int errorId) {
        if (getActivity() == null) return;
        String error = ((ContainerActivity_) getActivity()).getString(errorId);
        showToast(error);
    }

    protected void updateToolbarTitle() {
        // Casting a null activity yields null, so the check after the cast still covers a detached
        // fragment.
        ContainerActivity_ ctx = (ContainerActivity_) getActivity();
        if (ctx == null) return;
        ctx.setToolbarTitle(R.string.mt_tv_menu_settings);
    }

    // -- PROGRESS BAR --------------------------------------------------
    protected void hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so hiding it does not shift the other widgets.
        progressBar.setVisibility(View.INVISIBLE);
    }

    protected void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
