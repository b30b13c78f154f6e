package cn.telvebex.sdk.binding;

/**
 * 绑定的各种字段的抽象类
 * 
 */
public abstract class BaseBinder {

}
