/*
 * Carries a flag saying whether a status message change took effect, beside the inherited
 * connection-lost and error flags.
 */
package com.FensaLio.WebServices.responses;

public class ChangeStatusMessageResponse extends BaseResponse {

    private boolean isStatusChanged;

    public boolean isStatusChanged() {
        return isStatusChanged;
    }

    public void setStatusChanged(boolean isStatusChanged) {
        this.isStatusChanged = isStatusChanged;
    }
}
