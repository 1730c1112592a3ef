/*
 * Holds the shared string keys and int codes the app's classes pass around. These are keys for
 * values in the Preferences store, keys for arguments and JSON fields, permission flag names, and
 * request and notification ids. Classes such as SessionManager find the same stored value only
 * because they use these same strings, so changing a value orphans whatever was already saved
 * under the old one. Most members are final compile-time constants; a few are plain static fields.
 */
package com.dalrilix.kedaimaster.utils;

public class Constants {

    /**
     * Not final, so any code can reassign it at run time and it cannot serve as a switch case
     * label; the same holds for the ARGS_ and ABSENT_ fields below.
     */
    public static String VOLLEY_TAG = "VOLLEY_REQUEST";
    private static final String PREFER_NAME = "Aplikasi Tracking Polisi";
    public static final String USER_FULL_NAME = "fullname";
    /**
     * SessionManager writes this key only when the logged-in user's email is non-empty.
     */
    public static final String USER_EMAIL = "email";
    public static final String USER_PHONE = "phone";
    /**
     * Key under which SessionManager stores the user's id at login; QR_ID holds the same "id"
     * string, so in any one map or store both name the same entry.
     */
    public static final String USER_ID = "id";
    public final static String USER_FCM_REG_ID = "fcmRegId";
    public static final String USER_POB = "pob";
    public static final String USER_DOB = "dob";
    public static final String USER_ADDRESS = "address";
    public static final String KEY_STATUS = "status";

    public static final String USER_NIK = "nik";
    public static final String USER_CATEGORY = "category";
    public static final String USER_PHOTO_URL = "photoUrl";
    public static final String USER_AREA = "area";
    public static final String USER_POSITION_ID = "positionId";
    public static final String USER_POSITION_NAME = "positionName";

    public static final String USER_IMG_URL = "user_img_url";

    public static final String USER_GROUP_NAME = "group_name";

    // user after login
    public static final String USER_ACCESS_TOKEN = "accessToken";
    /**
     * USER_TOKEN_TYPE, USER_REFRESH_TOKEN and USER_USERNAME, together with USER_ACCESS_TOKEN
     * above, are written by SessionManager.createLoginSession and removed only when logout clears
     * the whole store.
     */
    public static final String USER_TOKEN_TYPE = "tokenType";
    public static final String USER_REFRESH_TOKEN = "refreshToken";
    public static final String USER_USERNAME = "username";
    public static final String USER_NAME = "name";
    public static final String USER_SSN = "ssn";
    public static final String USER_POSITION = "position";
    public static final String USER_TYPE = "type";
    /**
     * The strings "areaId" and "areaName" are also used by INIT_FIELD_REPORT_areaId and
     * INIT_FIELD_REPORT_areaName, so values stored under either pair land on the same keys.
     */
    public static final String USER_AREA_ID = "areaId";
    public static final String USER_AREA_NAME = "areaName";
    public static final String USER_ROLE_ID = "roleId";
    public static final String USER_ROLE_NAME = "roleName";
    public static final String USER_CAPABILITY_ID = "capabilityId";
    public static final String USER_CAPABILITY_NAME = "capabilityName";
    public static final String USER_EMPLOYEE_ID = "employeeId";
    public static final String USER_DEPOT_ID = "depotId";
    public static final String USER_DEPOT_NAME = "depotName";
    public static final String USER_ID_CARD = "id_card";
    public static final String USER_RESIGN = "resign";
    public static final String USER_RESIGN_DATE = "resignDate";

    public static final String INCLUDE_SELF_ASSESSMENT = "INCLUDE_SELF_ASSESSMENT";

    public static final String USER_SOURCE = "source";

    public static final String USER_DISPATCH = "dispatch";

    public static final String USER_SUPPORTING = "supporting";

    public static final String USER_DEPOT_LAT = "depot_lat";
    public static final String USER_DEPOT_LON = "depot_lon";

    //lokasi
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_ACCURACY = "accuracy";
    public static final String KEY_ANGLE = "angle";

    //notifikasi
    public static final String PUSH_NOTIFICATION = "pushNotification";

    //glbl var
    public static final String KEY_ACCOUNT_TWO = "account_two";

    /**
     * Sits at 2400, apart from the 5000 and 9000 series below, so code comparing codes can tell it
     * from them.
     */
    public static final int CHOOSE_PERSONNEL = 2400;
    public static String ARGS_DESC = "argsDesc";
    public static String ARGS_PROCESS = "argsProcess";
    public static String ARGS_BACK = "argsBack";
    public static String ARGS_BACK_LISTENER = "argsBackListener";
    public static String ARGS_PROCESS_LISTENER = "argsProcessListener";
    public static String ARGS_TITLE = "argsTitle";

    //general
    public static final String DIALOG_INFO = "info";
    public static final String DIALOG_DONE = "done";

    //location request
    public static final String KEY_LOCATIONINTERVAL = "Location Interval";
    /**
     * These location keys contain spaces; lookups match the exact string, so spaces and case must
     * be the same wherever they are read.
     */
    public static final String KEY_LOCATIONFASTESTINTERVAL = "Location Fastest Interval";
    public static final String KEY_RADIUS = "Location Radius";
    public static final String KEY_URL = "url";
    public static final String KEY_NOTIFIKASI = "Url Notifikasi";
    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_DEVICE = "keyDevice";

    //internal
    public static final String IP_ADDRESS = "ip_address";
    public static final String PHOTO_ADDRESS = "photo_address";
    public static final String PHOTO_LAT_LON = "photo_lat_lon";

    /*==================================== KODE ==================================================*/
    public static final int REQ_ADD_PANIC = 5000;
    /**
     * The request codes must stay distinct from each other and from CHOOSE_PERSONNEL, since code
     * that matches a result by its code cannot tell two equal values apart.
     */
    public static final int REQ_ADD_REPORT = 5001;
    public static final int REQ_TAGGING = 5002;
    public static final int REQ_SWAP_SCHEDULE = 5003;

    public static final int REQ_ATTENDANCE = 5006;
    public static final int REQ_LEAVE_REQUEST = 5007;
    public static final int REQ_LEAVE_REQUEST_APPROVAL = 5008;

    public static final int REQ_ADD_IDENTITY = 5009;

    /**
     * The account flows count down from 9999, keeping them away from the 5000-series feature
     * codes.
     */
    public static final int REQ_REGISTER = 9999;
    public static final int REQ_UPDATE_PROFILE = 9998;
    public static final int REQ_CHANGE_PASSWORD = 9997;

    public static final String NOTES_ = "notes";

    //ALLOW ATTENDANCE
    public static final String ALLOW_ATTENDANCE = "ALLOW_ATTENDANCE";
    public static String ABSENT_IN = "ABSENT_IN";
    public static String ABSENT_OUT = "ABSENT_OUT";

    public static final String ALLOW_ATTENDANCE_ALL = "ALLOW_ATTENDANCE_ALL";
    public static final String ALLOW_LEAVE_REQUEST = "ALLOW_LEAVE_REQUEST";
    public static final String ALLOW_LEAVE_REQUEST_APPROVAL = "ALLOW_LEAVE_REQUEST_APPROVAL";
    public static final String ALLOW_REIMBURSE_REQUEST = "ALLOW_REIMBURSE_REQUEST";
    public static final String ALLOW_REIMBURSE_APPROVAL = "ALLOW_REIMBURSE_APPROVAL";
    public static final String ALLOW_TAGGING_AREA = "ALLOW_TAGGING_AREA";
    public static final String ALLOW_SWAP_SCHEDULE = "ALLOW_SWAP_SCHEDULE";

    //QR CODE
    public static final String QR_CODE = "code";
    public static final String QR_CODE_CODE = "qrCodeCode";
    public static final String QR_CODE_NAME = "qrCodeName";
    public static final String QR_CODE_ID = "qrCodeId";
    public static final String QR_CODE_KEY = "qrCodeKey";
    public static final String QR_ID = "id";
    public static final String QR_NAME = "name";
    public static final String QR_DESCRIPTION = "description";
    public static final String QR_URL = "qrUrl";
    public static final String QR_TYPE = "type";

    public static final String QR_CODE_MASUK = "KJDFNC78D1";
    public static final String QR_CODE_PULANG = "KJDFNC78D1";
    public static final String QR_CODE_ENDSHIPMENT = "ESKJDFNC71";

    //PRESENSI
    public static final String KEY_ATTENDANCE_STATUS_HADIR = "ATTENDANCE_STATUS01";
    /**
     * Key for a radius value, separate from KEY_RADIUS above, which names a different entry.
     */
    public static final String ABSENT_MAX_RADIUS = "absentMaxRadius";

    //USER PREFERENCES
    public static final String USER_ABSENSI = "data_absensi";

    /**
     * Field names for a field report record. Attachments come in five Url/Id pairs, so adding a
     * sixth attachment means adding both keys.
     */
    public static final String INIT_FIELD_REPORT_ID = "idInitFieldReport";
    public static final String INIT_FIELD_REPORT_employeeNik = "employeeNik";
    public static final String INIT_FIELD_REPORT_employeeName = "employeeName";
    public static final String INIT_FIELD_REPORT_areaId = "areaId";
    public static final String INIT_FIELD_REPORT_areaName = "areaName";
    public static final String INIT_FIELD_REPORT_areaCode = "areaCode";
    public static final String INIT_FIELD_REPORT_projectId = "projectId";
    public static final String INIT_FIELD_REPORT_projectName = "projectName";
    public static final String INIT_FIELD_REPORT_projectCode = "projectCode";
    public static final String INIT_FIELD_REPORT_code = "code";
    public static final String INIT_FIELD_REPORT_attachment1Url = "attachment1Url";
    public static final String INIT_FIELD_REPORT_attachment1Id = "attachment1Id";
    public static final String INIT_FIELD_REPORT_attachment2Url = "attachment2Url";
    public static final String INIT_FIELD_REPORT_attachment2Id = "attachment2Id";
    public static final String INIT_FIELD_REPORT_attachment3Url = "attachment3Url";
    public static final String INIT_FIELD_REPORT_attachment3Id = "attachment3Id";
    public static final String INIT_FIELD_REPORT_attachment4Url = "attachment4Url";
    public static final String INIT_FIELD_REPORT_attachment4Id = "attachment4Id";
    public static final String INIT_FIELD_REPORT_attachment5Url = "attachment5Url";
    public static final String INIT_FIELD_REPORT_attachment5Id = "attachment5Id";
    public static final String INIT_FIELD_REPORT_byPassTenant = "byPassTenant";
    public static final String INIT_FIELD_REPORT_createdBy = "createdBy";
    public static final String INIT_FIELD_REPORT_createdOn = "createdOn";
    public static final String INIT_FIELD_REPORT_updatedBy = "updatedBy";
    public static final String INIT_FIELD_REPORT_updatedOn = "updatedOn";
    public static final String INIT_FIELD_REPORT_synchronize = "synchronize";
    public static final String INIT_FIELD_REPORT_deviceTime = "deviceTime";

    /**
     * SessionManager sets this flag to true at login and reads it with false as the default, so a
     * cleared store reads as logged out.
     */
    public static final String IS_LOGGED_IN = "isLoggedIn";

    /**
     * Names a different shared-preferences file from the one Preferences opens, so values saved
     * there survive SessionManager.logout.
     */
    public static final String SHARED_PREF = "ah_firebase";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String TOPIC_GLOBAL = "global";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    /**
     * Android replaces a shown notification when another one is posted with the same id, so these
     * two must stay distinct. NotificationHelper posts with the literal id 1, which matches
     * neither.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String IV_TARGET_DT = "iv_target_dt";

    public static final String REPORT_CATEGORY = "REPORT_CATEGORY";
    public static final String SITE_POINT_QR = "SITE_POINT_QR";
}
