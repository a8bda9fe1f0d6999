/*
 * Hosts one osmdroid map view inside a FrameLayout and rebuilds or retunes it when the tile source
 * changes. The constructor loads osmdroid's configuration from the app's private "osmdroid"
 * preferences and sets the user agent. Subclasses then set classMapView to choose which
 * BaseMapView subclass gets built. chooseMapView is the entry point. On the first call there is no
 * view yet, so changeMapProvider creates one by reflection through setTileProvider. Later calls
 * only switch the tile source on the existing view, which is kept in mMapView and returned.
 */
package ru.kg.mobilest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import ru.kg.mapmodule.tileproviders.gis.BaseTileSource;
import ru.kg.mapmodule.view.maps.BaseMapView;

public class GenericMapView extends FrameLayout {
    private final Context context;
    /**
     * The class built by reflection in setTileProvider; it must declare a (Context,
     * MapTileProviderBase) constructor that can be called from here.
     */
    protected Class<? extends BaseMapView> classMapView;
    protected BaseMapView mMapView;

    public GenericMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        classMapView = BaseMapView.class;
        // osmdroid's folders: its base path and tile cache, in writable storage.
        Configuration.getInstance().load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE));
        Configuration.getInstance().setUserAgentValue("ru.kg.mobilest");
    }

    public MapView chooseMapView(ITileSource tileSource, Boolean isUsingDataConnection) {
        // A BaseTileSource takes the current main geopoint and hide-unused-area setting from the
        // existing view; on the first call there is no view, so this is skipped.
        if (mMapView != null && tileSource instanceof BaseTileSource) {
            ((BaseTileSource)tileSource).setCurrentGeoPoint(mMapView.getMainGeopoint());
            ((BaseTileSource)tileSource).setHideUnUsedArea(mMapView.getHideUnUsedAreaMap());
        }
        changeMapProvider(tileSource);
        // Runs after changeMapProvider so that on the first call the view exists; the caller's
        // flag overrides whatever value was carried over.
        mMapView.setUseDataConnection(isUsingDataConnection);
        return mMapView;
    }

    private void changeMapProvider(ITileSource tileSource) {
        if (mMapView != null) {
            mMapView.setUseDataConnection(mMapView.useDataConnection());
            mMapView.setTileSource(tileSource);
        } else {
            // With no view yet, a basic tile provider over the application context is built and
            // handed on to create the first view.
            setTileProvider(new MapTileProviderBasic( context.getApplicationContext(), tileSource));
        }
    }

    private void setTileProvider(MapTileProviderBase tileProvider) {
        if (mMapView != null) {
            // The old view leaves the layout first but stays in mMapView, because its state is
            // read again below.
            removeView(mMapView);
        }
        BaseMapView newMapView = null;
        try {
            newMapView = classMapView.getDeclaredConstructor(Context.class, MapTileProviderBase.class).newInstance(getContext(), tileProvider);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // carry the state of the old view over to the new one
        if (mMapView != null) {
            // Zoom, center, orientation, the data-connection flag and each overlay object are
            // copied; the old overlay list is not emptied, so both views hold the same overlay
            // instances.
            IMapController mapController = newMapView.getController();
            mapController.setZoom(this.mMapView.getZoomLevel());
            mapController.setCenter(this.mMapView.getMapCenter());
            newMapView.setBuiltInZoomControls(true);
            newMapView.setMultiTouchControls(true);
            newMapView.setUseDataConnection(this.mMapView.useDataConnection());
            newMapView.setMapOrientation(this.mMapView.getMapOrientation());
            for (Overlay overlay : this.mMapView.getOverlays()) {
                newMapView.getOverlays().add(overlay);
            }
        }
        mMapView = newMapView;
        addView(mMapView);
    }


}
