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
    List<ChargeItem> items;

    public static ModelDescriptor create() {
        ModelDescriptor d = new ModelDescriptor(ConsumeCodeInfo.class, "consumerCodeList");
        d.getFieldBinders().put("consumercodelist", new ListBinder(ChargeItem.class) {
            public List read(XmlEntity t) { return ((ConsumeCodeInfo) t).items; }
            public void write(XmlEntity t, List v) { ((ConsumeCodeInfo) t).items = v; }
        });
        d.getFieldBinders().put("appcode", new StringBinder() {
            public String read(XmlEntity t) { return ((ConsumeCodeInfo) t).appCode; }
            public void write(XmlEntity t, String v) { ((ConsumeCodeInfo) t).appCode = v; }
        });
        d.getFieldBinders().put("consumecode", new StringBinder() {
            public String read(XmlEntity t) { return ((ConsumeCodeInfo) t).consumeCode; }
            public void write(XmlEntity t, String v) { ((ConsumeCodeInfo) t).consumeCode = v; }
        });
        d.getFieldBinders().put("consumepass", new StringBinder() {
            public String read(XmlEntity t) { return ((ConsumeCodeInfo) t).consumePass; }
            public void write(XmlEntity t, String v) { ((ConsumeCodeInfo) t).consumePass = v; }
        });
        d.getFieldBinders().put("projectcode", new StringBinder() {
            public String read(XmlEntity t) { return ((ConsumeCodeInfo) t).projectCode; }
            public void write(XmlEntity t, String v) { ((ConsumeCodeInfo) t).projectCode = v; }
        });
        d.getFieldBinders().put("gamecode", new StringBinder() {
            public String read(XmlEntity t) { return ((ConsumeCodeInfo) t).gameCode; }
            public void write(XmlEntity t, String v) { ((ConsumeCodeInfo) t).gameCode = v; }
        });
        return d;
    }

    /** 重定向到另一个游戏代码 **/
    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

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
