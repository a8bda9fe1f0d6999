/*
 * Wraps the AllMessages fetched for a driver, beside the inherited connection-lost and error
 * flags. The messages field stays null until it is set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.AllMessages;

public class GetMessagesByDriverResponse extends BaseResponse {

    private AllMessages messages;

    public AllMessages getMessages() {
        return messages;
    }

    public void setMessages(AllMessages messages) {
        this.messages = messages;
    }

}
