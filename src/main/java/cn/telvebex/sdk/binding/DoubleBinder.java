/*
 * Maps a double field of an XmlEntity through subclass read and write. copy moves the value from
 * one entity to another, and parse reads the element text with Double.parseDouble.
 */
package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.telvebex.sdk.model.XmlEntity;

public abstract class DoubleBinder extends FieldBinder {

    public abstract double read(XmlEntity target);

    public abstract void write(XmlEntity target, double value);

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(XmlEntity target, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Empty or non-numeric text makes Double.parseDouble throw NumberFormatException, which
        // reaches the caller.
        write(target, Double.parseDouble(parser.nextText()));
    }
}
