/*
 * Carries a created flag plus the inherited connection-lost and error flags. Its setter is named
 * setIsCreated.
 */
package com.FensaLio.WebServices.responses;

public class CreateResponse extends BaseResponse {

    private boolean isCreated;

    public boolean isCreated() {
        return isCreated;
    }

    public void setIsCreated(boolean isCreated) {
        this.isCreated = isCreated;
    }
}
