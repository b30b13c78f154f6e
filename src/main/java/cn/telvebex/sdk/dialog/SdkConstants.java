/*
 * Process-wide values for networking, response codes, requests and date formatting, plus a few
 * mutable statics used as shared state. apnName, sessionData and sessionCode are not final, so any
 * code may overwrite them and all readers see the change. The DateFormat fields are created by
 * SdkUtil.getDateFormat while the class initialises.
 */
package cn.telvebex.sdk.dialog;

import java.text.DateFormat;

public class SdkConstants {

    ///////////////////////////////////////////////////////////
    //////////////////// network related //////////////////////
    ///////////////////////////////////////////////////////////
    public static final String NET_WIFI = "WiFi";

    public static final String APN_CMNET = "cmnet";
    public static final String APN_CMWAP = "cmwap";
    public static final String APN_WAP = "wap";
    public static final String APN_INTERNET = "internet";

    public static final String SDK_VERSION = "2.0.0.2";

    /**
     * Starts as the generic internet APN; any reassignment is visible process-wide.
     */
    public static String apnName = APN_INTERNET;

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";

    public static final String ENCODING_UTF8 = "UTF-8";

    public static final String RESULT_KEY = "hRet";
    ///////////////////////////////////////////////////////////
    //////////////////// network related ends /////////////////
    ///////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////
    //////////////////// response related//////////////////////
    ///////////////////////////////////////////////////////////
    public static final int STATUS_OK = 0;
    /**
     * Together with STATUS_OK these share one int space, with 0 for success, -1 for a generic
     * failure and 1001/1002 for network and timeout errors, so new codes must avoid these values.
     */
    public static final int ERROR_FAILED = -1;

    public static final int ERROR_NETWORK = 1001;
    public static final int ERROR_TIMEOUT = 1002;
    public static final String STATUS_KEY = "status";
    /**
     * String form of STATUS_OK, for comparing a status read as text.
     */
    public static final String STATUS_SUCCESS_CODE = "0";

    ///////////////////////////////////////////////////////////
    //////////////////// request related//////////////////////
    ///////////////////////////////////////////////////////////

    public static final String SERVER_HOST = "10.0.0.172";
    public static final String FORMAT_XML = "XML";
    public static final String PROTOCOL_VERSION = "1.0";
    public static final String PLATFORM_ANDROID = "Android";
    public static final String APP_TAG = "acme_sdk";


    ///////////////////////////////////////////////////////////
    //////////////////// common utils //////////////////////
    ///////////////////////////////////////////////////////////
    public static final String PLACEHOLDER_VALUE = "@@@@@@@@@";
    /**
     * Start empty and, as plain statics, hold one value for the whole process.
     */
    public static String sessionData = "";
    public static String sessionCode = "";

    public static final String GAME_NEWS_URL = "http://games.example/gamecms/go/sdyxdt";
    public static final String GAME_LIST_URL = "http://games.example/e/action/middle/list.php?dotype=yxwj&classid=5856&qufen=bntc";
    public static final String CHARGING_URL = "http://billing.example/charging";
    public static final String PROMO_URL_1 = "http://games.example/a/?utm=pl1";
    public static final String PROMO_URL_2 = "http://games.example/a/?utm=pl2";
    public static final String PROMO_URL_3 = "http://games.example/a/?utm=pl3";

    /**
     * Built during class initialisation: the first access that triggers it, such as reading
     * apnName, runs SdkUtil.getDateFormat, and a failure there shows up as
     * ExceptionInInitializerError. String and int compile-time constants are inlined and do not
     * trigger it.
     */
    public static final DateFormat DATE_FORMAT_DAY = SdkUtil.getDateFormat("yyyy-MM-dd");
    /**
     * 格式为：yy-MM-dd HH:mm
     */
    public static final DateFormat DATE_FORMAT_MINUTE_SHORT = SdkUtil.getDateFormat("yy-MM-dd HH:mm");
    /**
     * Single M and d print month and day without zero padding, while HH and mm always give two
     * digits.
     */
    public static final DateFormat DATE_FORMAT_CHINESE = SdkUtil.getDateFormat("yy年M月d日HH:mm");
    public static final DateFormat DATE_FORMAT_SECOND = SdkUtil.getDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat TIME_FORMAT = SdkUtil.getDateFormat("HH:mm");

}
