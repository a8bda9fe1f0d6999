package com.FensaLio.WebServices.responses;

import com.FensaLio.WebServices.ShippingDataService.Route;

/**
 * route is null until set, so getRoute can return null.
 */
public class GetRouteResponse extends BaseResponse {

    private Route route;

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }
}
