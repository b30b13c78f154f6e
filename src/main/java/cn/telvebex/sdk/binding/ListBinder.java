/*
 * Binds a List field. The element Class passed to the constructor is returned by getType, and
 * subclasses read and write the whole list.
 */
package cn.telvebex.sdk.binding;

import java.util.List;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * List 类型的绑定类
 * 
 */
public abstract class ListBinder extends BaseBinder {

    private Class elementType;

    public ListBinder(Class elementType) {
        this.elementType = elementType;
    }

    public Class getType() {
        return elementType;
    }

    public abstract List read(XmlEntity target);

    public abstract void write(XmlEntity target, List value);

}
