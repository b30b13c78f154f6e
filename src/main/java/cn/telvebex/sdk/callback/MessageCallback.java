/*
 * Base callback whose subclasses receive a String through onMessage.
 */
package cn.telvebex.sdk.callback;

public abstract class MessageCallback {

    public abstract void onMessage(String message);

}
