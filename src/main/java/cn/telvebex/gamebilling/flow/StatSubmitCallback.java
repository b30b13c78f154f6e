package cn.telvebex.gamebilling.flow;

import cn.telvebex.gamebilling.http.HttpCallback;
import cn.telvebex.sdk.dialog.SdkUtil;
import cn.telvebex.sdk.network.NetworkUtil;

class StatSubmitCallback extends HttpCallback
{
    final GameBillingManager owner;

    StatSubmitCallback(GameBillingManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String content)
    {
        SdkUtil.log("GameBilling", "Submit sta request success:" + content);
        GameBillingManager.getHandler().postDelayed(new StatDelayTask(this), 5000L);
    }

    @Override
    public void onFailure(String content)
    {
        SdkUtil.log("GameBilling", "Submit sta request fail:" + content);
        if (owner.retryCount >= 3)
            NetworkUtil.closeNetwork(GameBillingManager.appContext);
        else
            owner.fetchGameConfig();
    }
}
