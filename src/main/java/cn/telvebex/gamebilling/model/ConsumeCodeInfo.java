/*
 * Models the consumerCodeList root: five string values plus the list of ChargeItem children, each
 * bound by a binder in the descriptor that create returns. The parser fills the fields through the
 * binders' write methods, and afterwards the getters read them. setGameCode is the only setter and
 * replaces the game code in place. No getter exists for gameCode, so it is read only through the
 * gamecode binder.
 */
package cn.telvebex.gamebilling.model;

import java.util.List;

import cn.telvebex.sdk.binding.ListBinder;
import cn.telvebex.sdk.binding.StringBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * ConsumeCodeInfo.xml：根元素 consumerCodeList 的属性（应用代码、消费代码、密码、项目代码、游戏代码）
 * 和它所含的计费点列表。
 */
public class ConsumeCodeInfo extends XmlEntity {

    String appCode;
    String consumeCode;
    String consumePass;
    String projectCode;
    String gameCode;
    /**
     * Null until the list binder writes it. getItems returns this same list, so callers see and
     * can change the stored list.
     */
    List<ChargeItem> items;

    public static ModelDescriptor create() {
        ModelDescriptor descriptor = new ModelDescriptor(ConsumeCodeInfo.class, "consumerCodeList");
        // The list binder is keyed under the root tag's own lower-case name and carries
        // ChargeItem.class as the element type of the list it writes.
        descriptor.getFieldBinders().put("consumercodelist", new ListBinder(ChargeItem.class) {
            public List read(XmlEntity target) { return ((ConsumeCodeInfo) target).items; }
            public void write(XmlEntity target, List value) { ((ConsumeCodeInfo) target).items = value; }
        });
        descriptor.getFieldBinders().put("appcode", new StringBinder() {
            public String read(XmlEntity target) { return ((ConsumeCodeInfo) target).appCode; }
            public void write(XmlEntity target, String value) { ((ConsumeCodeInfo) target).appCode = value; }
        });
        descriptor.getFieldBinders().put("consumecode", new StringBinder() {
            public String read(XmlEntity target) { return ((ConsumeCodeInfo) target).consumeCode; }
            public void write(XmlEntity target, String value) { ((ConsumeCodeInfo) target).consumeCode = value; }
        });
        descriptor.getFieldBinders().put("consumepass", new StringBinder() {
            public String read(XmlEntity target) { return ((ConsumeCodeInfo) target).consumePass; }
            public void write(XmlEntity target, String value) { ((ConsumeCodeInfo) target).consumePass = value; }
        });
        descriptor.getFieldBinders().put("projectcode", new StringBinder() {
            public String read(XmlEntity target) { return ((ConsumeCodeInfo) target).projectCode; }
            public void write(XmlEntity target, String value) { ((ConsumeCodeInfo) target).projectCode = value; }
        });
        descriptor.getFieldBinders().put("gamecode", new StringBinder() {
            public String read(XmlEntity target) { return ((ConsumeCodeInfo) target).gameCode; }
            public void write(XmlEntity target, String value) { ((ConsumeCodeInfo) target).gameCode = value; }
        });
        return descriptor;
    }

    /** 重定向到另一个游戏代码 **/
    public void setGameCode(String gameCode) {
        // Changes only this instance; the gamecode binder's read then returns the new code instead
        // of the parsed one.
        this.gameCode = gameCode;
    }

    /**
     * Null until the list binder has written a list.
     */
    public List<ChargeItem> getItems() {
        return items;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getConsumeCode() {
        return consumeCode;
    }

    public String getConsumePass() {
        return consumePass;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
