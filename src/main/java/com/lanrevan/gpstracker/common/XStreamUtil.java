/*
 * Lazily created singleton that builds one XStream for Defaults on the first request and hands the
 * same instance out afterwards.
 */
package com.lanrevan.gpstracker.common;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class XStreamUtil {

    public static XStreamUtil instance;
    private XStream xStreamForDefaults;

    private XStreamUtil() {
    }

    public static XStreamUtil getInstance() {
        if (instance == null) {
            instance = new XStreamUtil();
        }
        return instance;
    }

    public XStream getXStream() {
        if (xStreamForDefaults == null) {
            xStreamForDefaults = new XStream(new DomDriver());
            // Repeated objects are written in full instead of as references to earlier elements.
            xStreamForDefaults.setMode(XStream.NO_REFERENCES);
            // The root element becomes <Defaults> rather than the full class name, so reading and
            // writing must share this alias.
            xStreamForDefaults.alias("Defaults", Defaults.class);
            xStreamForDefaults.allowTypes(new Class[]{Defaults.class});
        }

        return xStreamForDefaults;
    }
}
