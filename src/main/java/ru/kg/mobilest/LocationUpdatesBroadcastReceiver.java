/*
 * Receives location broadcasts and stores each fix through the injected ContentProvider as time,
 * latitude and longitude. Dependencies are injected on the first onReceive of each instance from
 * the application's use-case component.
 */
package ru.kg.mobilest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import javax.inject.Inject;

import ru.kg.mobilest.dependencies.layers.UseCaseLayerComponent;
import ru.kg.mobilest.model.ContentProvider;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "LUBroadcastReceiver";

    @Inject
    protected ContentProvider contentProvider;

    protected UseCaseLayerComponent useCaseLayerComponent;

    /**
     * Broadcasts are handled only if their action equals this string exactly.
     */
    public static final String ACTION_PROCESS_UPDATES =
            "ru.kg.mobilest.action.PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cached component doubles as an injected flag, so inject runs once per instance.
        if (useCaseLayerComponent == null) {
            useCaseLayerComponent = ConsoleSTApplication.getUseCaseLayerComponent();
            useCaseLayerComponent.inject(this);
        }
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action) && intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
                Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
                if (location != null) {
                    // Location.getTime is milliseconds since the epoch in UTC.
                    contentProvider.addGpsData(location.getTime(), location.getLatitude(), location.getLongitude());
                }
            }
        }
    }
}
