/*
 * Binds the excludedids value of a configExtend element and splits it into a list of ids on
 * demand.
 */
package cn.telvebex.gamebilling.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.text.TextUtils;

import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * CMGC/ConfigExtend.xml：不显示“更多游戏”和“游戏大厅”的应用 id，以逗号分隔。
 */
public class ConfigExtend extends XmlEntity {

    String excludedIds;

    public static ModelDescriptor create() {
        ModelDescriptor descriptor = new ModelDescriptor(ConfigExtend.class, "configExtend");
        descriptor.getFieldBinders().put("excludedids", new StringBinder() {
            public String read(XmlEntity target) { return ((ConfigExtend) target).excludedIds; }
            public void write(XmlEntity target, String value) { ((ConfigExtend) target).excludedIds = value; }
        });
        return descriptor;
    }

    /**
     * Null or empty gives a new empty ArrayList. Otherwise split gives a fixed-size list, so
     * adding to it throws. Spaces are kept and trailing empty pieces are dropped: "a, b," gives
     * ["a", " b"].
     */
    public List<String> getExcludedIds() {
        if (TextUtils.isEmpty(excludedIds))
            return new ArrayList<String>();
        return Arrays.asList(excludedIds.split(","));
    }
}
