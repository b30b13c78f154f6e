/*
 * Runtime context for the SDK. The application Context, the Handler and the detected network state
 * are static and shared by every instance, while the Activity, receiver and connected flag belong
 * to one instance. attach switches to a new Activity and clears connected, so the next
 * refreshNetworkState queries ConnectivityManager again instead of returning a cached true. Wi-Fi
 * is checked before mobile data.
 */
package cn.telvebex.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.sdk.network.NetworkChangeReceiver;

/**
 * 控制sdk功能实现的过程的上下文
 *
 */
public class SdkContext {

    /**
     * sdk应用的上下文
     */
    public static Context appContext;

    /**
     * sdk的loop线程的handler
     */
    protected static Handler handler;

    /**
     * 当前网络类型
     */
    protected static NetworkType networkType;


    /**
     * 当前cmwap连接状态
     */
    protected static boolean cmwap = false;

    protected Activity activity;

    /**
     * 网络监听receiver
     */
    protected NetworkChangeReceiver networkReceiver;

    /**
     * 当前资源链接状态
     */
    protected boolean connected = false;

    /**
     * 当前wifi链接状态
     */
    protected static boolean wifiConnected = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        SdkContext.appContext = appContext;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler handler) {
        SdkContext.handler = handler;
    }

    public Activity getActivity() {
        return activity;
    }

    public SdkContext(final Activity activity) {
        // Writes the static field, so constructing any instance replaces the context seen by every
        // other instance and by the static getters.
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
    }

    public SdkContext(Context appContext) {
        this.appContext = appContext;
    }

    public NetworkChangeReceiver getNetworkReceiver() {
        return networkReceiver;
    }

    public static NetworkType getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(NetworkType networkType) {
        SdkContext.networkType = networkType;
    }

    public void attach(final Activity activity) {

        setActivity(activity);
        // Stores the Activity itself, not its application context as the Activity constructor
        // does.
        setAppContext(activity);

        GameBillingManager.getInstance().setCurrentActivity(activity);
        setConnected(false);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void handleMessage(Message msg) {
    }

    public void setNetworkReceiver(NetworkChangeReceiver networkReceiver) {
        this.networkReceiver = networkReceiver;
    }

    /**
     * 刷新网络状态
     *
     * @return 是否有可用网络
     */
    public synchronized boolean refreshNetworkState() {
        // Without a context no ConnectivityManager can be asked, so no network is reported and no
        // field is reset.
        if (appContext == null) {
            return false;
        }
        // A cached true skips detection, so the network fields keep their last values until
        // connected is cleared by attach or setConnected(false).
        if (isConnected()) {
            return true;
        }
        // Reset before probing, so a failed probe leaves NONE and not a stale Wi-Fi or CMWAP
        // value.
        setNetworkType(NetworkType.NONE);
        cmwap = false;
        wifiConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo may return null when the device has no such network type, so the state
        // reads are null-guarded.
        NetworkInfo network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = network != null ? network.getState() : null;
        if (SdkUtil.isConnected(wifiState)) {// 判断wifi的状态
            SdkUtil.log("Network", "Network=Wi-Fi");// 如果是wifi
            setNetworkType(NetworkType.WIFI);
            wifiConnected = true;
            setConnected(true);
        } else {
            network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = network != null ? network.getState() : null;
            if (SdkUtil.isConnected(mobileState)) {// 判断手机网络的状态
                NetworkType networkType;
                // The extra info must equal APN_CMWAP exactly, including case; any other value,
                // null included, counts as CMNET.
                String apn = network != null ? network.getExtraInfo() : null;
                if (network != null && SdkConstants.APN_CMWAP.equals(apn)) {
                    cmwap = true;
                    networkType = NetworkType.CMWAP;
                    SdkUtil.log("Network", "Network=CMWAP");// 是否为cmwap
                } else {
                    cmwap = false;
                    networkType = NetworkType.CMNET;// 手机网络CMNET
                    SdkUtil.log("Network", "Network=CMNET");
                }
                setNetworkType(networkType);
                setConnected(true);
            } else {
                // Neither network is connected; networkType stays NONE from the reset above.
                setConnected(false);//Network=NONE
                return false;
            }
        }
        return true;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;

    }

    public boolean isConnected() {
        return connected;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    public static boolean isCmwap() {
        return cmwap;
    }

    public static void setWifiConnected(boolean wifiConnected) {
        SdkContext.wifiConnected = wifiConnected;
    }

    public static void setCmwap(boolean cmwap) {
        SdkContext.cmwap = cmwap;
    }
}
