/*
 * Checks whether the device can send billing SMS. init keeps the application context of an
 * Activity, and canSendSms reports true only when the telephony service says a SIM is ready.
 */
package cn.telvebex.sdk.sms;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 能否用短信计费：需要一张就绪的 SIM 卡。
 */
public class SmsUtil {

    private static Context appContext;

    public static void init(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    public static boolean canSendSms(Context context) {
        // A null argument falls back to the context saved by init. Before init has run that is
        // also null, and the answer is false.
        Context ctx = context != null ? context : appContext;
        if (ctx == null)
            return false;
        TelephonyManager telephony = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
