/*
 * Static constants shared across the app: string keys for download, unzip, notification and
 * parameter names, four GUID strings, four Cyrillic label strings, an all-zero GUID string and a
 * numeric photo size limit. Nothing is computed beyond field initialisation; callers should refer
 * to these fields rather than retype the literals.
 */
package ru.kg.mobilest.helpers;

public class AppConstants {
    /**
     * The key values mix lower snake case and upper case, so a retyped literal with the wrong case
     * would not match the constant.
     */
    public static final String APP_DOWNLOAD_ERROR = "app_download_error";
    public static final String APP_DOWNLOADED_ACTION = "app_downloaded_action";
    public static final String APP_END_CHECK_VERSION = "app_end_check_version";
    public static final String LAST_UPDATE_TIME = "last_update_time_param";
    public static final String DOWNLOAD_FILE_SUCCESS = "download_file_success";
    public static final String DOWNLOAD_FILE_ERROR = "download_file_error";
    public static final String UNZIP_FILE_SUCCESS = "UNZIP_FILE_SUCCESS";
    public static final String UNZIP_FILE_ERROR = "UNZIP_FILE_ERROR";
    public static final String DATA_PARAM = "data_param";
    public static final String DATA_PARAM2 = "data_param2";
    public static final String IS_ERROR_PARAM = "is_error_param";
    public static final String IS_ADMIN_PARAM = "is_admin_param";
    public static final String ACTION_PARAM = "action_param";
    public static final String NOTIFY_STATE_OF_RESOURCE_UPDATED = "notify_state_of_resource_updated";
    public static final String NOTIFY_STATE_OF_RESOURCE_FAILED = "notify_state_of_resource_failed";
    public static final String NOTIFY_ABOUT_CHANGE_PLAN = "NOTIFY_ABOUT_CHANGE_PLAN";
    public static final String NOTIFY_REPORT_SENT = "NOTIFY_REPORT_SENT";
    public static final String NOTIFY_REPORT_FAIL = "NOTIFY_REPORT_FAIL";
    public static final String NOTIFY_ABOUT_NEW_MESSAGE = "NOTIFY_ABOUT_NEW_MESSAGE";
    public static final String NOTIFY_MESSAGE_STATUS_CHANGE = "NOTIFY_MESSAGE_STATUS_CHANGE";
    public static final String NOTIFY_ABOUT_OPERATION_COMPLETED = "NOTIFY_ABOUT_OPERATION_COMPLETED";
    public static final String NOTIFY_AUTHORIZATION_FAIL = "notify_authorization_fail";
    public static final String NOTIFY_LOCATION_CHANGED = "notify_location_changed";
    public static final String NOTIFY_AUTHORIZATION_ERROR = "notify_authorization_error";

    /**
     * These four GUID strings and the four labels below are declared without final, so they are
     * mutable static state visible to the whole process and can be reassigned at runtime.
     */
    public static String MOVEMENT_ID = "0df7b182-3d83-443f-8dc6-46c6c82a94c3";
    public static String STAY_ID = "b202b174-ce0b-424d-82bd-21bbd45e6b44";
    public static String LOAD_ID = "da924ebb-4d65-46ca-a057-910044d4c6ef";
    public static String UNLOAD_ID = "5b58abff-abcd-4635-9d55-379014cb65b7";

    public static String MOVEMENT_NAME = "Транспортировка";
    public static String STAY_NAME = "Стоянка";
    public static String LOAD_NAME = "Погрузка";
    public static String UNLOAD_NAME = "Разгрузка";

    public static final String EMPTY_GUID = "00000000-0000-0000-0000-000000000000";

    /**
     * The product 512*1024 is a compile-time constant equal to 524288.
     */
    public static final int MAX_PHOTO_SIZE = 512*1024;

}
