/*
 * Wraps a single WaybillScan document, beside the inherited connection-lost and error flags. The
 * document field stays null until it is set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.WaybillScan;

public class GetWaybillScanResponse extends BaseResponse {

    private WaybillScan document;

    public WaybillScan getDocument() {
        return document;
    }

    public void setDocument(WaybillScan document) {
        this.document = document;
    }
}
