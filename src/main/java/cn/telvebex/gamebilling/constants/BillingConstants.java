package cn.telvebex.gamebilling.constants;

import cn.telvebex.sdk.dialog.SdkConstants;

public class BillingConstants extends SdkConstants
{
    public static final String URL_ACCESS_GAME_LOG = "http://log.example/charging/log/accessGameLog?random=";

    public static final String URL_WAP_ITEM = "http://wap.example/gamecms/wap/item1/client";

    public static final String URL_GAME_FAIRY = "http://wap.example/gamecms/wap/game/fairy/210222244000?qufen=azzjbn";

    public static final String URL_SEND_CHARGING_CODE = "http://sms.example/egsb/SMSCharging/sendChargingCode";

    public static final String PURCHASE_FLAG_PREFIX = "purchase_flag_";

    public static final String STARTING_FLAG_PREFIX = "starting_flag_";

    public static final String GAME_DATA_KEY = "game_data";

    public static final String COUNTER_FLAG_PREFIX = "counter_flag_";

    public static final String CHARGE_XML = "Charge.xml";

    public static final String CHARGE_CMGC_XML = "ChargeCMGC.xml";

    public static final String CONFIG_XML = "Config.xml";

    public static final String CONSUME_CODE_INFO_XML = "ConsumeCodeInfo.xml";

    public static final String CMGC_CH_PKGS_XML = "CMGC/ChPkgs.xml";

    public static final String CMGC_CONFIG_EXTEND_XML = "CMGC/ConfigExtend.xml";

    public static final String CONSUMER_CODE_LIST_KEY = "consumercodelist";

    public static final String PKG_CHANNEL_LIST_KEY = "pkgchannellist";

    public static final String CMCC_EMAG_PREFIX = "cmcc_emag_";

    public static final String TRUE_SUFFIX = "_true";

    public static final String FALSE_SUFFIX = "_false";

    public static final String VALUE_ONE = "1";

    public static final String VALUE_TWO = "2";

    public static String channelId = "";

    public static String cpId = "";

    public static String chargeTypeA = "27";

    public static String chargeTypeB = "28";

    public static final String ZERO_CODE_12 = "000000000000";

    public static final String ZERO_CODE_4 = "0000";

    public static final String GAME_HALL_PACKAGE = "cn.telvebex.gamehall";

    public static final String GAME_HALL_NAME = "GameHall";

    public static final String GH_APK_NAME = "GH.apk";

    public static final String GH_DATA_PATH = "CMGC/GH.data";

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static final int RESULT_FAILED = -3;

    public static final int CONNECT_TIMEOUT = 20000;

    public static final int READ_TIMEOUT = 30000;

    public static final int DELAY_MILLIS = 5000;

    public static final int MAX_RETRY_COUNT = 3;

    public static final int MAX_VERIFY_TIMES = 4;

    public static final int MAX_SUBMIT_TIMES = 3;
}
