// Stand-in for xmltojson (fr.arnaudguyon.xmltojsonlib): XML text to JSON. Written from the app's callers.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Each element becomes a key: its text when it has no attributes or children, else an object
 * (attributes and children as keys, any text under "content"). Repeated children make an array.
 * Several top-level elements are allowed. Bad XML gives an empty object.
 */
public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            String body = xml.trim();
            if (body.startsWith("<?xml")) body = body.substring(body.indexOf("?>") + 2);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader("<xml-to-json-root>" + body + "</xml-to-json-root>"));
                parser.nextTag();
                return new XmlToJson(readChildren(parser, new JSONObject()));
            } catch (XmlPullParserException | IOException | JSONException e) {
                return new XmlToJson(new JSONObject());
            }
        }

        /** Reads up to the end of the current element; returns its text or an object. */
        private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                obj.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            readChildren(parser, obj, text);
            String content = text.toString().trim();
            if (obj.length() == 0) return content;
            if (!content.isEmpty()) obj.put("content", content);
            return obj;
        }

        private static JSONObject readChildren(XmlPullParser parser, JSONObject obj)
                throws XmlPullParserException, IOException, JSONException {
            readChildren(parser, obj, new StringBuilder());
            return obj;
        }

        private static void readChildren(XmlPullParser parser, JSONObject obj, StringBuilder text)
                throws XmlPullParserException, IOException, JSONException {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Object value = readElement(parser);
                    Object old = obj.opt(name);
                    if (old == null) {
                        obj.put(name, value);
                    } else if (old instanceof JSONArray) {
                        ((JSONArray) old).put(value);
                    } else {
                        obj.put(name, new JSONArray().put(old).put(value));
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    return;
                }
            }
        }
    }
}
