package cn.telvebex.gamebilling.model;

import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 一个计费点（ConsumeCodeInfo.xml 的一项）：计费点编号（末三位为道具代码）、价格和名称。
 */
public class ChargeItem extends XmlEntity {

    String chargeIndex;
    String price;
    String name;

    public static ModelDescriptor create() {
        ModelDescriptor d = new ModelDescriptor(ChargeItem.class, "consumeCode");
        d.getFieldBinders().put("chargeindex", new StringBinder() {
            public String read(XmlEntity t) { return ((ChargeItem) t).chargeIndex; }
            public void write(XmlEntity t, String v) { ((ChargeItem) t).chargeIndex = v; }
        });
        d.getFieldBinders().put("price", new StringBinder() {
            public String read(XmlEntity t) { return ((ChargeItem) t).price; }
            public void write(XmlEntity t, String v) { ((ChargeItem) t).price = v; }
        });
        d.getFieldBinders().put("name", new StringBinder() {
            public String read(XmlEntity t) { return ((ChargeItem) t).name; }
            public void write(XmlEntity t, String v) { ((ChargeItem) t).name = v; }
        });
        return d;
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
