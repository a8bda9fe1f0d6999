/*
 * Lets the user fetch map data and clear cached tiles. A download takes one of three routes:
 * region tiles through the current cache manager, a zipped tile bundle, or a vector archive
 * through DownloadService_. Broadcast handlers then close the progress dialog, start UnZipService_
 * for a recognised archive name and reopen the dialog for extraction. setCurrentTileProvider keeps
 * mapView and currentCacheManager pointing at the same provider, and the click handlers read both.
 * initialize needs injection done and views bound before it runs, because it touches
 * settingManager's users and the bound views.
 */
package ru.kg.mobilest.view.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.FileUtils;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.views.MapView;

import ru.kg.mapmodule.events.MapDownloadProgressListener;
import ru.kg.mapmodule.services.MapCacheManager;
import ru.kg.mapmodule.view.maps.RegionSelectMapView;
import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.R;
import ru.kg.mobilest.factory.GISMapDataFactory;
import ru.kg.mobilest.factory.IMapDataFactoryBase;
import ru.kg.mobilest.factory.OSMMapDataFactory;
import ru.kg.mobilest.services.DownloadService_;
import ru.kg.mobilest.services.UnZipService_;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.GenericMapView;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;
import ru.kg.viewcomponents.modal.AlertDialogListener;
import ru.kg.viewcomponents.modal.AlertDialogWindow;
import ru.kg.viewcomponents.modal.AlertListWindow;

public class MapDownloadDataActivity extends BaseActivity {
    @Inject
    protected ISettingManager settingManager;
    /**
     * One dialog is shared by downloading, extracting and deleting, so each openProgress reuses it
     * with a new title and each closeProgress hides it.
     */
    private ProgressDialogWindow progressDownloadWindow;
    private AlertDialogWindow alertDialogDelete;
    /**
     * Shows cache-manager progress in textViewPercent; a value of 42 becomes "42%", and -1 clears
     * the label.
     */
    private class ListenerDownloadProgress implements MapDownloadProgressListener {
        @Override
        public void onUpdateProgress(int progress) {
            if (progress == -1) {
                textViewPercent.setText("");
            } else {
                String string = Integer.toString(progress);
                textViewPercent.setText(string + "%");

            }
        }
    }
    /**
     * Picks the provider whose position in the choice list matches the tapped row; positions
     * outside the list are ignored.
     */
    private class ListenerWindowChoiseTileProvider implements AlertDialogListener {

        @Override
        public void onClickItem(int position) {
            // The list entries are built from mapListFactory in the same order
            if (position >= 0 && position < mapListFactory.size()) {
                setCurrentTileProvider(mapListFactory.get(position));
            }
        }

        @Override
        public void onClickNo() {

        }

        @Override
        public void onClickYes() {

        }

        @Override
        public void onClosed() {

        }
    }
    /**
     * The factories build a new cache manager on every call, so the manager a download runs on
     * gets its listener in setCurrentTileProvider.
     */
    private void initializeTileProviders(MapCacheManager gisCacheManager, MapCacheManager osmCacheManager) {
        gisCacheManager.addListener(new ListenerDownloadProgress());
        osmCacheManager.addListener(new ListenerDownloadProgress());
    }
    /**
     * Replaced every time a provider is chosen; onClickDownloadTiles checks its current type to
     * decide how to download.
     */
    private MapView mapView;
    private IMapDataFactoryBase osmFactory;
    private IMapDataFactoryBase gisFactory;
    /**
     * The manager that region downloads go through, set only in setCurrentTileProvider.
     */
    private MapCacheManager currentCacheManager;

    /**
     * Factories are built in the constructor, so osmFactory and gisFactory exist before initialize
     * reads them.
     */
    public MapDownloadDataActivity() {
        initializeMapFactory();
    }
    /**
     * List order fixes the choice dialog's rows: position 0 is OSM and position 1 is GIS.
     */
    private void initializeMapFactory(){
        osmFactory = new OSMMapDataFactory(this);
        gisFactory = new GISMapDataFactory(this);
        mapListFactory = new ArrayList<>();
        mapListFactory.add(osmFactory);
        mapListFactory.add(gisFactory);
    }
    /**
     * Injection comes first so settingManager is set before any click handler can read it.
     */
    protected void initialize(){
        ConsoleSTApplication.getViewLayerComponent().inject(this);

        progressDownloadWindow = ProgressDialogWindow_.getInstance_(this);
        // Not cancelable, so the dialog only goes away through closeProgress.
        progressDownloadWindow.setCancelable(false);
        alertDialogDelete = new AlertDialogWindow(this);
        alertDialogDelete.setMessage(getString(R.string.delete_cached_tiles) + "?");

        // Confirming deletes two fixed tile folders under external storage, one after the other.
        // The progress dialog is opened once, but each background deletion closes it and shows its
        // own toast.
        alertDialogDelete.addListener(new AlertDialogListener() {
            @Override
            public void onClickYes() {
                String clearMapnikPath = Environment.getExternalStorageDirectory() + File.separator +
                        "osmdroid/tiles/Mapnik";

                File clearMapnikDir = new File(clearMapnikPath);

                String clearMapquestPath = Environment.getExternalStorageDirectory() + File.separator +
                        "osmdroid/tiles/MapquestOSM";

                File clearMapquestDir = new File(clearMapquestPath);
                openProgress(getString(R.string.delete));
                clearTileDirectory(clearMapnikDir);
                clearTileDirectory(clearMapquestDir);
            }

            @Override
            public void onClickNo() {

            }

            @Override
            public void onClickItem(int position) {

            }

            @Override
            public void onClosed() {

            }
        });

        // Shows the OSM source first; setCurrentTileProvider(osmFactory) below picks the map view
        // again and also sets the manager and the button label.
        mapView = genericMap.chooseMapView(osmFactory.getTileSource(), true);
        mapView.invalidate();
        textViewPercent.setText("");
        initializeTileProviders(gisFactory.getMapCacheManager(), osmFactory.getMapCacheManager());
        setCurrentTileProvider(osmFactory);


        // Names are added in mapListFactory order, which is the order
        // ListenerWindowChoiseTileProvider relies on to map a row back to a factory.
        List<String> list = new ArrayList<>();
        for (IMapDataFactoryBase mdf : mapListFactory) {
            list.add(mdf.getName());
        }

        alertListWindowChoiseProvider = new AlertListWindow(this, list);
        alertListWindowChoiseProvider.setTitle(getString(R.string.choiseMapProvider));
        alertListWindowChoiseProvider.addListener(new ListenerWindowChoiseTileProvider());
    }
    @ViewById(R.id.generic_map_view_setting)
    protected GenericMapView genericMap;
    @ViewById(R.id.editTextMinZoomMap)
    protected EditText minZoomEditText;
    @ViewById(R.id.editTextMaxZoomMap)
    protected EditText maxZoomEditText;
    @ViewById(R.id.textViewProgressPercent)
    protected TextView textViewPercent;
    @ViewById(R.id.button_choice_provider)
    protected Button buttonChooseProvider;

    private AlertListWindow alertListWindowChoiseProvider;

    private List <IMapDataFactoryBase> mapListFactory;
    @Click(R.id.button_choice_provider)
    protected void onClickChoiseTileProviderButton() {
        alertListWindowChoiseProvider.show();
    }
    /**
     * Acts only on a RegionSelectMapView. With a region drawn, it downloads that bounding box
     * between the two zoom fields, and only when both fields are filled and within the map's
     * limits. For a map allowing 0 to 19, the values 5 and 14 start a download, while 5 and 20 do
     * nothing.
     */
    @Click(R.id.buttonDownloadMapTiles)
    protected void onClickDownloadTiles() {
        if (mapView instanceof RegionSelectMapView) {
            RegionSelectMapView regionMapView = (RegionSelectMapView) mapView;
            if (regionMapView.isBuildRegion()) {
                // Empty fields are caught here, before they reach parseInt.
                if (!minZoomEditText.getText().toString().equals("") && !maxZoomEditText.getText().toString().equals("")) {
                    int minZoom = Integer.parseInt(minZoomEditText.getText().toString());
                    int maxZoom = Integer.parseInt(maxZoomEditText.getText().toString());
                    if (minZoom >= mapView.getMinZoomLevel() && maxZoom <= mapView.getMaxZoomLevel()) {
                        currentCacheManager.downloadAreaAsync(this, regionMapView.getBoundingBoxRegion(), minZoom, maxZoom);
                    }
                }
            } else {
                // With no region drawn, an XYTileSource map fetches the whole tile bundle as a zip
                // into the osmdroid base path. Its name, tile provider plus ".zip", is matched again
                // in onDownloadFileSuccess.
                if (mapView.getTileProvider().getTileSource() instanceof XYTileSource) {
                    DownloadService_.intent(this).DownloadFile(settingManager.getOsmMapTileAddress(),
                            settingManager.getTileProviderMap() + ".zip",
                            Configuration.getInstance().getOsmdroidBasePath().getPath()).start();
                    openProgress(getString(R.string.request_progress_downloading));
                }
            }
        }
    }
    /**
     * The target folder and archive name are the same pair that onDownloadFileSuccess checks
     * before unzipping into that folder.
     */
    @Click(R.id.buttonDownloadVectorMap)
    protected void onClickDownloadVectorMap() {
        DownloadService_.intent(this).DownloadFile(settingManager.getVectorMapAddress(),
                "samara-gh.zip",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/dataMaps/vector/").start();
        openProgress(getString(R.string.request_progress_downloading));
    }
    @Click(R.id.button_clear_tiles)
    protected void onClickClearTiles() {
        alertDialogDelete.show();
    }
    /**
     * Runs off the UI thread through the subclass override; the result toast goes back through
     * closeProgress.
     */
    @Background
    protected void clearTileDirectory(File dir) {
        try {
            // Removes the folder and everything in it.
            FileUtils.deleteDirectory(dir);
            closeProgress(getString(R.string.deleted));
        } catch (IOException e) {
            e.printStackTrace();
            closeProgress(getString(R.string.error_while_deleting_directory));
        }
    }
    /**
     * Hides the shared dialog and shows the outcome as a long toast.
     */
    @UiThread
    protected void closeProgress(String visibleText) {
        progressDownloadWindow.updateProgressDialog(
                ProgressDialogWindow.ProgressCommand.HIDE);
        Toast.makeText(this, visibleText, Toast.LENGTH_LONG).show();
    }
    /**
     * Sets the title before switching the dialog to its executing state.
     */
    @UiThread
    protected void openProgress(String title) {
        progressDownloadWindow.setTitle(title);
        progressDownloadWindow.updateProgressDialog(
                ProgressDialogWindow.ProgressCommand.EXECUTING);
    }
    /**
     * The "action_param" extra holds the downloaded file name, and that name selects the
     * extraction folder. The vector archive unzips into its Downloads folder, while "Gis.zip" and
     * the current tile bundle unzip into the osmdroid base path.
     */
    @Receiver(actions = "download_file_success",
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    protected void onDownloadFileSuccess(Intent intent) {
        // Closes the download dialog before the extraction one opens below.
        closeProgress(getString(R.string.downloaded));
        String file = intent.getStringExtra("action_param");
        if (file.equals("samara-gh.zip")) {
            UnZipService_.intent(this).unzip(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/dataMaps/vector/", "samara-gh.zip").start();
        } else if (file.equals("Gis.zip")) {
            UnZipService_.intent(this).unzip(Configuration.getInstance().getOsmdroidBasePath().getPath(), "Gis.zip").start();
        } else if (file.equals(settingManager.getTileProviderMap() + ".zip")) {
            UnZipService_.intent(this).unzip(Configuration.getInstance().getOsmdroidBasePath().getPath(), settingManager.getTileProviderMap() + ".zip").start();
        }
        // Opened whichever name matched; an unzip success or error broadcast closes it.
        openProgress(getString(R.string.extracting));
    }
    @Receiver(actions = "download_file_error",
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    protected void onDownloadFileError() {
        closeProgress(getString(R.string.map_error_connection));
    }
    @Receiver(actions = "UNZIP_FILE_SUCCESS",
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    protected void onUnZipSuccess() {
        closeProgress(getString(R.string.done) + "!");
    }
    @Receiver(actions = "UNZIP_FILE_ERROR",
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    protected void onUnZipError() {
        closeProgress(getString(R.string.error_while_extracting_files));
    }
    /**
     * Switches the download manager, the button label and the shown map view together. A new
     * progress listener is attached each time, so choosing the same provider again adds another
     * listener to its manager.
     */
    private void setCurrentTileProvider(IMapDataFactoryBase mapDataFactory) {
        currentCacheManager = mapDataFactory.getMapCacheManager();
        currentCacheManager.addListener(new ListenerDownloadProgress());
        buttonChooseProvider.setText(mapDataFactory.getName());
        mapView = genericMap.chooseMapView(mapDataFactory.getTileSource(), true);
    }
}
