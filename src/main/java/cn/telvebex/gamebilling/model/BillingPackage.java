package cn.telvebex.gamebilling.model;

import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 渠道包（CMGC/ChPkgs.xml 的一项，或由 gc_billing_package_id/name 构成）：包 id、包名，
 * 以及用来和应用 secret 对应的 key 与别名。
 */
public class BillingPackage extends XmlEntity {

    String id;
    String name;
    String key;
    String alias;

    public BillingPackage() {
    }

    public BillingPackage(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static ModelDescriptor create() {
        ModelDescriptor d = new ModelDescriptor(BillingPackage.class, "pkgChannel");
        d.getFieldBinders().put("id", new StringBinder() {
            public String read(XmlEntity t) { return ((BillingPackage) t).id; }
            public void write(XmlEntity t, String v) { ((BillingPackage) t).id = v; }
        });
        d.getFieldBinders().put("name", new StringBinder() {
            public String read(XmlEntity t) { return ((BillingPackage) t).name; }
            public void write(XmlEntity t, String v) { ((BillingPackage) t).name = v; }
        });
        d.getFieldBinders().put("key", new StringBinder() {
            public String read(XmlEntity t) { return ((BillingPackage) t).key; }
            public void write(XmlEntity t, String v) { ((BillingPackage) t).key = v; }
        });
        d.getFieldBinders().put("alias", new StringBinder() {
            public String read(XmlEntity t) { return ((BillingPackage) t).alias; }
            public void write(XmlEntity t, String v) { ((BillingPackage) t).alias = v; }
        });
        return d;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getAlias() {
        return alias;
    }
}
