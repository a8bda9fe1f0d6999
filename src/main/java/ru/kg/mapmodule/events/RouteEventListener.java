/*
 * Callback that receives a new RouteInfo for a route change.
 */
package ru.kg.mapmodule.events;

import ru.kg.mapmodule.bo.RouteInfo;

public interface RouteEventListener {
	public void changeRoute(RouteInfo infoRoute);
}
