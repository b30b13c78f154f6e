/*
 * Reads and writes Response.status. Because status is a primitive int, an unset status reads as 0,
 * and a target that is not a Response fails the cast.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.binding.IntBinder;
import cn.telvebex.sdk.model.XmlEntity;

/** 操作 Response 中的 status 字段 **/
class StatusBinder extends IntBinder {

    @Override
    public int read(XmlEntity target) {
        return ((Response) target).status;
    }

    @Override
    public void write(XmlEntity target, int value) {
        ((Response) target).status = value;
    }

}
