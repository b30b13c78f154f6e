/*
 * Maps a String field through subclass read and write. parse stores the element text as it is,
 * serialize skips null values, and fromText treats the literal text "null" differently from other
 * text.
 */
package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * 字符类型的绑定类。序列化的时候，如果值为 null，则不会添加该字段到 xml 中
 * 
 */
public abstract class StringBinder extends FieldBinder {

    public abstract String read(XmlEntity target);

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    public abstract void write(XmlEntity target, String value);

    @Override
    public void parse(XmlEntity target, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        write(target, parser.nextText());
    }

    @Override
    public void serialize(XmlEntity target, XmlSerializer serializer)
            throws IOException {
        String value = read(target);
        if (value != null)
            serializer.text(value);
    }

    @Override
    public void fromText(XmlEntity target, String text) {
        // The four-letter text "null" is stored as an empty string, so fromText("null") yields "".
        // parse, by contrast, keeps "null" unchanged.
        write(target, "null".equals(text) ? "" : text);
    }

}
