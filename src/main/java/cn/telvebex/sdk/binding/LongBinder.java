/*
 * Maps a long field of an XmlEntity to and from decimal text through subclass read and write,
 * which copy, parse, serialize and fromText all use.
 */
package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * long 包装类的抽象绑定类
 * 
 */
public abstract class LongBinder extends FieldBinder {

    public abstract long read(XmlEntity target);

    public abstract void write(XmlEntity target, long value);

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(XmlEntity target, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Long.parseLong throws NumberFormatException on empty or non-numeric text, and on values
        // beyond the long range such as "9223372036854775808".
        write(target, Long.parseLong(parser.nextText()));
    }

    @Override
    public void serialize(XmlEntity target, XmlSerializer serializer)
            throws IOException {
        // String.valueOf renders -7 as "-7", which parse and fromText read back unchanged.
        String value = String.valueOf(read(target));
        serializer.text(value);
    }

    @Override
    public void fromText(XmlEntity target, String text) {
        write(target, Long.parseLong(text));
    }

}
