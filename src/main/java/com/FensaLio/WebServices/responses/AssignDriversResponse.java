/*
 * Carries the outcome of a driver assignment: a created flag, beside the connection-lost and error
 * flags it inherits.
 */
package com.FensaLio.WebServices.responses;

public class AssignDriversResponse extends BaseResponse {

    private boolean isAssignCreated;

    public boolean isAssignCreated() {
        return isAssignCreated;
    }

    public void setAssignCreated(boolean isAssignCreated) {
        this.isAssignCreated = isAssignCreated;
    }
}
