/*
 * Static entry points for the UI side. Every method only forwards to SdkUtil or UiUtil and adds no
 * logic of its own.
 */
package cn.telvebex.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.telvebex.sdk.dialog.SdkUtil;
import cn.telvebex.sdk.dialog.UiUtil;

/**
 * 界面一侧用到的工具，由 SdkUtil 与 UiUtil 实现。
 */
public class SdkUtils {

    public static void showMessageDialog(Activity activity, String msg, View.OnClickListener listener) {
        UiUtil.showMessageDialog(activity, msg, listener);
    }

    public static void log(String tag, String msg) {
        SdkUtil.log(tag, msg);
    }

    public static void showToast(Context context, String text) {
        // Plain-text toasts always use the short display length.
        UiUtil.showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static String formatString(String pattern, String[] args) {
        // The cast passes the array as the varargs parameter instead of wrapping it as one
        // argument.
        return SdkUtil.format(pattern, (Object[]) args);
    }
}
