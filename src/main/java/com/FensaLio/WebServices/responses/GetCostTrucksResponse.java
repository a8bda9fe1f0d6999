/*
 * Wraps an AllCostTrucks result, beside the inherited connection-lost and error flags. The
 * costTrucks field stays null until it is set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.AllCostTrucks;

public class GetCostTrucksResponse extends BaseResponse {

    private AllCostTrucks costTrucks;

    public AllCostTrucks getCostTrucks() {
        return costTrucks;
    }

    public void setCostTrucks(AllCostTrucks costTrucks) {
        this.costTrucks = costTrucks;
    }
}
