/*
 * Reads an XML settings stream whose root element must be calbedor-component-settings and builds a
 * map from lowercased namespace to a map of setting name to value. loadSettings owns the stream.
 * It closes the stream in every case and returns null for a null stream or any parse or read
 * failure. parse walks the root's direct children, and skip discards each element's content so
 * that only root-level tags are examined.
 */
package com.amazon.cymeren.port.platform;

import android.content.Context;
import android.util.Xml;

import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginSettingsParser {

    private static final String TAG = "PluginSettingsParser";

    private static final String NAME_SPACE;
    private static final String TAG_ROOT = "calbedor-component-settings";
    private static final String TAG_SETTING = "setting";
    private static final String ATTR_NAMESPACE = "namespace";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_VALUE = "value";

    static {
        // A null namespace makes require check the root element by name only, which matches
        // namespace processing being turned off in parse.
        NAME_SPACE = null;
    }


    public static Map<String, Map<String, String>> loadSettings(Context ctx, InputStream in) {
        if (in == null) {
            // Null, rather than an empty map, tells callers that nothing was read, which is
            // distinct from a file with no settings.
            return null;
        }

        try {
            return parse(in);
        } catch (XmlPullParserException e) {
            WpLog.error(TAG, "Fail to parse settings file.", e);
        } catch (IOException e) {
            WpLog.error(TAG, "Error reading settings file", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // close exception ignored.
            }
        }
        return null;
    }

    private static Map<String, Map<String, String>> parse(InputStream in)
            throws XmlPullParserException, IOException {
        Map<String, Map<String, String>> settingsMap = new HashMap<String, Map<String, String>>();
        XmlPullParser eventParser = Xml.newPullParser();
        eventParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the pull parser detect the encoding itself.
        eventParser.setInput(in, null);
        eventParser.nextTag();
        // Throws XmlPullParserException if the first element is not the expected root.
        // loadSettings catches it and returns null.
        eventParser.require(XmlPullParser.START_TAG, NAME_SPACE, TAG_ROOT);
        // The loop ends at the first END_TAG seen at this level, which is the root's closing tag,
        // because nested elements are consumed fully by skip.
        while (eventParser.next() != XmlPullParser.END_TAG) {
            if (eventParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = eventParser.getName();
            // Starts a setting when a setting tag is found.
            if (name.equals(TAG_SETTING)) {
                String namespace = eventParser.getAttributeValue(null, ATTR_NAMESPACE);
                // A missing or empty namespace falls back to "applocal". Lowercasing makes "Cloud"
                // and "cloud" share one inner map.
                if (StringUtils.isEmpty(namespace)) {
                    namespace = "applocal";
                }
                namespace = namespace.toLowerCase();
                Map<String, String> settings = settingsMap.get(namespace);
                if (settings == null) {
                    settings = new HashMap<String, String>();
                    settingsMap.put(namespace, settings);
                }
                String key = eventParser.getAttributeValue(null, ATTR_NAME);
                String value = eventParser.getAttributeValue(null, ATTR_VALUE);
                // A repeated name in the same namespace keeps the last value. For example,
                // <setting namespace="X" name="a" value="1"/> yields {"x": {"a": "1"}}.
                settings.put(key, value);
                // Consumes the setting up to its own end tag, so the loop's END_TAG test only ever
                // sees the root's closing tag.
                skip(eventParser);
            } else {
                skip(eventParser);
            }
        }
        return settingsMap;
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Must be called while positioned on a start tag, because the depth count assumes the
        // opening tag was already read.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Example: for <setting><a/></setting>, <a> raises depth to 2, </a> lowers it to 1, and
        // </setting> reaches 0, leaving the parser on the setting's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            default:
                break;
            }
        }
    }

}
