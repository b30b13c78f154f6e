/*
 * Gives the themeOption root tag an entity type with no bound fields; create returns a descriptor
 * with no binders.
 */
package cn.telvebex.gamebilling.document;

import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 已注册的主题选项实体（根标签 themeOption），没有被读取的字段。
 */
public class ThemeOption extends XmlEntity {

    public static ModelDescriptor create() {
        return new ModelDescriptor(ThemeOption.class, "themeOption");
    }
}
