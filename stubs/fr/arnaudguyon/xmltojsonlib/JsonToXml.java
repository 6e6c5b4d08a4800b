// Stand-in for xmltojson (fr.arnaudguyon.xmltojsonlib): JSON to XML text. Written from the app's callers.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

/**
 * Each key becomes an element: an object gives child elements, an array repeats the element,
 * any other value (null as empty) is the element's text. The text starts with the XML declaration.
 */
public class JsonToXml {

    private final String xml;

    private JsonToXml(String xml) {
        this.xml = xml;
    }

    @Override
    public String toString() {
        return xml;
    }

    public static class Builder {
        private final JSONObject json;

        public Builder(JSONObject json) {
            this.json = json;
        }

        public JsonToXml build() {
            try {
                StringWriter out = new StringWriter();
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(out);
                serializer.startDocument("UTF-8", null);
                writeObject(serializer, json);
                serializer.endDocument();
                return new JsonToXml(out.toString());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void writeObject(XmlSerializer serializer, JSONObject obj) throws IOException {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    for (int i = 0; i < array.length(); i++) writeElement(serializer, key, array.opt(i));
                } else {
                    writeElement(serializer, key, value);
                }
            }
        }

        private static void writeElement(XmlSerializer serializer, String name, Object value) throws IOException {
            serializer.startTag(null, name);
            if (value instanceof JSONObject) {
                writeObject(serializer, (JSONObject) value);
            } else if (value != null && value != JSONObject.NULL) {
                serializer.text(String.valueOf(value));
            }
            serializer.endTag(null, name);
        }
    }
}
