/*
 * Reads an XML stream as UTF-8 with a pull parser and collects the text of each string element
 * into a map.
 */
package com.belvoria.sdk.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StringResourceParser {
	public static Map<String, String> parseStrings(InputStream is) throws XmlPullParserException, IOException {
		Map<String, String> stringMap = new HashMap<String, String>();
		XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        xmlPullParser.setInput(is, "utf-8");
        int type = xmlPullParser.getEventType();
        while(type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String tag = xmlPullParser.getName();
                    if(tag.equals("string")) {
                    	// The first attribute is taken as the key whatever its name; a null key
                    	// skips the entry, and a repeated key keeps the last value.
                    	String key = xmlPullParser.getAttributeValue(0);
                        // nextText leaves the parser on the matching end tag, so the following
                        // next call moves past the element.
                        String value = xmlPullParser.nextText();
                        if(key != null) {
                        	stringMap.put(key, value);
                        }
                    }
                    break;
                default:
                	break;
            }
            type = xmlPullParser.next();
        }
        return stringMap;
	}
}
