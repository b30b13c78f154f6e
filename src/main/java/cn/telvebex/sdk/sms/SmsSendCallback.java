/*
 * Base receiver for the sent result of one SMS. SmsSender registers it and calls startTimeout. The
 * first of the sent broadcast, onSendFailed or the timeout wins through finish, and the others are
 * ignored. Subclasses supply the three outcome methods.
 */
package cn.telvebex.sdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 短信发送结果：作为“已发送”广播的接收者，只报告一次——成功、失败或超时。
 */
public abstract class SmsSendCallback extends BroadcastReceiver {

    protected final Context context;
    String number;
    String content;
    /**
     * Set once by finish and never cleared, so each instance reports at most one outcome and
     * serves a single send.
     */
    private boolean finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        public void run() {
            if (finish())
                onTimeout();
        }
    };

    public SmsSendCallback(Context context) {
        this.context = context;
    }

    public abstract void onTimeout();

    public abstract void onSendSuccess(String number, String content);

    public abstract void onSendFailure(String number, String content);

    /** 发送本身失败（例如抛出异常）时走失败的路径 **/
    public void onSendFailed() {
        if (finish())
            onSendFailure(number, content);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (!finish())
            return;
        // Any result code other than RESULT_OK, such as an SmsManager error code, is reported as a
        // failure.
        if (getResultCode() == Activity.RESULT_OK)
            onSendSuccess(number, content);
        else
            onSendFailure(number, content);
    }

    void startTimeout(String number, String content, int timeoutMs) {
        this.number = number;
        this.content = content;
        // The timeout runs on the main looper. finish removes it, so once a result has come, the
        // timeout never fires.
        handler.postDelayed(timeout, timeoutMs);
    }

    /** 结束等待：取消超时、注销接收者；已经结束过时返回 false **/
    private boolean finish() {
        if (finished)
            return false;
        finished = true;
        handler.removeCallbacks(timeout);
        // Unregistering a receiver that is not registered throws, and that exception is swallowed
        // here.
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            // not registered
        }
        return true;
    }
}
