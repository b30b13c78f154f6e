package cn.telvebex.sdk.binding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.telvebex.sdk.model.GameEngine;

/**
 * This class has no serialize or fromText, so concrete subclasses must provide both.
 */
public abstract class DoubleBinder extends FieldBinder {

    public abstract double read(GameEngine target);

    public abstract void write(GameEngine target, double text);

    @Override
    public void copy(GameEngine source, GameEngine destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(GameEngine target, XmlPullParser par) throws IOException,
            XmlPullParserException {
        // Empty or non-numeric text throws NumberFormatException.
        write(target, Double.parseDouble(par.nextText()));
    }
}
