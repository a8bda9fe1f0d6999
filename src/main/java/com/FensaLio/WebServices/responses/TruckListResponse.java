/*
 * Wraps a VectorTruck list, beside the inherited connection-lost and error flags. The truckList
 * field stays null until it is set.
 */
package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.VectorTruck;

public class TruckListResponse extends BaseResponse {

	private VectorTruck truckList;

	public VectorTruck getTruckList() {
		return truckList;
	}

	public void setTruckList(VectorTruck truckList) {
		this.truckList = truckList;
	}

}
