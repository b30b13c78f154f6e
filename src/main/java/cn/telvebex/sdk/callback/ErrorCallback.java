/*
 * Extends the message callback with onError, so subclasses must implement both onMessage and
 * onError.
 */
package cn.telvebex.sdk.callback;

public abstract class ErrorCallback extends MessageCallback {

    public abstract void onError(String message);

}
