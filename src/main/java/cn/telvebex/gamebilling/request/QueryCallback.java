/*
 * Receives a query's reply text on success or an error message on failure.
 */
package cn.telvebex.gamebilling.request;

/**
 * GameBillingManager.query 的结果回调，在主线程调用。
 */
public interface QueryCallback {

    void onSuccess(String result);

    void onFailure(String err);
}
