/*
 * Application that sets up string replacement and the dependency graph. onCreate initialises
 * Restring and ViewPump, then builds the AppComponent and, from it, the PreferencesComponent,
 * storing both in static fields. Static getters build each layer component lazily from those two
 * on first use and cache it. The matching clear methods drop the cache, so the next getter call
 * builds a fresh graph. The getters rely on onCreate having run first, since otherwise the
 * builders receive null components.
 */
package ru.kg.mobilest;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import dev.b3nedikt.restring.Restring;
import dev.b3nedikt.reword.RewordInterceptor;
import dev.b3nedikt.viewpump.ViewPump;

import ru.kg.mobilest.dependencies.components.AppComponent;
import ru.kg.mobilest.dependencies.components.ConnectorComponent;
import ru.kg.mobilest.dependencies.components.DaggerAppComponent;
import ru.kg.mobilest.dependencies.components.DaggerConnectorComponent;
import ru.kg.mobilest.dependencies.components.DaggerDataAccessComponent;
import ru.kg.mobilest.dependencies.components.DaggerObjectManagerComponent;
import ru.kg.mobilest.dependencies.components.DaggerPreferencesComponent;
import ru.kg.mobilest.dependencies.components.DaggerPresenterComponent;
import ru.kg.mobilest.dependencies.components.DataAccessComponent;
import ru.kg.mobilest.dependencies.components.ObjectManagerComponent;
import ru.kg.mobilest.dependencies.components.PreferencesComponent;
import ru.kg.mobilest.dependencies.components.PresenterComponent;
import ru.kg.mobilest.dependencies.layers.ConnectionLayerComponent;
import ru.kg.mobilest.dependencies.layers.DaggerConnectionLayerComponent;
import ru.kg.mobilest.dependencies.layers.DaggerDataAccessLayerComponent;
import ru.kg.mobilest.dependencies.layers.DaggerPresenterLayerComponent;
import ru.kg.mobilest.dependencies.layers.DaggerUseCaseLayerComponent;
import ru.kg.mobilest.dependencies.layers.DaggerViewLayerComponent;
import ru.kg.mobilest.dependencies.layers.DataAccessLayerComponent;
import ru.kg.mobilest.dependencies.layers.PresenterLayerComponent;
import ru.kg.mobilest.dependencies.layers.UseCaseLayerComponent;
import ru.kg.mobilest.dependencies.layers.ViewLayerComponent;
import ru.kg.mobilest.dependencies.modules.AppModule;

public class ConsoleSTApplication extends MultiDexApplication {

    /**
     * Static fields make the graph process-wide: every caller of a getter shares the same cached
     * component until it is cleared.
     */
    private static AppComponent appComponent;
    private static PreferencesComponent preferencesComponent;
    private static UseCaseLayerComponent useCaseLayerComponent;
    private static ConnectionLayerComponent connectionLayerComponent;
    private static DataAccessLayerComponent dataAccessLayerComponent;
    private static ViewLayerComponent viewLayerComponent;
    private static PresenterLayerComponent presenterLayerComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // If either call throws, the error is logged and only Restring.init is repeated, so
        // ViewPump stays uninitialised on that path.
        try {
            Restring.init(this);
            ViewPump.init(RewordInterceptor.INSTANCE);
        } catch (Exception e) {
            Log.e("Restring.init", e.getMessage(), e);
            Restring.init(this);
        }
        // Order matters: buildPreferenceComponent reads the static appComponent, so it must be
        // assigned first.
        appComponent = buildAppComponent();
        preferencesComponent = buildPreferenceComponent();
    }

    /**
     * Only delegates; MultiDexApplication's own attachBaseContext installs the secondary dex
     * files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    protected PreferencesComponent buildPreferenceComponent() {
        return DaggerPreferencesComponent.builder()
                .appComponent(appComponent)
                .build();
    }

    protected AppComponent buildAppComponent() {
        // AppModule is given this application instance.
        return DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    /**
     * The first call builds a new ConnectorComponent and a DataAccessComponent over
     * preferencesComponent and joins them; later calls return the cached instance.
     */
    public static UseCaseLayerComponent getUseCaseLayerComponent() {
        if (useCaseLayerComponent == null) {
            ConnectorComponent connectorComponent = DaggerConnectorComponent.builder().build();
            DataAccessComponent dataAccessComponent = DaggerDataAccessComponent.builder().preferencesComponent(preferencesComponent).build();
            useCaseLayerComponent = DaggerUseCaseLayerComponent.builder()
                    .dataAccessComponent(dataAccessComponent)
                    .connectorComponent(connectorComponent)
                    .build();
        }
        return useCaseLayerComponent;
    }
    /**
     * Only the cache is nulled: objects already holding the old component keep it, and the next
     * getter call builds a separate graph.
     */
    public static void clearUseCaseLayerComponent() {
        useCaseLayerComponent = null;
    }

    /**
     * Built straight from preferencesComponent and cached until cleared.
     */
    public static ConnectionLayerComponent getConnectionLayerComponent() {
        if (connectionLayerComponent == null) {
            connectionLayerComponent = DaggerConnectionLayerComponent.builder().preferencesComponent(preferencesComponent).build();
        }
        return connectionLayerComponent;
    }
    public static void clearConnectionLayerComponent() {
        connectionLayerComponent = null;
    }

    /**
     * Same lazy pattern, over preferencesComponent.
     */
    public static DataAccessLayerComponent getDataAccessLayerComponent() {
        if (dataAccessLayerComponent == null) {
            dataAccessLayerComponent = DaggerDataAccessLayerComponent.builder().preferencesComponent(preferencesComponent).build();
        }
        return dataAccessLayerComponent;
    }
    public static void clearDataAccessLayerComponent() {
        dataAccessLayerComponent = null;
    }

    /**
     * Unlike the other layers, this one depends on appComponent, through an intermediate
     * PresenterComponent.
     */
    public static ViewLayerComponent getViewLayerComponent() {
        if (viewLayerComponent == null) {
            PresenterComponent presenterComponent = DaggerPresenterComponent.builder().appComponent(appComponent).build();
            viewLayerComponent = DaggerViewLayerComponent.builder().presenterComponent(presenterComponent).build();
        }
        return viewLayerComponent;
    }
    /**
     * The next getViewLayerComponent call also creates a new PresenterComponent.
     */
    public static void clearViewLayerComponent() {
        viewLayerComponent = null;
    }

    /**
     * Built over an ObjectManagerComponent that depends on preferencesComponent, and cached until
     * clearPresenterLayerComponent.
     */
    public static PresenterLayerComponent getPresenterLayerComponent() {
        if (presenterLayerComponent == null) {
            ObjectManagerComponent objectManagerComponent = DaggerObjectManagerComponent.builder().preferencesComponent(preferencesComponent).build();
            presenterLayerComponent = DaggerPresenterLayerComponent.builder().objectManagerComponent(objectManagerComponent).build();
        }
        return presenterLayerComponent;
    }
    public static void clearPresenterLayerComponent() {
        presenterLayerComponent = null;
    }

}
