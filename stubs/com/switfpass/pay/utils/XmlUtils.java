// Stand-in for the SwiftPass (威富通) SDK's XmlUtils: parses the root's child elements into a map.
package com.switfpass.pay.utils;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class XmlUtils {
	public static Map<String, String> parse(String xml) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					map.put(parser.getName(), parser.nextText());
				}
				type = parser.next();
			}
		} catch (Exception e) {
			Log.w("XmlUtils", "parse failed", e);
		}
		return map;
	}
}
