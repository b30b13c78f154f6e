package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * 基本类型的操作抽象类（包括 parse、复制、序列化等）,绑定的各种字段的抽象类
 * 
 */
public abstract class FieldBinder extends BaseBinder {

    /** 序列化绑定的字段 **/
    public abstract void serialize(XmlEntity target, XmlSerializer serializer)
            throws IOException;

    /** 解析并绑定的字段 **/
    public abstract void parse(XmlEntity target, XmlPullParser parser)
            throws IOException, XmlPullParserException;

    /** copy。意思为将 source 中绑定字段的值放入 destination 的绑定字段 **/
    public abstract void copy(XmlEntity source, XmlEntity destination);

    /** from text。意思为将文本转换成对应类型后放入绑定的字段 **/
    public abstract void fromText(XmlEntity target, String text);

}
