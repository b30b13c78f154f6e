/*
 * Builds XmlEntity objects from an XmlPullParser stream, matching element and attribute names
 * case-insensitively against the binders of a ModelDescriptor. parse hands each top-level element
 * to parseObject, which routes child elements by binder kind: a FieldBinder reads the value
 * itself, a ClassBinder recurses into parseObject with the child's descriptor, and a ListBinder
 * collects children through parseList and readElement. Every method advances the one shared
 * parser, so each must stop on the end tag it consumed, letting the caller's next() continue from
 * there.
 */
package cn.telvebex.sdk.dialog;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.telvebex.sdk.binding.BaseBinder;
import cn.telvebex.sdk.binding.ClassBinder;
import cn.telvebex.sdk.binding.FieldBinder;
import cn.telvebex.sdk.binding.ListBinder;
import cn.telvebex.sdk.model.XmlEntity;
import cn.telvebex.sdk.model.ModelDescriptor;

/**
 * 从xml文件中生成对象，这里只针对BillingSDK中的通信接口的返回xml格式，如需要从其他xml格式生成实体可参照
 */
public class XmlObjectParser {

    private static final String TAG = "XmlResourceParser";
    private XmlPullParser parser = null;

    /**
     * parse reads the current event before calling next, so the parser may already sit on the
     * first START_TAG.
     */
    public XmlObjectParser(XmlPullParser parser) {
        this.parser = parser;

    }

    /**
     * 解析顶层对象
     */
    public Object parse() throws IOException, XmlPullParserException {
        // Every root is parsed, but each overwrites result, so the last root is returned; a
        // document with no elements returns null.
        XmlEntity result = null; // This is to take care of multiple roots in XML.

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String className = parser.getName();
                ModelDescriptor descriptor = XmlEntity.getDescriptor(className);
                if (descriptor == null) {
                    throw new XmlPullParserException("Unknown toplevel class '" + className + "'.");
                } else {
                    result = parseObject(descriptor);
                }
            }
            eventType = parser.next();
        }

        return result;
    }

    /**
     * parse for sub-object
     */
    private XmlEntity parseObject(ModelDescriptor descriptor) throws IOException, XmlPullParserException {

        XmlEntity result = descriptor.createInstance();
        // The starting tag's name becomes the stop condition: the loop returns at the first
        // END_TAG with this name, compared case-insensitively, without counting nesting depth.
        String endTag = parser.getName();
        if (!TextUtils.isEmpty(endTag)) {
            endTag = endTag.toLowerCase();
        }

        // 列表标签从当前的START_TAG开始解析
        int eventType = "consumercodelist".equalsIgnoreCase(endTag) || "pkgchannellist".equalsIgnoreCase(endTag) ? XmlPullParser.START_TAG : parser.next();

        while (eventType != XmlPullParser.END_DOCUMENT) {


            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String elementName = parser.getName();
                    if (!TextUtils.isEmpty(elementName)) {
                        elementName = elementName.toLowerCase();
                    }
                    // Attributes of every start tag met here, including nested children's, are
                    // bound onto this result through this descriptor by lower-cased name;
                    // unmatched attributes are ignored.
                    if (parser.getAttributeCount() > 0) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String attributeName = parser.getAttributeName(i);
                            if (!TextUtils.isEmpty(attributeName)) {
                                attributeName = attributeName.toLowerCase();
                            }
                            // Any binder reachable by an attribute name must be a FieldBinder, or
                            // this cast throws ClassCastException.
                            FieldBinder binder = (FieldBinder) descriptor.getFieldBinders().get(attributeName);
                            if (binder != null) {
                                binder.fromText(result, parser.getAttributeValue(i));
                            }
                        }
                    }

                    // An element with no binder binds nothing, but the loop still visits its
                    // children, which may bind by their own names.
                    BaseBinder elementBinder = descriptor.getFieldBinders().get(elementName);
                    if (elementBinder instanceof FieldBinder || elementBinder instanceof ClassBinder || elementBinder instanceof ListBinder) {
                        if (elementBinder instanceof FieldBinder) {
                            ((FieldBinder) elementBinder).parse(result, parser);
                        } else if (elementBinder instanceof ClassBinder) {

                            ClassBinder classBinder = (ClassBinder) elementBinder;
                            ModelDescriptor childDescriptor = XmlEntity.getDescriptor(classBinder.getType());

                            if (childDescriptor != null) {
                                // The parser is on the child's START_TAG, so parseObject steps
                                // past it and reads to the child's END_TAG; copy then attaches the
                                // built entity to result. The child tag's own attributes were
                                // already bound to this parent above.
                                classBinder.copy(result, parseAs(childDescriptor));
                            } else {
                                // The unknown child's subtree is not consumed, so its inner
                                // elements are then matched against this parent's binders.
                                SdkUtil.log(TAG, "unknown " + classBinder.getType());
                            }
                        } else //elementBinder instanceof ListBinder
                        {
                            ((ListBinder) elementBinder).write(result, parseChildList());
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:
                    if (endTag.equalsIgnoreCase(parser.getName())) {
                        return result;
                    }
                    break;
                default:
            }

            eventType = parser.next();
        }

        return result;
    }

    private XmlEntity parseAs(final ModelDescriptor descriptor) throws IOException, XmlPullParserException {
        return parseObject(descriptor);
    }

    /**
     * parse < beanList /> < /bean > children
     */
    private ArrayList parseChildList() throws IOException, XmlPullParserException {
        // This function assumes we're on an element whose children
        // should be appended as elements to a list.
        return parseList();
    }

    /**
     * Starts on the list element's START_TAG and adds one entity per child start tag; readElement
     * consumes each child up to its end tag, and the list is returned at the list's own END_TAG.
     * Text and other events between children are ignored.
     */
    private ArrayList parseList() throws IOException, XmlPullParserException {

        ArrayList list = new ArrayList();
        String listTag = parser.getName();
        if (!TextUtils.isEmpty(listTag)) {
            listTag = listTag.toLowerCase();
        }
        // Read any children and append them to the "list".
        // Terminate when we see the end of the parent tag.
        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Every child start tag must name a registered class, otherwise readElement
                    // throws and the whole parse fails.
                    list.add(readElement());
                    break;
                case XmlPullParser.END_TAG:
                    if (listTag.equalsIgnoreCase(parser.getName())) {
                        return list;
                    }
                    break;
                default:
            }
            eventType = parser.next();
        }


        return list;
    }

    /**
     * return the parsed sub - Object
     */
    private XmlEntity readElement() throws IOException, XmlPullParserException {

        String className = parser.getName();
        ModelDescriptor descriptor = XmlEntity.getDescriptor(className);
        if (descriptor == null) {
            throw new XmlPullParserException("Don't know class '" + className + "'.");
        } else {
            return parseElementObject(descriptor);
        }
    }

    /**
     * 列表元素的解析，从当前的START_TAG开始，容许无法识别的子元素
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    private XmlEntity parseElementObject(final ModelDescriptor descriptor) throws IOException, XmlPullParserException {
        return parseElementObjectLenient(descriptor);
    }

    /**
     * 细化的解析
     *
     * @param descriptor
     * @throws IOException
     * @throws XmlPullParserException
     */
    private XmlEntity parseElementObjectLenient(final ModelDescriptor descriptor) throws IOException, XmlPullParserException {
        XmlEntity result = descriptor.createInstance();
        String endTag = parser.getName();
        if (!TextUtils.isEmpty(endTag)) {
            endTag = endTag.toLowerCase();
        }

        // Starts from the current event, the child's own START_TAG, so that tag's attributes bind
        // onto this new entity, unlike a ClassBinder child in parseObject, whose attributes land
        // on its parent.
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:

                    String elementName = parser.getName();
                    if (!TextUtils.isEmpty(elementName)) {
                        elementName = elementName.toLowerCase();
                    }

                    if (parser.getAttributeCount() > 0) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String attributeName = parser.getAttributeName(i);
                            if (!TextUtils.isEmpty(attributeName)) {
                                attributeName = attributeName.toLowerCase();
                            }
                            FieldBinder binder = (FieldBinder) descriptor.getFieldBinders().get(attributeName);
                            if (binder != null) {
                                binder.fromText(result, parser.getAttributeValue(i));
                            }
                        }
                    }

                    BaseBinder elementBinder = descriptor.getFieldBinders().get(elementName);
                    // An unknown element binds nothing and the loop moves on, so its descendants
                    // can still bind by name.
                    if (elementBinder == null) {
                        break;
                    }
                    if (elementBinder instanceof FieldBinder) {
                        ((FieldBinder) elementBinder).parse(result, parser);
                    } else if (elementBinder instanceof ClassBinder) {

                        ClassBinder classBinder = (ClassBinder) elementBinder;

                        ModelDescriptor childDescriptor = XmlEntity.getDescriptor(classBinder.getType());

                        if (childDescriptor != null) {
                            classBinder.copy(result, parseAs(childDescriptor));
                        } else {
                            SdkUtil.log(TAG, "unknown " + classBinder.getType());
                        }

                    } else if (elementBinder instanceof ListBinder) {
                        ((ListBinder) elementBinder).write(result, parseChildList());

                    } else {

                        // Reached only for a BaseBinder of none of the three kinds; this next()
                        // plus the loop's own next() skips one extra event.
                        SdkUtil.log(TAG, "Totally don't know what to do about this attribute");
                        eventType = parser.next(); // 跳过一个事件
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Returning here leaves the parser on the child's END_TAG, which parseList
                    // relies on before it calls next for the following sibling.
                    if (endTag.equalsIgnoreCase(parser.getName())) {
                        return result;
                    }
                    break;

            }

            eventType = parser.next();
        }

        return result;
    }
}
