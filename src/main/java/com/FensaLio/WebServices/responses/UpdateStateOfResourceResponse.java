/*
 * Wraps the AllStateOfResources returned from a resource state update, beside the inherited
 * connection-lost and error flags. The stateOfResource field stays null until it is set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.AllStateOfResources;

public class UpdateStateOfResourceResponse extends BaseResponse {
    private AllStateOfResources stateOfResource;

    public AllStateOfResources getStateOfResource() {
        return stateOfResource;
    }

    public void setStateOfResource(AllStateOfResources stateOfResource) {
        this.stateOfResource = stateOfResource;
    }
}
