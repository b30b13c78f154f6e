/*
 * create returns a descriptor with no field binders, pairing the completion root tag with this
 * class.
 */
package cn.telvebex.sdk.core;

import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 已注册的完成通知实体（根标签 completion），没有被读取的字段。
 */
public class CompletionNotice extends XmlEntity {

    public static ModelDescriptor create() {
        return new ModelDescriptor(CompletionNotice.class, "completion");
    }
}
