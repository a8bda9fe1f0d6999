/*
 * Shows and edits the app's connection, map, GPS, waybill, photo-quality, update-delay and
 * current-truck settings: it reads them from the injected managers into the views, and onApply
 * writes them back before the activity finishes. Neither the views nor the three managers are set
 * here. SettingActivity_ binds the views and then calls initialize, which injects the managers and
 * fills the fields, so nothing that touches them may run earlier. Truck data flows from
 * truckManager into a key-value adapter that onApply later queries by spinner position. The theme
 * comes from the "mysettings" shared preferences in onCreate, before any layout is set.
 */
package ru.kg.mobilest.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.Map;

import javax.inject.Inject;

import pl.utkala.searchablespinner.SearchableSpinner;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.helpers.LogHelper;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.services.UpdateApplicationService_;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.adapters.SpinnerKeyValueAdapter;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;

public class SettingActivity extends BaseActivity {

    protected SearchableSpinner     spinnerTruck;

    protected CheckBox              cbIsSendGPS;

    protected CheckBox              cbIsMapLoadOnline;

    protected EditText              etAddress;

    protected EditText              etPort;

    protected Button                buttonUpdateTrucks;

    protected EditText              etUpdatesServerAddress;

    protected EditText              etVectorServerAddress;

    protected EditText              etOsmTilesAddress;

    protected AppCompatSpinner      spinnerPhotoQuality;

    protected EditText              etDelayUpdate;

    protected ProgressBar           pbTruckUpdate;

    /**
     * Text typed here narrows a forced truck reload; the field is enabled only while the truck
     * dictionary holds at least one entry.
     */
    protected EditText              truckNumberFilter;

    protected CheckBox              cbIsWaybillRequired;

    protected ProgressDialogWindow  progressDialogWindow;

    @Inject
    protected   ITruckManager       truckManager;

    @Inject
    protected ISettingManager       settingManager;

    @Inject
    protected IMobileInfoManager    mobileInfoManager;

    /**
     * Replaced on every updateTruckList call; onApply reads the selected truck's key from it, so
     * it must exist before Apply is pressed.
     */
    private     SpinnerKeyValueAdapter truckAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Runs after super.onCreate but before any content view is set, so the chosen style is
        // already in force when the layout inflates.
        applyTheme();
    }

    protected void initialize() {
        // Injection happens here rather than in onCreate, so the three managers stay null until
        // the views are bound and this method runs.
        ConsoleSTApplication.getViewLayerComponent().inject( this );

        initializeFields();
        CommonHelper.notShowingKeyboard( this );
    }

    protected void showToast( String message ) {
        Toast.makeText( this, message, Toast.LENGTH_SHORT ).show();
    }

    private void initializeFields() {
        // One try covers every step: if any getter or view call throws, the fields after it stay
        // unfilled and the error is only printed.
        try {

            initSpinner();

            etDelayUpdate.setText( String.valueOf( settingManager.getDelayUpdateDataInSeconds() ) );
            etAddress.setText( settingManager.getConnectionAddress() );
            etPort.setText( settingManager.getConnectionPort() );
            etUpdatesServerAddress.setText( settingManager.getAppDownloadUrl() );
            etVectorServerAddress.setText( settingManager.getVectorMapAddress() );
            etOsmTilesAddress.setText( settingManager.getOsmMapTileAddress() );
            cbIsSendGPS.setChecked( settingManager.isSendGps() );
            cbIsMapLoadOnline.setChecked( settingManager.isMapLoadOnline() );
            cbIsWaybillRequired.setChecked( settingManager.isWaybillRequired() );
            // The filter is enabled only when the stored dictionary already has trucks; the
            // spinner is then filled from that dictionary without reloading it and without forcing
            // an entry.
            changeTruckFilterNumberState( isAnyTruckRestoredOnDevice() );
            updateTruckSpinner( false, false );

        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void initSpinner() {
        // The four labels are added in the order that both the selection mapping and the listener
        // below rely on: low, middle, middle2, high.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>( this, R.layout.item_spinner_medium );
        spinnerAdapter.add( getString( R.string.low_quality ) );
        spinnerAdapter.add( getString( R.string.middle_quality ) );
        spinnerAdapter.add( getString( R.string.middle2_quality ) );
        spinnerAdapter.add( getString( R.string.high_quality ) );
        spinnerPhotoQuality.setAdapter( spinnerAdapter );

        // Spinner positions 0..3 correspond to stored photo quality values 4, 2, 3, 1
        int oldPos = settingManager.getPhotoQuality();

        // A stored value that matches none of the four constants skips every setSelection, leaving
        // the spinner at position 0.
        if ( oldPos == PreferenceManager.LOW_QUALITY )
            spinnerPhotoQuality.setSelection( 0 );
        else if ( oldPos == PreferenceManager.MIDDLE_QUALITY )
            spinnerPhotoQuality.setSelection( 1 );
        else if ( oldPos == PreferenceManager.MIDDLE_QUALITY2 )
            spinnerPhotoQuality.setSelection( 2 );
        else if ( oldPos == PreferenceManager.HIGH_QUALITY )
            spinnerPhotoQuality.setSelection( 3 );

        // Attached after the initial selection; each choice writes its constant straight to
        // settingManager, without waiting for the Apply button.
        spinnerPhotoQuality.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {

                if (position == 0)
                    settingManager.setPhotoQuality( PreferenceManager.LOW_QUALITY );
                else if  (position == 1)
                    settingManager.setPhotoQuality( PreferenceManager.MIDDLE_QUALITY );
                else if  (position == 2)
                    settingManager.setPhotoQuality( PreferenceManager.MIDDLE_QUALITY2 );
                else if  (position == 3)
                    settingManager.setPhotoQuality( PreferenceManager.HIGH_QUALITY );
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent ) {

            }
        } );
    }

    /**
     * Clears the four component holders, then writes every field back through the managers this
     * instance already holds, stores the selected truck key and the device preferences, and
     * finishes whether or not saving succeeded.
     */
    public void onApply( View view ) {

        try {
            ConsoleSTApplication.clearUseCaseLayerComponent();
            ConsoleSTApplication.clearPresenterLayerComponent();
            ConsoleSTApplication.clearConnectionLayerComponent();
            ConsoleSTApplication.clearViewLayerComponent();

            settingManager.setConnectionAddress( etAddress.getText().toString() );
            settingManager.setConnectionPort( etPort.getText().toString() );
            settingManager.setAppDownloadUrl( etUpdatesServerAddress.getText().toString() );
            settingManager.setVectorMapAddress( etVectorServerAddress.getText().toString() );
            settingManager.setOsmMapTileAddress( etOsmTilesAddress.getText().toString() );
            settingManager.setIsSendGps( cbIsSendGPS.isChecked() );
            settingManager.setIsMapLoadOnline( cbIsMapLoadOnline.isChecked() );
            settingManager.setIsWaybillRequired( cbIsWaybillRequired.isChecked() );
            // A blank or non-numeric delay makes parseInt throw, which skips the writes after it
            // and shows the not-saved toast instead.
            settingManager.setDelayUpdateDataInSeconds( Integer.parseInt( etDelayUpdate.getText().toString() ) );
            settingManager.resetLastUpdateTime();
            // The key is looked up in the adapter by the spinner's current position, so it is
            // whichever entry the user left selected.
            truckManager.setCurrentTruckKey( truckAdapter.getKeyByPosition( spinnerTruck.getSelectedItemPosition() ) );
            mobileInfoManager.saveDevicePreferences();
            showToast( getString( R.string.preferences_saved ) );

        } catch ( Exception e ) {
            showToast( getString( R.string.preferences_not_saved ) );
        }

        finish();
    }

    /**
     * Tapping the label only toggles its checkbox; the value is stored when onApply runs.
     */
    protected void onClickTextViewOnlineMap() {
        cbIsMapLoadOnline.setChecked( !cbIsMapLoadOnline.isChecked() );
    }

    protected void onClickTextViewIsSendGps() {
        cbIsSendGPS.setChecked( !cbIsSendGPS.isChecked() );
    }

    protected void onClickSettingMapText() {
        onClickMapSettingButton();
    }

    protected void onClickMapSettingButton() {
        Intent activity = new Intent( this, MapDownloadDataActivity_.class );
        startActivity( activity );
    }

    protected void onClickSettingAppUpdateText() {
        onClickUpdateButton();
    }

    /**
     * Uses the stored download URL, not the text currently in the edit field; the downloading
     * dialog stays up until a download-finished or download-error broadcast hides it.
     */
    protected void onClickUpdateButton() {
        String url = settingManager.getAppDownloadUrl();
        UpdateApplicationService_.intent( this ).startUpdate( url ).start();
        progressDialogWindow.updateProgressDialog( ProgressDialogWindow.ProgressCommand.DOWNLOADING );
    }

    /**
     * The progress bar shown here is hidden again by updateTruckSpinner once the forced reload
     * completes.
     */
    protected void onClickUpdateTruckList() {
        showProgressBar(true);
        updateTruckSpinner( true, true );
    }

    protected void onDownloadApp() {
        progressDialogWindow.updateProgressDialog( ProgressDialogWindow.ProgressCommand.HIDE );
    }

    protected void onErrorDownload() {
        progressDialogWindow.updateProgressDialog( ProgressDialogWindow.ProgressCommand.HIDE );
    }

    /**
     * With isForceDownload the dictionary is reloaded first, the filter is re-enabled or disabled
     * from the new count, and a done toast is shown; every path that does not throw then hides the
     * dialog and rebuilds the spinner from the dictionary.
     */
    protected void updateTruckSpinner( boolean isForceDownload, boolean isSelectFirst ) {

        try {
            if ( isForceDownload ) {
                // The filter text is sent only when the spinner is not at position 0; at position
                // 0 an empty string is passed instead.
                String number = spinnerTruck.getSelectedItemPosition() == 0 ? "" : truckNumberFilter.getText().toString();

                truckManager.initTrucksDictionary( number );
                changeTruckFilterNumberState( isAnyTruckRestoredOnDevice() );
                showProgressBar( false );
                showToast( getString( R.string.settings_trucks_updated ) );
            }

            progressDialogWindow.updateProgressDialog( ProgressDialogWindow.ProgressCommand.HIDE );
            updateTruckList( truckManager.getTrucksDictionary(), isSelectFirst );

        } catch ( Exception e ) {
            // The exception message is both shown to the user and written to the log helper at
            // level 2 with a fixed description.
            showToast( e.getMessage() );
            LogHelper.getInstance().addLog(this, LogHelper.createNewLog( 2, e.getMessage(), "Ошибка при обновлении спиннера траков" ) );
        }
    }

    /**
     * The current truck's key selects its entry when found (-1 means absent). With isSelectFirst
     * and more than one entry, position 1 overrides that choice: three entries with the current
     * truck at 2 end at 1.
     */
    protected void updateTruckList( Map<String,String> vectorTruck, boolean isSelectFirst ) {
        truckAdapter = new SpinnerKeyValueAdapter( this, android.R.layout.simple_spinner_item, vectorTruck );
        truckAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        spinnerTruck.setAdapter( truckAdapter );

        String curTruckKey = truckManager.getCurrentTruck().getKey();
        int pos = truckAdapter.getPositionByKey( curTruckKey );

        if (pos != -1) spinnerTruck.setSelection( pos );
        if ( isSelectFirst && truckAdapter.getCount() > 1 ) {
            spinnerTruck.setSelection( 1 );
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space while hidden, so the row does not
     * shift.
     */
    protected void showProgressBar( boolean isShow ) {
        if (isShow)
            pbTruckUpdate.setVisibility( View.VISIBLE );
        else
            pbTruckUpdate.setVisibility( View.INVISIBLE );
    }

    protected void changeTruckFilterNumberState( boolean isEnabled ) {
        truckNumberFilter.setEnabled( isEnabled );
    }

    /**
     * Picks one of six styles from night mode and font size; a stored font size matching no branch
     * sets no theme here at all.
     */
    private void applyTheme() {
        if ( isNightModeActive() ) {

            if ( isLargeFontSizeActive() ) {
                setTheme( R.style.TraskoTheme_Base_Dark_TextLarge );
            }
            else if ( isMediumFontSizeActive() ) {
                setTheme( R.style.TraskoTheme_Base_Dark_TextMedium );
            }
            else if ( isSmallFontSizeActive() ) {
                setTheme( R.style.TraskoTheme_Base_Dark_TextSmall );
            }

        }
        else {
            if ( isLargeFontSizeActive() ) {
                setTheme( R.style.TraskoTheme_Base_Light_TextLarge );
            }
            else if ( isMediumFontSizeActive() ) {
                setTheme( R.style.TraskoTheme_Base_Light_TextMedium );
            }
            else if ( isSmallFontSizeActive() ) {
                setTheme( R.style.TraskoTheme_Base_Light_TextSmall );
            }
        }
    }

    private boolean isAnyTruckRestoredOnDevice() {
        // Used to decide whether the truck number filter is enabled.
        return truckManager.getTrucksDictionary().size() > 0;
    }

    /**
     * A missing key yields an empty string, so night mode is off unless the stored value equals
     * "true", ignoring case.
     */
    private boolean isNightModeActive() {
        SharedPreferences sharedPref = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String strNightModeOn = sharedPref.getString( "IS_NIGHT_MODE_TURNED_ON", "" );
        return strNightModeOn.equalsIgnoreCase( "true" );
    }

    private boolean isLargeFontSizeActive() {
        SharedPreferences sharedPref = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String strNightModeOn = sharedPref.getString( "APPLICATION_FONT_SIZE", "" );
        return strNightModeOn.equalsIgnoreCase( "APPLICATION_LARGE_FONT" );
    }

    // Medium font is also the default when no font size is stored
    private boolean isMediumFontSizeActive() {
        SharedPreferences sharedPref = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String strNightModeOn = sharedPref.getString( "APPLICATION_FONT_SIZE", "" );
        return  strNightModeOn.equalsIgnoreCase( "APPLICATION_MEDIUM_FONT" ) ||
                strNightModeOn.isEmpty();
    }

    private boolean isSmallFontSizeActive() {
        SharedPreferences sharedPref = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String strNightModeOn = sharedPref.getString( "APPLICATION_FONT_SIZE", "" );
        return strNightModeOn.equalsIgnoreCase( "APPLICATION_SMALL_FONT" );
    }

}
