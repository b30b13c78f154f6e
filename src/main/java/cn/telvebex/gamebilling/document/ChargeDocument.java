/*
 * Gives the chargeDocument root tag an entity type with no bound fields; create returns a bare
 * descriptor.
 */
package cn.telvebex.gamebilling.document;

import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 已注册的计费文档实体（根标签 chargeDocument），没有被读取的字段。
 */
public class ChargeDocument extends XmlEntity {

    public static ModelDescriptor create() {
        return new ModelDescriptor(ChargeDocument.class, "chargeDocument");
    }
}
