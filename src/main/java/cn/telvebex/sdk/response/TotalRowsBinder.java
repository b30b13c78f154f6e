/*
 * Reads and writes ListResponse.totalRows. read unboxes the Long, so an unset field throws
 * NullPointerException rather than returning getTotalRows's default of 0.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.binding.LongBinder;
import cn.telvebex.sdk.model.XmlEntity;

/** 操作 ListResponse 中的 totalRows 字段 **/
class TotalRowsBinder extends LongBinder {

    @Override
    public long read(XmlEntity target) {
        return ((ListResponse) target).totalRows;
    }

    @Override
    public void write(XmlEntity target, long value) {
        ((ListResponse) target).totalRows = value;
    }

}
