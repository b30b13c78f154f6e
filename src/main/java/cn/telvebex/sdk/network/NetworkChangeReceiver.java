/*
 * Broadcast receiver that, on any intent it receives, clears the manager's connected flag and asks
 * it to read the network state again. When no manager instance exists, it does nothing.
 */
package cn.telvebex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telvebex.gamebilling.flow.GameBillingManager;

/**
 * 网络变化时重新读取网络状态（SdkContext 的连接状态一旦为真就不再刷新，所以先清掉）。
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GameBillingManager billing = GameBillingManager.getInstance();
        if (billing != null) {
            billing.setConnected(false);
            billing.refreshNetworkState();
        }
    }
}
