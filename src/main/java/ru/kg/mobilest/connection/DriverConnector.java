/*
 * Turns IDataSender responses into plain results for driver-side callers. Each method makes one
 * client call, records the outcome in the inherited ONLINE flag, then returns the payload, or null
 * or false when the connection was lost or the server reported an error. The client arrives by
 * field injection in the constructor, so an instance is ready for calls as soon as it is built.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllStateOfResources;
import com.FensaLio.WebServices.ShippingDataService.BusinessSessionInitData;
import com.FensaLio.WebServices.ShippingDataService.VectorStateOfResource;
import com.FensaLio.WebServices.responses.DriverSessionResponse;
import com.FensaLio.WebServices.responses.GetDeviceInformationResponse;
import com.FensaLio.WebServices.responses.SaveDeviceInformationResponse;
import com.FensaLio.WebServices.responses.SendErrorReportResponse;
import com.FensaLio.WebServices.responses.UpdateMobileInformationResponse;
import com.FensaLio.WebServices.responses.UpdateStateOfResourceResponse;

import javax.inject.Inject;

/**
 * Wraps the driver session, shift state and device calls. ONLINE is false after a lost connection
 * and true after any server answer, including errors.
 */
public class DriverConnector extends WebOperationService implements IDriverConnector {
    /**
     * Filled by connectionLayerComponent.inject(this); every method dereferences it and the
     * response it returns without a null check.
     */
    @Inject protected IDataSender client;

    public DriverConnector() {
        super();
        connectionLayerComponent.inject(this);
    }

    @Override
    public BusinessSessionInitData initDriver(String login1, String password1, String login2, String password2, boolean isWaybillRequired, String truckKey, boolean isLogin) {
        // InitDriverSession has no slot for isLogin, so it is not sent.
        DriverSessionResponse resp = client.InitDriverSession(login1, password1, login2, password2, isWaybillRequired, truckKey);
        // A lost connection returns before ONLINE is set true, so the flag stays false until a
        // later call gets any answer.
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        // An error and a lost connection both yield null; only ONLINE, already true here, tells
        // them apart.
        if (resp.isErrorOccurred())
            return null;

        return resp.getDriverSession();
    }

    @Override
    public boolean sendErrorReport(String truckKey, byte[] report) {
        SendErrorReportResponse resp = client.sendErrorReport(truckKey, report);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        // Both flags must agree: an answer with no error but isReportSent false still gives false.
        return !resp.isErrorOccurred() && resp.isReportSent();
    }

    @Override
    public AllStateOfResources updateStateOfResource(VectorStateOfResource states) {
        UpdateStateOfResourceResponse resp = client.updateStateOfResource(states);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        // The resource states the server answers with are passed through as AllStateOfResources.
        return resp.getStateOfResource();
    }

    @Override
    public boolean updateMobileInformation(String deviceId, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        UpdateMobileInformationResponse resp = client.updateMobileInformation(deviceId, mobileInfo, driver1Key, driver2Key, truckKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        // There is no second flag here, so any answer without an error counts as success.
        return !resp.isErrorOccurred();
    }

    @Override
    public String getDeviceInfo(String deviceId, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        // The answer is "success", "fail" or the server's preferences XML; null means no answer.
        GetDeviceInformationResponse resp = client.getDeviceInformation(deviceId, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        // The answer text is returned unchanged, so callers compare it themselves.
        return resp.getResponse();
    }

    @Override
    public boolean saveDeviceInfo(String deviceId, String preferencesXML, String mobileInfo, String driver1Key, String driver2Key, String truckKey) {
        SaveDeviceInformationResponse resp = client.saveDeviceInformation(deviceId, preferencesXML, mobileInfo, driver1Key, driver2Key, truckKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        // Same rule as sendErrorReport: success needs both no error and isInformationSaved.
        return !resp.isErrorOccurred() && resp.isInformationSaved();
    }
}
