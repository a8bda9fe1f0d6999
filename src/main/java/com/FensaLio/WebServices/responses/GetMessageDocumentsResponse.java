/*
 * Wraps the VectorPhoto of documents for a message, beside the inherited connection-lost and error
 * flags. The documents field stays null until set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.VectorPhoto;

public class GetMessageDocumentsResponse extends BaseResponse {

    private VectorPhoto documents;

    public VectorPhoto getDocuments() {
        return documents;
    }

    public void setDocuments(VectorPhoto documents) {
        this.documents = documents;
    }
}
