/*
 * Map host whose constructor switches the built view class to RegionSelectMapView, so the maps it
 * creates are region-select views.
 */
package ru.kg.mobilest.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.kg.mapmodule.view.maps.RegionSelectMapView;

public class GenericUploadTilesMapView extends GenericMapView {

    public GenericUploadTilesMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        classMapView = RegionSelectMapView.class;
    }
}
