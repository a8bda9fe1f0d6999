/*
 * Carries a flag saying whether an error report was sent, beside the inherited connection-lost and
 * error flags.
 */
package com.FensaLio.WebServices.responses;

public class SendErrorReportResponse extends BaseResponse {

    private boolean isReportSent;

    public boolean isReportSent() {
        return isReportSent;
    }

    public void setReportSent(boolean isReportSent) {
        this.isReportSent = isReportSent;
    }
}
