/*
 * Reads and writes ListResponse.currentPage. read unboxes the Integer, so an unset field throws
 * NullPointerException instead of giving getCurrentPage's default of 1.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.binding.IntBinder;
import cn.telvebex.sdk.model.XmlEntity;

/** 操作 ListResponse 中的 currentPage 字段 **/
class CurrentPageBinder extends IntBinder {

    @Override
    public int read(XmlEntity target) {
        return ((ListResponse) target).currentPage;
    }

    @Override
    public void write(XmlEntity target, int value) {
        ((ListResponse) target).currentPage = value;
    }

}
