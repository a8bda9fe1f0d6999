/*
 * Carries a flag saying whether a message was sent, beside the inherited connection-lost and error
 * flags.
 */
package com.FensaLio.WebServices.responses;

public class SendMessageResponse extends BaseResponse {

    private boolean isMessageSent;

    public boolean isMessageSent() {
        return isMessageSent;
    }

    public void setMessageSent(boolean isMessageSent) {
        this.isMessageSent = isMessageSent;
    }
}
