/*
 * Descriptor for ListResponse. Each call to createInstance returns a new, empty ListResponse for
 * the registered binders to fill.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/** 绑定 ListResponse 对象的描述类 **/
class ListResponseDescriptor extends ModelDescriptor {

    ListResponseDescriptor(Class clazz, String rootName) {
        super(clazz, rootName);
    }

    @Override
    public XmlEntity createInstance() {
        return new ListResponse();
    }

}
