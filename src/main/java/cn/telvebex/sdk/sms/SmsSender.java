/*
 * Sends one text message and routes its sent result to the given callback through a broadcast
 * action used only for that send.
 */
package cn.telvebex.sdk.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * 用 SmsManager 发送计费短信，带“已发送”回执；timeoutMs 内没有回执时报告超时。
 */
public class SmsSender {

    private static final String ACTION_SENT = "cn.telvebex.sdk.sms.SENT";
    private static int requestCode = 0;

    public static void send(Context context, String number, String content, SmsSendCallback callback, int timeoutMs) {
        // Each send gets its own action and request code, so sends do not share a PendingIntent or
        // receiver. For example, the third send uses the suffix ".3" and request code 3.
        String action = ACTION_SENT + "." + (++requestCode);
        // The receiver is registered and the timer started before sending, so a result that
        // arrives early is still received.
        context.registerReceiver(callback, new IntentFilter(action));
        callback.startTimeout(number, content, timeoutMs);
        // setPackage limits the sent broadcast to this app.
        Intent sentIntent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent sent = PendingIntent.getBroadcast(context, requestCode, sentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // No delivery intent is passed, so only the sent step is reported. If sendTextMessage
        // throws, the exception reaches the caller with the receiver and timeout already in place.
        SmsManager.getDefault().sendTextMessage(number, null, content, sent, null);
    }
}
