/*
 * Static helpers used across the SDK, mostly independent of each other. readAssetFile logs through
 * log, and showToast hands the text to UiUtil so it appears on the main thread. Device and network
 * queries use system services of the given context, except getDeviceId, which uses SdkContext's
 * app context. parseObject builds a pull parser over UTF-8 bytes and lets XmlObjectParser turn it
 * into an entity.
 */
package cn.telvebex.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.telvebex.gamebilling.constants.BillingConstants;

/**
 * SDK 的通用工具：日志、格式化、读 asset、解析 xml、设备与网络信息、提示。
 */
public class SdkUtil {

    public static DateFormat getDateFormat(String pattern) {
        // Returns a new instance on each call. SimpleDateFormat is not thread-safe, so each caller
        // gets its own.
        return new SimpleDateFormat(pattern);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** 用参数替换 {0}、{1}…… **/
    public static String format(String pattern, Object... args) {
        if (pattern == null)
            return null;
        String result = pattern;
        // Indexes are replaced in order and each index everywhere it occurs: format("{0}-{1}-{0}",
        // "a", 2) gives "a-2-a". A placeholder with no argument stays as it is, and a null
        // argument becomes "null". If an earlier value contains "{1}", the later pass replaces
        // that too.
        for (int i = 0; args != null && i < args.length; i++)
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        return result;
    }

    /** 读出整个 asset 文件的文本，不存在或读取失败时为 null **/
    public static String readAssetFile(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            // Decodes as UTF-8 and trims surrounding whitespace, so a file of only blank lines
            // gives an empty string, not null.
            return out.toString(SdkConstants.ENCODING_UTF8).trim();
        } catch (IOException e) {
            log("SdkUtil", "No asset " + name);
            return null;
        }
    }

    /** 把 xml 解析为已注册的实体 **/
    public static Object parseObject(byte[] xml) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml), SdkConstants.ENCODING_UTF8);
        return new XmlObjectParser(parser).parse();
    }

    public static String hashValue(String value) {
        // Widening to long before abs keeps Integer.MIN_VALUE positive, giving "2147483648" where
        // an int abs would stay negative. Equal strings always give equal results.
        return String.valueOf(Math.abs((long) value.hashCode()));
    }

    /** 设备 IMEI，没有权限或没有时为 null **/
    public static String getDeviceId() {
        try {
            TelephonyManager telephony = (TelephonyManager) SdkContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from a missing permission, or any other failure, is caught and
            // gives null.
            return telephony.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannelName() {
        return BillingConstants.channelId;
    }

    public static boolean isConnected(NetworkInfo.State state) {
        // True only for CONNECTED; CONNECTING and every other state count as not connected.
        return state == NetworkInfo.State.CONNECTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null context, a null ConnectivityManager or no active network all give false.
        return info != null && info.isConnected();
    }

    public static boolean hasMultipleSim(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getPhoneCount counts slots, not inserted cards, so a dual-slot phone holding one SIM
        // still gives true.
        return telephony != null && telephony.getPhoneCount() > 1;
    }

    /** 提示；可在任何线程调用，提示总在主线程显示 **/
    public static void showToast(Context context, int resId) {
        // A null context or resource id 0 shows nothing.
        if (context != null && resId != 0)
            UiUtil.showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /** 游戏大厅的启动 Intent，未安装时为 null **/
    public static Intent getGameHallIntent(Context context) {
        // getLaunchIntentForPackage also returns null when the package is installed but has no
        // launch activity.
        return context.getPackageManager().getLaunchIntentForPackage(BillingConstants.GAME_HALL_PACKAGE);
    }

    public static boolean isGameHallInstalled(Context context) {
        try {
            // Flags 0 asks for no extra package data, because only whether the package exists
            // matters here.
            context.getPackageManager().getPackageInfo(BillingConstants.GAME_HALL_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getInstallIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), BillingConstants.APK_MIME_TYPE);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
