/*
 * Binds a HashMap field, leaving subclasses to read and write the whole map.
 */
package cn.telvebex.sdk.binding;

import java.util.HashMap;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * Map 类型的绑定类
 * 
 */
public abstract class MapBinder extends BaseBinder {

    public abstract HashMap read(XmlEntity target);

    public abstract void write(XmlEntity target, HashMap value);

}
