/*
 * Maps a boolean field of an XmlEntity to and from XML text. Subclasses supply read and write for
 * the concrete field, and copy, parse, serialize and fromText all route through that pair.
 */
package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * boolean 包装类的绑定类
 * 
 */
public abstract class BooleanBinder extends FieldBinder {

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(XmlEntity target, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE" gives
        // true while "1", "yes" or empty text give false.
        write(target, Boolean.parseBoolean(parser.nextText()));
    }

    @Override
    public void serialize(XmlEntity target, XmlSerializer serializer)
            throws IOException {
        String value = String.valueOf(read(target));
        serializer.text(value);
    }

    public abstract void write(XmlEntity target, boolean value);

    public abstract boolean read(XmlEntity target);

    @Override
    public void fromText(XmlEntity target, String text) {
        write(target, Boolean.parseBoolean(text));
    }
}
