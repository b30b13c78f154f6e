/*
 * Describes how one entity class maps to XML: its root tag, the class, and a map of binders that
 * each create method fills after construction. createInstance makes new empty entities by
 * reflection.
 */
package cn.telvebex.sdk.model;

import java.util.HashMap;
import java.util.Map;

import cn.telvebex.sdk.binding.BaseBinder;

/**
 * 一种实体的描述：根标签名、实体类，以及按小写的元素名或属性名保存的字段绑定。
 */
public class ModelDescriptor {

    private final Class type;
    private final String rootName;
    private final Map<String, BaseBinder> fieldBinders = new HashMap<String, BaseBinder>();

    public ModelDescriptor(Class type, String rootName) {
        this.type = type;
        this.rootName = rootName;
    }

    public Class getType() {
        return type;
    }

    public String getRootName() {
        return rootName;
    }

    public Map<String, BaseBinder> getFieldBinders() {
        // Returns the live map itself; create methods add their binders through it.
        return fieldBinders;
    }

    /** 新建一个实体，默认用类的无参构造 **/
    public XmlEntity createInstance() {
        try {
            // Needs an accessible no-argument constructor. Any failure is rethrown unchecked, with
            // the class named in the message.
            return (XmlEntity) type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + type, e);
        }
    }
}
