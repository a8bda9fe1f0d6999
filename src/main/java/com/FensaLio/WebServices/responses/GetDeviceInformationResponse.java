package com.FensaLio.WebServices.responses;

/**
 * response is the text the service returns, the device preferences XML. It is null until set, so
 * getResponse can return null.
 */
public class GetDeviceInformationResponse extends BaseResponse {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
