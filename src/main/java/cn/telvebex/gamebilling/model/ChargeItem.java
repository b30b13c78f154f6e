/*
 * Holds one charge point read from XML. create returns a descriptor for the consumeCode root tag
 * whose three string binders write and read the package-private fields, and the getters expose
 * those fields. The binder keys are the lower-case names the descriptor looks fields up by.
 */
package cn.telvebex.gamebilling.model;

import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 一个计费点（ConsumeCodeInfo.xml 的一项）：计费点编号（末三位为道具代码）、价格和名称。
 */
public class ChargeItem extends XmlEntity {

    /**
     * Null until the parser writes it through the chargeindex binder; nothing here checks its
     * length or format.
     */
    String chargeIndex;
    String price;
    String name;

    /**
     * Each call builds a new descriptor and new binders; getDescriptor finds it only after
     * XmlEntity.register has stored it.
     */
    public static ModelDescriptor create() {
        ModelDescriptor descriptor = new ModelDescriptor(ChargeItem.class, "consumeCode");
        descriptor.getFieldBinders().put("chargeindex", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeItem) target).chargeIndex; }
            public void write(XmlEntity target, String value) { ((ChargeItem) target).chargeIndex = value; }
        });
        descriptor.getFieldBinders().put("price", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeItem) target).price; }
            public void write(XmlEntity target, String value) { ((ChargeItem) target).price = value; }
        });
        descriptor.getFieldBinders().put("name", new StringBinder() {
            public String read(XmlEntity target) { return ((ChargeItem) target).name; }
            public void write(XmlEntity target, String value) { ((ChargeItem) target).name = value; }
        });
        return descriptor;
    }

    public String getChargeIndex() {
        return chargeIndex;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
