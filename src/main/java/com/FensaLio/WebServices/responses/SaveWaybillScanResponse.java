/*
 * Wraps the AllOrdersResult returned when a waybill scan is saved, beside the inherited
 * connection-lost and error flags. The orders field stays null until set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;

public class SaveWaybillScanResponse extends BaseResponse {

    private AllOrdersResult orders;

    public AllOrdersResult getOrders() {
        return orders;
    }

    public void setOrders(AllOrdersResult orders) {
        this.orders = orders;
    }
}
