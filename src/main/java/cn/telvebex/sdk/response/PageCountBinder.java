package cn.telvebex.sdk.response;

import cn.telvebex.sdk.binding.IntBinder;
import cn.telvebex.sdk.model.XmlEntity;

/** 操作 ListResponse 中的 pageCount 字段 **/
class PageCountBinder extends IntBinder {

    @Override
    public int read(XmlEntity target) {
        // The target is cast unchecked; any XmlEntity other than ListResponse throws
        // ClassCastException.
        return ((ListResponse) target).pageCount;
    }

    @Override
    public void write(XmlEntity target, int value) {
        ((ListResponse) target).pageCount = value;
    }

}
