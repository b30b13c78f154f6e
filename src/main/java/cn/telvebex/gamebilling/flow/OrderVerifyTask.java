package cn.telvebex.gamebilling.flow;

import java.util.TimerTask;

import cn.telvebex.gamebilling.constants.RelationState;
import cn.telvebex.sdk.dialog.SdkUtil;
import cn.telvebex.sdk.network.NetworkUtil;

class OrderVerifyTask extends TimerTask
{
    final GameBillingManager billing;

    OrderVerifyTask(GameBillingManager billing)
    {
        this.billing = billing;
    }

    @Override
    public void run()
    {
        if (billing.isFetching())
        {
            billing.getTimer().cancel();
            billing.setTimer(null);
            if (RelationState.RELATION_NO.equals(GameBillingManager.getOrderRelationState()))
            {
                SdkUtil.log("GameBilling", "Current user is not exist order relationship...");
                GameBillingManager.getHandler().sendEmptyMessage(1002);
            }
            else
                SdkUtil.log("GameBilling", "Do nothing when verify package RO by cmwap failure...");
        }
        else if (!SdkUtil.isNetworkAvailable(GameBillingManager.appContext))
        {
            if (GameBillingManager.isCmwap())
                NetworkUtil.closeNetwork(GameBillingManager.appContext);
            billing.getTimer().cancel();
            billing.setTimer(null);
            GameBillingManager.getHandler().sendEmptyMessage(1001);
        }
        else
        {
            if (billing.getState() == 4)
            {
                SdkUtil.log("GameBilling", "Check order relationship by wap failure...");
                billing.getTimer().cancel();
                billing.setTimer(null);
            }

            SdkUtil.log("GameBilling", "Try verify order relationship and times is=" + billing.state);
            billing.state = billing.state + 1;
        }
    }
}
