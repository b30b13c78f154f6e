/*
 * Entity for one pkgChannel element. create registers a string binder for each of the four fields
 * under the keys id, name, key and alias. The getters return whatever the binders or the
 * two-argument constructor stored.
 */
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

    /**
     * All four fields stay null until the binders fill them.
     */
    public BillingPackage() {
    }

    /**
     * Sets only id and name; key and alias stay null.
     */
    public BillingPackage(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static ModelDescriptor create() {
        ModelDescriptor descriptor = new ModelDescriptor(BillingPackage.class, "pkgChannel");
        // Each binder casts its target to BillingPackage, so this descriptor fits only
        // BillingPackage instances.
        descriptor.getFieldBinders().put("id", new StringBinder() {
            public String read(XmlEntity target) { return ((BillingPackage) target).id; }
            public void write(XmlEntity target, String value) { ((BillingPackage) target).id = value; }
        });
        descriptor.getFieldBinders().put("name", new StringBinder() {
            public String read(XmlEntity target) { return ((BillingPackage) target).name; }
            public void write(XmlEntity target, String value) { ((BillingPackage) target).name = value; }
        });
        descriptor.getFieldBinders().put("key", new StringBinder() {
            public String read(XmlEntity target) { return ((BillingPackage) target).key; }
            public void write(XmlEntity target, String value) { ((BillingPackage) target).key = value; }
        });
        descriptor.getFieldBinders().put("alias", new StringBinder() {
            public String read(XmlEntity target) { return ((BillingPackage) target).alias; }
            public void write(XmlEntity target, String value) { ((BillingPackage) target).alias = value; }
        });
        return descriptor;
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
