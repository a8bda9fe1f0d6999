/*
 * Converts an app Operation and its LocationInfo into the web-service OnePointOperation object.
 * The private overload builds the nested location info, organization and destination objects and
 * copies ids, dates, comment and coordinates into them. The public overload calls it first and
 * then, only for operations whose type matches AppConstants.STAY_ID, adds the stop detail, the
 * next operation id and a number.
 */
package ru.kg.mobilest.helpers;

import android.util.Log;

import com.FensaLio.WebServices.ShippingDataService.Destination;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.OnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.Organization;
import com.FensaLio.WebServices.ShippingDataService.VectorByte;

import ru.kg.mobilest.model.objects.LocationInfo;
import ru.kg.mobilest.model.objects.Operation;

public class SoapTransferHelper
{
    /**
     * Создание точки выполнения операции для передачи соап-сервису
     */
    private static OnePointOperation createOnePointOperation(Operation operation, LocationInfo location_info)
    {
        // Each nested object is created before its fields are set, because every level of x starts
        // as a fresh instance.
        OnePointOperation x = new OnePointOperation();
        x.locationInfo = new com.FensaLio.WebServices.ShippingDataService.LocationInfo();
        x.locationInfo.destination = new Destination();
        x.locationInfo.destination.latLng = new LatLng();
        // The destination id comes from location_info, but the destination name is taken from
        // operation further down.
        x.locationInfo.destination.id = location_info.getDestination_id();

        x.locationInfo.organization = new Organization();
        x.locationInfo.organization.id = location_info.getOrganization_id();
        x.locationInfo.organization.name = location_info.getOrganization_name();

        x.id = operation.getMainId();
        x.order = operation.getOrderId();
        x.operationType = operation.getType();

        x.locationInfo.destination.name = operation.getDestination();

        x.requiredStartDate = operation.getStartTime();
        x.requiredFinishDate = operation.getEndTime();
        x.realArrivalDate = operation.getRealArrivalDate();
        // The scheduled start repeats the operation's start time, the same value sent as
        // requiredStartDate.
        x.scheduledStartDate = operation.getStartTime();
        x.realStartDate = operation.getRealStart();
        x.realFinishDate = operation.getRealEnd();

        x.comment = operation.getComment();
        x.clientTimeStamp = operation.getClientTimeStamp();

        // If a coordinate string does not parse (for example "abc", or null, which makes
        // parseDouble throw), the error is only logged and the object is still returned. If
        // latitude parses but longitude fails, latitude is already set.
        try
        {
            x.locationInfo.destination.latLng.latitude = Double.parseDouble(operation.getLatitude());
            x.locationInfo.destination.latLng.longitude = Double.parseDouble(operation.getLongitude());
        } catch (Exception e)
        {
            Log.e("SoapTransferHelper", "latln not double: " + e.getMessage());
        }
        // The time stamp is always a new VectorByte instance and is not taken from operation.
        x.timeStamp = new VectorByte();


        return x;
    }

    /**
     * Создание точки операции для отправки соап-сервису
     */
    public static OnePointOperation createOnePointOperation(Operation operation, LocationInfo location_info, String error)
    {
        OnePointOperation x = createOnePointOperation(operation, location_info);

        // The type is compared ignoring case and must be non-null. Other operation types are
        // returned without these extra fields.
        if (operation.getType().equalsIgnoreCase(AppConstants.STAY_ID))
        {
            // An empty stop detail is sent as null, not as "".
            x.stopOperationDetail = operation.getStopOperationDetail() == null || operation.getStopOperationDetail().length() == 0 ? null : operation.getStopOperationDetail();
            x.nextOperationId = operation.getNextOperation();
            // The number field is what Utils.sortOperationsByNumber orders by.
            x.number = 1;

        }
        return x;
    }
}
