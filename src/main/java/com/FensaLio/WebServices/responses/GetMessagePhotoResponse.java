package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.Photo;

/**
 * photo is null until set, so getPhoto can return null. GetMessageDocumentByKey reuses this
 * response type.
 */
public class GetMessagePhotoResponse extends BaseResponse {

    private Photo photo;

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}
