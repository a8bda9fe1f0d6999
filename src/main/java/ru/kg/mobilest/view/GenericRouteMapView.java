/*
 * Map host whose constructor switches the built view class to RouteMapView, so its maps are route
 * maps.
 */
package ru.kg.mobilest.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.kg.mapmodule.view.maps.RouteMapView;

public class GenericRouteMapView extends GenericMapView {
    public GenericRouteMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        classMapView = RouteMapView.class;
    }
}
