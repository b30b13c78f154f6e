package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.GameEngine;

/**
 * boolean 包装类的绑定类
 * 
 */
public abstract class BooleanBinder extends FieldBinder {

    @Override
    public void copy(GameEngine source, GameEngine destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(GameEngine target, XmlPullParser par) throws IOException,
            XmlPullParserException {
        // Only "true", in any letter case, gives true. Anything else, empty text included, gives
        // false without error.
        write(target, Boolean.parseBoolean(par.nextText()));
    }

    @Override
    public void serialize(GameEngine target, XmlSerializer ser)
            throws IOException {
        // Always writes "true" or "false".
        String value = String.valueOf(read(target));
        ser.text(value);
    }

    public abstract void write(GameEngine target, boolean text);

    public abstract boolean read(GameEngine target);

    @Override
    public void fromText(GameEngine target, String text) {
        write(target, Boolean.parseBoolean(text));
    }
}
