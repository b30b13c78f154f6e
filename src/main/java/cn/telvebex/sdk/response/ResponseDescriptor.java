/*
 * Descriptor for Response. Each call to createInstance returns a new, empty Response for the
 * registered binders to fill.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/** 绑定 Response 对象的描述类 **/
class ResponseDescriptor extends ModelDescriptor {

    ResponseDescriptor(Class clazz, String rootName) {
        super(clazz, rootName);
    }

    @Override
    public XmlEntity createInstance() {
        return new Response();
    }

}
