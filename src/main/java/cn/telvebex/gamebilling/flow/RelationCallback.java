package cn.telvebex.gamebilling.flow;

import android.text.TextUtils;

import cn.telvebex.gamebilling.http.HttpCallback;
import cn.telvebex.sdk.dialog.SdkUtil;
import cn.telvebex.sdk.network.NetworkUtil;

class RelationCallback extends HttpCallback
{
    private final String playerId;

    final GameBillingManager owner;

    RelationCallback(GameBillingManager owner, String playerId)
    {
        this.owner = owner;
        this.playerId = playerId;
    }

    @Override
    public void onSuccess(String content)
    {
        if (TextUtils.isEmpty(content))
            onFailure("Http result is null when try to verify order relationship...");
        else if (content.contains("cmcc_emag_" + playerId + "_true"))
            owner.onRelationResult(true);
        else if (content.contains("cmcc_emag_" + playerId + "_false"))
            owner.onRelationResult(false);
        else
            onFailure("Http result is null when try to verify game player... and result is:" + content);
    }

    @Override
    public void onFailure(String message)
    {
        SdkUtil.log("Network", "Get order relationship through wap fail:" + message);
        if (owner.retryCount >= 3)
            NetworkUtil.closeNetwork(GameBillingManager.appContext);
        else
            owner.queryOrderRelation();
    }
}
