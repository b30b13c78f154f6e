/*
 * Abstract pair of result methods for a payment: success carries no data, failure carries a
 * message.
 */
package cn.telvebex.gamebilling.request;

/**
 * ChargeInfo.request 的结果回调，在主线程调用。
 */
public abstract class PayCallbackBase {

    public abstract void onSuccess();

    public abstract void onFailure(String err);
}
