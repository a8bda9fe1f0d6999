/*
 * Carries a flag saying whether device information was saved, beside the inherited connection-lost
 * and error flags. The flag defaults to false.
 */
package com.FensaLio.WebServices.responses;

public class SaveDeviceInformationResponse  extends BaseResponse {

    private boolean isInformationSaved;

    public boolean isInformationSaved() {
        return isInformationSaved;
    }

    public void setInformationSaved(boolean isInformationSaved) {
        this.isInformationSaved = isInformationSaved;
    }
}
