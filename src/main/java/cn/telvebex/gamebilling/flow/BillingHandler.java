package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import cn.telvebex.sdk.network.NetworkUtil;

class BillingHandler extends Handler
{
    @Override
    public void handleMessage(Message message)
    {
        if (message.what == -1)
        {
            GameBillingManager.postNoNetworkDialog();
        }
        else
        {
            if (message.what == 1001)
            {
                GameBillingManager.postNoNetworkDialog();
                return;
            }
            if (message.what == 1002)
            {
                GameBillingManager.startBypassedPurchase(GameBillingManager.getAppContext(), true, false, GameBillingManager.getInstance().getCurrentCode(), new VerifyResultListener(this));
                return;
            }
            Activity activity = (Activity)message.obj;
            GameBillingManager.getInstance().reportDeviceInfo(activity);
            if (message.arg1 == 0 || GameBillingManager.isPurchased(GameBillingManager.getInstance().getCurrentCode()) || GameBillingManager.hasOrderRelation() || GameBillingManager.getInstance().isFetching())
                return;
            cn.telvebex.sdk.dialog.NetworkType networkType = GameBillingManager.getNetworkType();
            if (cn.telvebex.sdk.dialog.NetworkType.CMWAP == networkType)
            {
                GameBillingManager.getInstance().queryOrderRelation();
            }
            else if (cn.telvebex.sdk.dialog.NetworkType.WIFI == networkType)
            {
                WifiManager manager = (WifiManager)activity.getSystemService("wifi");
                if (manager.isWifiEnabled())
                    manager.setWifiEnabled(false);
            }
            else
            {
                NetworkUtil.openDataSettings(activity);
            }
        }
    }
}
