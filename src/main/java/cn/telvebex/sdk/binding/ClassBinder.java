/*
 * Binds a field that holds another XmlEntity. The Class given at construction is returned by
 * getType, and subclasses implement read and copy for the concrete field.
 */
package cn.telvebex.sdk.binding;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * 绑定除了基本类型之外的一些类型，需要传入 Class 对象，另外也需要实现 read copy
 * 
 */
public abstract class ClassBinder extends BaseBinder {

    private Class type;

    public ClassBinder(Class type) {
        this.type = type;
    }

    public abstract XmlEntity read(XmlEntity target);

    /** copy。意思为直接将值放入绑定的字段 **/
    public abstract void copy(XmlEntity source, XmlEntity destination);

    public Class getType() {
        return type;
    }

}
