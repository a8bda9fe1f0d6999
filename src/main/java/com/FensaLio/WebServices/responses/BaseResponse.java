/*
 * Holds the two flags that each response class shown here inherits: whether the connection was
 * lost and whether an error occurred. Both start false, and subclasses add their own payload or
 * result flag.
 */
package com.FensaLio.WebServices.responses;

public class BaseResponse {

    protected boolean isConnectionLost;
    protected boolean isErrorOccurred;

    public boolean isConnectionLost() {
        return isConnectionLost;
    }

    public void setConnectionLost(boolean isConnectionLost) {
        this.isConnectionLost = isConnectionLost;
    }

    public boolean isErrorOccurred() {
        return isErrorOccurred;
    }

    public void setErrorOccurred(boolean isErrorOccurred) {
        this.isErrorOccurred = isErrorOccurred;
    }
}
