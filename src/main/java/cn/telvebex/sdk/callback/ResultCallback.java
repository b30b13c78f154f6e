/*
 * Callback interface that reports either a result Object through onResult or an error text through
 * onError.
 */
package cn.telvebex.sdk.callback;

public interface ResultCallback {

    public void onResult(Object result);

    public void onError(String msg);

}
