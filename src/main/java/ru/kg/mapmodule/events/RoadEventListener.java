/*
 * Callback that receives a new RoadInfo for a road change.
 */
package ru.kg.mapmodule.events;

import ru.kg.mapmodule.bo.RoadInfo;

public interface RoadEventListener {
	public void changeRoad(RoadInfo roadInfo);
}
