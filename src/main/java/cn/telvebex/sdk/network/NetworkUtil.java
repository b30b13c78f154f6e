/*
 * Helpers for mobile data: one opens system settings from an activity, and the other only writes a
 * log line.
 */
package cn.telvebex.sdk.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.telvebex.sdk.dialog.SdkUtil;

/**
 * 移动数据设置：打开 APN 设置页；“关闭网络”在现在的 Android 上应用无权做到，只记下日志。
 */
public class NetworkUtil {

    public static void openDataSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_APN_SETTINGS));
        } catch (Exception e) {
            // If the APN settings screen cannot be started, this falls back to wireless settings.
            // An exception from this second call is not caught.
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public static void closeNetwork(Context context) {
        SdkUtil.log("Network", "Closing the data connection is left to the user.");
    }
}
