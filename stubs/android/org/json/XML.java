/*
 * Stand-in for org.json.XML of JSON-java (the org.json:json artifact is served, but it brings a second
 * org.json beside Android's, which the app's parsers use): the one member the smart form calls,
 * XML.toJSONObject(text). Each element becomes a key; its attributes and child elements become the
 * keys of its object, its text "content" when it has attributes or children, else its value; a
 * repeated element becomes an array; numbers and true/false become numbers and booleans.
 */
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public final class XML {
    private XML() {
    }

    public static JSONObject toJSONObject(String text) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    put(root, parser.getName(), element(parser));
                }
            }
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException("Unparseable XML: " + e.getMessage());
        }
        return root;
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object element(XmlPullParser parser) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            put(object, parser.getAttributeName(i), value(parser.getAttributeValue(i)));
        }
        StringBuilder content = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                put(object, parser.getName(), element(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                // Text around child elements is joined into one "content" value. JSON-java instead
                // keeps each piece separately, which gives an array when there are several.
                content.append(parser.getText());
            }
        }
        String trimmed = content.toString().trim();
        if (object.length() == 0) {
            return trimmed.isEmpty() ? "" : value(trimmed);
        }
        if (!trimmed.isEmpty()) {
            put(object, "content", value(trimmed));
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) throws JSONException {
        Object old = object.opt(key);
        if (old == null) {
            object.put(key, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            object.put(key, new JSONArray().put(old).put(value));
        }
    }

    /**
     * Unlike JSON-java, the text "null" stays a string here instead of becoming JSONObject.NULL.
     * Numbers with an exponent or more than 18 digits also stay strings.
     */
    private static Object value(String text) {
        if ("true".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        if (text.matches("-?(0|[1-9][0-9]{0,17})")) {
            return Long.valueOf(text);
        }
        if (text.matches("-?(0|[1-9][0-9]*)\\.[0-9]+")) {
            return Double.valueOf(text);
        }
        return text;
    }
}
