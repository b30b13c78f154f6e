/*
 * Maps the pkgChannelList root to a list of BillingPackage items. create builds a descriptor whose
 * list binder reads and writes the packages field, and getPackages returns what was stored there.
 */
package cn.telvebex.gamebilling.document;

import java.util.List;

import cn.telvebex.gamebilling.model.BillingPackage;
import cn.telvebex.sdk.binding.ListBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * CMGC/ChPkgs.xml：根元素 pkgChannelList 所含的渠道包列表。
 */
public class BillingDocument extends XmlEntity {

    /**
     * Null until the binder's write sets it.
     */
    List<?> packages;

    public static ModelDescriptor create() {
        ModelDescriptor descriptor = new ModelDescriptor(BillingDocument.class, "pkgChannelList");
        descriptor.getFieldBinders().put("pkgchannellist", new ListBinder(BillingPackage.class) {
            public List read(XmlEntity target) { return ((BillingDocument) target).packages; }
            public void write(XmlEntity target, List value) { ((BillingDocument) target).packages = value; }
        });
        return descriptor;
    }

    public List<?> getPackages() {
        return packages;
    }
}
