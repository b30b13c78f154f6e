/*
 * Binds an enum field. The enum Class passed in is kept in enumType, and copy moves the value read
 * from one entity into another through write.
 */
package cn.telvebex.sdk.binding;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * 枚举类型的绑定类
 */

public abstract class EnumBinder extends FieldBinder {

    Class enumType;

    public EnumBinder(Class enumType) {
        this.enumType = enumType;
    }

    public abstract Enum read(XmlEntity target);

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    public abstract void write(XmlEntity target, Enum value);
}
