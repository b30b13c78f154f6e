/*
 * Maps an int field of an XmlEntity to and from decimal text through subclass read and write,
 * which copy, parse, serialize and fromText all use.
 */
package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * int 包装类的绑定类
 * 
 */
public abstract class IntBinder extends FieldBinder {

    public abstract int read(XmlEntity target);

    public abstract void write(XmlEntity target, int value);

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(XmlEntity target, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Integer.parseInt throws NumberFormatException on empty, non-numeric or out-of-range text
        // such as "2147483648", and the exception passes to the caller.
        write(target, Integer.parseInt(parser.nextText()));
    }

    @Override
    public void serialize(XmlEntity target, XmlSerializer serializer)
            throws IOException {
        // String.valueOf renders 42 as "42", the same form that parse and fromText read back.
        String value = String.valueOf(read(target));
        serializer.text(value);
    }

    @Override
    public void fromText(XmlEntity target, String text) {
        write(target, Integer.parseInt(text));
    }

}
