/*
 * Runs a key-signed query against the billing server. query reads the current ChargeInfo from the
 * GameBillingManager singleton and appends the key as the signer parameter to its server URL. The
 * fetch result is then forwarded to the caller's QueryCallback.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.gamebilling.http.HttpCallback;
import cn.telvebex.gamebilling.model.ChargeInfo;
import cn.telvebex.sdk.dialog.RequestParams;

/**
 * 带应用 key 的查询（secret 不随请求发送）：向计费服务器发出 GET，signer 为 key，回复交给 QueryCallback。
 */
public class AppCredentials {

    private final String key;

    public AppCredentials(String key, String secret) {
        this.key = key;
    }

    public void query(final QueryCallback callback) {
        // When the manager is absent or has no ChargeInfo yet, the call fails at once and no
        // request is made.
        ChargeInfo chargeInfo = GameBillingManager.getInstance() == null ? null : GameBillingManager.getInstance().getChargeInfo();
        if (chargeInfo == null) {
            callback.onFailure("Billing SDK is not started");
            return;
        }
        ChargeInfo.fetch(chargeInfo.getServerUrl() + "?" + RequestParams.PARAM_SIGNER + "=" + key, new HttpCallback() {
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }
}
