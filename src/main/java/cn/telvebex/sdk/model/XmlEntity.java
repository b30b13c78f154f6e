/*
 * Base class for bound entities and a static registry of their descriptors. register stores each
 * descriptor under its lower-cased root name and under its class, and the two lookups read those
 * maps. All three methods synchronize on the class, so registration and lookup may run on
 * different threads.
 */
package cn.telvebex.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有可由 xml 绑定的实体的基类，同时保存已注册的实体描述（按根标签名和按类查找）。
 * 标签名不区分大小写。
 */
public class XmlEntity {

    private static final Map<String, ModelDescriptor> byName = new HashMap<String, ModelDescriptor>();
    private static final Map<Class, ModelDescriptor> byClass = new HashMap<Class, ModelDescriptor>();

    /** 注册一个实体描述，同名或同类的旧描述被替换 **/
    public static synchronized void register(ModelDescriptor descriptor) {
        // The two maps are updated separately. If class X is registered as "foo" and then class Y
        // as "foo", the name finds Y while X still finds the old descriptor.
        byName.put(descriptor.getRootName().toLowerCase(), descriptor);
        byClass.put(descriptor.getType(), descriptor);
    }

    /** 按根标签名查找，未注册时为 null **/
    public static synchronized ModelDescriptor getDescriptor(String rootName) {
        return rootName == null ? null : byName.get(rootName.toLowerCase());
    }

    /** 按类查找，未注册时为 null **/
    public static synchronized ModelDescriptor getDescriptor(Class type) {
        return byClass.get(type);
    }
}
