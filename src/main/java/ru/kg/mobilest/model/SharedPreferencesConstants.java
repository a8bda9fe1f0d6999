/*
 * Defines public string constants that serve as key names, grouped by topic: connection, shift,
 * trailer, two driver slots, photo limits, application settings and map tiles. The class has no
 * behavior, and code refers to the constants, so the string values are what actually identify each
 * entry. Changing a value means reads and writes go to a different key than before.
 */
package ru.kg.mobilest.model;

public class SharedPreferencesConstants {
	public static final String IS_SEND_GPS = "isSendGpsData";
	public static final String IS_LOGIN = "isLogin";
	public static final String IS_NEW_PLAN = "isNewPlan";
	public static final String LAST_UPDATED_ORDER_PLAN = "lastUpdatedOrderPlan";
	public static final String CATEGORY_OF_THE_LAST_RECEIVED_MESSAGE = "categoryOfTheLastReceivedMessage";
	/**
	 * The value is spelled "adress" as it stands, so any code matching this key must use the
	 * constant rather than a retyped literal, or it will look up a different key.
	 */
	public static final String ADDRESS = "adress";
	public static final String PORT = "port";
	public static final String SHIFT_KEY = "shift_key";
	public static final String SHIFT_STARTTIME = "shift_starttime";
	public static final String SHIFT_FINISHTIME = "shift_finishtime";
	public static final String TRAILER_NUMBER = "trailer_number";
	public static final String TRAILER_KEY = "trailer_key";
	public static final String OPERATION_NOTIFICATION_MAX_DISTANCE = "operation_notification_max_distance";

	/**
	 * Unlike most keys here, this value repeats the constant name in upper case, as do
	 * MAX_WIDTH_PHOTO, MAX_HEIGHT_PHOTO, APPLICATION_FONT_SIZE and DELAY_UPDATE_DATA.
	 */
	public static final String IS_NIGHT_MODE_TURNED_ON = "IS_NIGHT_MODE_TURNED_ON";

	/**
	 * The first driver's name, id, login, password and receiver type values carry no number, while
	 * the second driver's matching keys end in "_2". The two resource keys put the number in the
	 * middle instead.
	 */
	public static final String DRIVER_1_NAME = "driver_name";
	public static final String DRIVER_1_ID = "driver_id";
	public static final String DRIVER_1_LOGIN = "driver_login";
	public static final String DRIVER_1_PASSWORD = "driver_password";
	public static final String DRIVER_1_NAME_RESOURCE = "driver_1_name_resource";
	public static final String DRIVER_1_RESOURCE_KEY = "driver_1_resource_key";
	public static final String DRIVER_1_RECEIVER_TYPE = "driver_receiver_type";

	public static final String DRIVER_2_NAME = "driver_name_2";
	public static final String DRIVER_2_ID = "driver_id_2";
	public static final String DRIVER_2_LOGIN = "driver_login_2";
	public static final String DRIVER_2_PASSWORD = "driver_password_2";
	public static final String DRIVER_2_NAME_RESOURCE = "driver_2_name_resource";
	public static final String DRIVER_2_RESOURCE_KEY = "driver_2_resource_key";
	public static final String DRIVER_2_RECEIVER_TYPE = "driver_receiver_type_2";


	public static final String CURRENT_TRUCK_KEY = "current_truck_key";

	public static final String ADMIN_PASSWORD = "admin_password";
	public static final String MAX_WIDTH_PHOTO = "MAX_WIDTH_PHOTO";
	public static final String MAX_HEIGHT_PHOTO = "MAX_HEIGHT_PHOTO";
	public static final String APP_DOWNLOAD_URL = "application_download_url";
	public static final String APPLICATION_FONT_SIZE = "APPLICATION_FONT_SIZE";
	public static final String IS_SAVING = "is_saving";
	public static final String IS_WAYBILL_REQUIRED = "is_waybill_required";
	public static final String IS_MAX_DISTANCE_LIMIT_EXCEEDED = "is_max_distance_limit_exceeded";
	public static final String DELAY_UPDATE_DATA = "DELAY_UPDATE_DATA";

	public static final String IS_EXIST_NEW_MESSAGE = "is_exist_new_message";

	public static final String IS_MAP_LOAD_ONLINE = "isMapLoadOnline";
	public static final String TILE_PROVIDER_MAP = "tileProviderMap";
	public static final String OSM_TILE_ADDRESS = "osmTilesAddress";
	public static final String VECTOR_MAP_ADDRESS = "vectorMapAddress";
}
