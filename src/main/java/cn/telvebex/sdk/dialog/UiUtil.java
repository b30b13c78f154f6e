/*
 * UI helpers. showMessage goes through SdkUtil.showToast, which comes back to showToast here, so a
 * resource message reaches the screen on the main thread from any thread. The message dialog wraps
 * a View listener in ClickListenerAdapter for its button.
 */
package cn.telvebex.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * 界面工具：提示（总在主线程显示）、消息对话框、列表转数组。
 */
public class UiUtil {

    /** 以短提示显示一条字符串资源 **/
    public static void showMessage(Context context, int resId) {
        SdkUtil.showToast(context, resId);
    }

    public static String[] toStringArray(List list) {
        // Each element goes through String.valueOf, so null elements become "null"; a null list
        // throws.
        String[] result = new String[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = String.valueOf(list.get(i));
        return result;
    }

    public static void showToast(final Context context, final String text, final int duration) {
        // On the main thread the toast shows at once; on any other thread it is posted to the main
        // looper and appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    /** 只有一个确定按钮的消息对话框，按钮以 onClick(null) 调用 listener **/
    public static void showMessageDialog(Activity activity, String msg, View.OnClickListener listener) {
        // setCancelable(false) means Back and taps outside do not close the dialog; only OK does.
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ClickListenerAdapter(listener)).show();
    }
}
