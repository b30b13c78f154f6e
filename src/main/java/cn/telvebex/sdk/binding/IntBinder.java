package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.GameEngine;

/**
 * int 包装类的绑定类
 * 
 */
public abstract class IntBinder extends FieldBinder {

    public abstract int read(GameEngine target);

    public abstract void write(GameEngine target, int text);

    @Override
    public void copy(GameEngine source, GameEngine destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(GameEngine target, XmlPullParser par) throws IOException,
            XmlPullParserException {
        // Empty or non-numeric text throws NumberFormatException. So do out-of-range values such
        // as 3000000000.
        write(target, Integer.parseInt(par.nextText()));
    }

    @Override
    public void serialize(GameEngine target, XmlSerializer ser)
            throws IOException {
        // Always writes decimal text; for example, -5 becomes "-5".
        String value = String.valueOf(read(target));
        ser.text(value);
    }

    @Override
    public void fromText(GameEngine target, String text) {
        // Malformed text throws here as well instead of storing a default.
        write(target, Integer.parseInt(text));
    }

}
