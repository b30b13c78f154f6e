/*
 * Connection kinds recorded by SdkContext.refreshNetworkState, where NONE means no usable network
 * was found.
 */
package cn.telvebex.sdk.dialog;

/**
 * 网络类型
 *
 */
public enum NetworkType {
    NONE, WIFI, CMWAP, CMNET
}
