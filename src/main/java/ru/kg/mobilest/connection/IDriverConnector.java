/*
 * Driver-side server calls; DriverConnector implements them and returns null or false for both a
 * lost connection and a server error.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllStateOfResources;
import com.FensaLio.WebServices.ShippingDataService.BusinessSessionInitData;
import com.FensaLio.WebServices.ShippingDataService.VectorStateOfResource;

public interface IDriverConnector {

    BusinessSessionInitData initDriver(String login1, String password1, String login2, String password2, boolean isWaybillRequired, String truckKey, boolean isLogin);

    boolean sendErrorReport(String truckKey, byte[] report);

    AllStateOfResources updateStateOfResource(VectorStateOfResource states);

    /**
     * Unlike the two device calls below, it takes no preferencesXML.
     */
    boolean updateMobileInformation(String deviceId, String mobileInfo, String driver1Key, String driver2Key, String truckKey);

    /**
     * Returns the server's text rather than a boolean like saveDeviceInfo, so callers inspect it
     * themselves.
     */
    String getDeviceInfo(String deviceId, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey);

    /**
     * Takes the same six parameters, in the same order, as getDeviceInfo.
     */
    boolean saveDeviceInfo(String deviceId, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey);
}
