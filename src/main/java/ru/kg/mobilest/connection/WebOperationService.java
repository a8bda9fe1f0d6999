package ru.kg.mobilest.connection;

import android.os.StrictMode;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.dependencies.layers.ConnectionLayerComponent;

/**
 * this class contains main method for working with web service like init certeficates and service layer
 */
public class WebOperationService {
    // static flag if we are online
    public static boolean ONLINE = false;
    protected ConnectionLayerComponent connectionLayerComponent;

    public WebOperationService(){
        doTrustToCertificates();
        init();
    }

    private void init() {
        this.connectionLayerComponent = ConsoleSTApplication.getConnectionLayerComponent();
    }

    /**
     * this method used to initialization
     */
    public void doTrustToCertificates() {

        // permitAll lifts every StrictMode thread check for the calling thread only, so network
        // calls made on it are not rejected.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }


}
