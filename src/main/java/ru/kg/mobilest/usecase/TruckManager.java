/*
 * Manages the truck list and the selected truck. initTrucksDictionary fetches a name-filtered
 * truck dictionary through truckConnector, stores it in contentProvider and logs the outcome.
 * getCurrentTruck joins the stored truck key from preferences with that dictionary to build a
 * Truck holding the key and its name. Dependencies are injected in the constructor, so no method
 * works before it returns.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;

import com.FensaLio.WebServices.ShippingDataService.VectorTruck;

import java.util.Map;

import javax.inject.Inject;

import ru.kg.mobilest.connection.ITruckConnector;
import ru.kg.mobilest.helpers.LogHelper;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.Truck;

public class TruckManager extends BaseManager implements ITruckManager
{
	@Inject protected ContentProvider contentProvider;
	@Inject protected ITruckConnector truckConnector;
	@Inject protected IPreferenceManager preferenceManager;
	
	public TruckManager(Context context)
	{
		super(context);
		useCaseLayerComponent.inject(this);
	}

	@Override
	public Boolean initTrucksDictionary(String truckNameFilter)
	{
		Boolean successfulResult;
		try
		{
			// The reply is stored even when it is null, but only a non-null reply yields true. Any
			// exception is logged with its message and yields false instead of propagating.
			VectorTruck vectorTruck = truckConnector.updateTruckDictionary(truckNameFilter);
			updateTruckDictionary(vectorTruck);
			LogHelper.getInstance().addLog(context, LogHelper.createNewLog(0, "success", "TruckManager - initTrucksDictionary."));
			successfulResult = vectorTruck != null ? true : false;
		}
		catch (Exception e)
		{
			LogHelper.getInstance().addLog(context, LogHelper.createNewLog(2, e.getMessage(), "TruckManager - initTrucksDictionary."));
			successfulResult = false;
		}
		return successfulResult;
	}

	@Override
	public void updateTruckDictionary(VectorTruck vectorTruck)
	{
		contentProvider.updateTruckDictionary(vectorTruck);
	}

	@Override
	public Map<String, String> getTrucksDictionary()
	{
		return contentProvider.getDictionary().getTrucks();
	}

	@Override
	public Truck getCurrentTruck()
	{
		String currentTruckKey = preferenceManager.getSharedPreference("current_truck_key");
		Map<String, String> trucks = getTrucksDictionary();
		String currentTruckName = "";

		// The name stays "" when the dictionary is null or empty. Otherwise it is the map lookup,
		// which gives null if the stored key is absent.
		if (trucks != null && trucks.size() > 0)
			currentTruckName = trucks.get(currentTruckKey);

		return new Truck(currentTruckKey, currentTruckName);
	}

	@Override
	public void setCurrentTruckKey(String truckKey)
	{
		// OrderManager's sync reads this key before and after its network call and drops the reply
		// if the key changed in between.
		preferenceManager.setSharedPreference("current_truck_key", truckKey);
	}
}
