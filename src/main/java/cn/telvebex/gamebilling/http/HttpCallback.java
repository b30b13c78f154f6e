/*
 * Subclasses implement both methods; ChargeInfo's TextCallback forwards a request's result or
 * error to them.
 */
package cn.telvebex.gamebilling.http;

/**
 * ChargeInfo.fetch 的结果回调：回复的文本或失败原因，在主线程调用。
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String content);

    public abstract void onFailure(String msg);
}
