/*
 * Converts a Date field of an XmlEntity to and from text in the pattern yyyy-MM-dd HH:mm:ss, read
 * and written in UTC. Subclasses provide read and write. Both parse and fromText store null for
 * text that does not match the pattern instead of raising an error.
 */
package cn.telvebex.sdk.binding;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import cn.telvebex.sdk.model.XmlEntity;

/**
 * 时间类型的绑定类
 * 
 */
public abstract class DateBinder extends FieldBinder {

    /**
     * One formatter, built once by createFormat, is shared by every DateBinder subclass and
     * instance.
     */
    static DateFormat format = createFormat();

    public abstract Date read(XmlEntity target);

    public abstract void write(XmlEntity target, Date date);

    @Override
    public void copy(XmlEntity source, XmlEntity destination) {
        write(destination, read(source));
    }

    @Override
    public void parse(XmlEntity target, XmlPullParser parser) throws IOException,
            XmlPullParserException {
        try {

            Date date = format.parse(parser.nextText());
            write(target, date);

        } catch (ParseException ex) {

            write(target, (Date) null);

        }
    }

    @Override
    public void serialize(XmlEntity target, XmlSerializer serializer)
            throws IOException {
        Date date = read(target);
        // A null date adds no text to the serializer, so nothing is written for an unset field.
        if (date != null)
            serializer.text(format.format(date));
    }

    @Override
    public void fromText(XmlEntity target, String text) {
        try {

            write(target, format.parse(text));

        } catch (ParseException ex) {

            write(target, (Date) null);

        }
    }

    static DateFormat createFormat() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixing UTC makes the same Date render to the same text whatever the device's default
        // time zone is.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;

    }

}
