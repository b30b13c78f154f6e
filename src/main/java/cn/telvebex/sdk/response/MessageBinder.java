/*
 * Reads and writes Response.message directly. The cast fails with ClassCastException for any
 * XmlEntity that is not a Response or a subclass of it.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.model.XmlEntity;

/** 操作 Response 中的 message 字段 **/
class MessageBinder extends StringBinder {

    @Override
    public String read(XmlEntity target) {
        return ((Response) target).message;
    }

    @Override
    public void write(XmlEntity target, String value) {
        ((Response) target).message = value;
    }

}
