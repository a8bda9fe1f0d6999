/*
 * Wraps the BusinessSessionInitData for a driver session, beside the inherited connection-lost and
 * error flags. The driverSession field stays null until it is set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.BusinessSessionInitData;

public class DriverSessionResponse extends BaseResponse {

    private BusinessSessionInitData driverSession;

    public BusinessSessionInitData getDriverSession() {
        return driverSession;
    }

    public void setDriverSession(BusinessSessionInitData driverSession) {
        this.driverSession = driverSession;
    }
}
