/*
 * Names of request parameters, kept in one place so calls to the service use the same keys. The
 * first group is final; the later group is non-final static, so any code can reassign them at
 * runtime and every reader sees the change.
 */
package cn.telvebex.sdk.dialog;

/**
 * 请求参数名
 */
public class RequestParams {

    /**
     * 接口中固定传值字段
     */
    public static final String PARAM_PI_CODE = "Pi";
    public static final String PARAM_IS_P = "isP";
    /**
     * "dID" here and "dId" in PARAM_DEVICE_ID differ only in case, so they are distinct keys and
     * not interchangeable.
     */
    public static final String PARAM_DID = "dID";
    public static final String PARAM_PACKAGE_ID = "packageId";
    public static final String PARAM_VERICODE = "VERICODE";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_DEVICE_ID = "dId";
    public static final String PARAM_CP_ID = "cpId";
    public static final String PARAM_CONTENT_ID = "contentId";
    public static final String PARAM_CHANNEL_ID = "channelId";
    public static final String PARAM_USER_ACCOUNT = "uAccount";
    public static final String PARAM_RAND_NUM = "randNum";
    public static final String PARAM_IMSI = "imsi";
    /**
     * Lower-case counterpart of PARAM_PI_CODE; the two strings are not equal.
     */
    public static final String PARAM_PI = "pi";
    public static final String PARAM_TOKEN = "token";

    /**
     * 这些都是固定传值哦
     */
    public static String PARAM_RESPONSE_FORMAT = "XML";
    public static String PARAM_RESPONSE_TYPE = "response-type";

    public static String PARAM_SIGNER = "signer";
    public static String PARAM_API_VERSION = "apiVersion";
    /**
     * Same string as PARAM_CHANNEL_ID, just as PARAM_PACKAGE and PARAM_IMSI_VALUE repeat
     * PARAM_PACKAGE_ID and PARAM_IMSI.
     */
    public static String PARAM_CHANNEL = "channelId";
    public static String PARAM_UB = "ub";
    public static String PARAM_PLATFORM = "platform";
    public static String PARAM_PACKAGE = "packageId";
    public static String PARAM_IMEI = "imei";
    public static String PARAM_IMSI_VALUE = "imsi";
    public static String PARAM_USER_TOKEN = "userToken";
    public static String PARAM_ACCOUNT = "account";
    public static String PARAM_PASSWORD = "password";
    public static String PARAM_UID = "uid";
    public static String PARAM_SMS_NONCE = "smsNonce";
    public static String PARAM_LOGIN_TYPE = "loginType";
    public static String PARAM_GAME_ID = "gameId";
}
