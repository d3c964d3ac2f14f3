/*
 * Parses the mock-property XML section into MockProperty entries of id, text and icon, and offers
 * the whole list or a lookup by id. Each handleValue clears the list and reparses, so the list
 * reflects the latest section.
 */
package common.config2;

import android.text.TextUtils;

import common.model2.MockProperty;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MockPropertyConfig extends AbstractRecord {

    private List<MockProperty> properties = new ArrayList<>();

    private void parseXml(XmlPullParser parser) {
        try {
            if (properties == null) {
                properties = new ArrayList<>();
            }

            int event = parser.next();
            while (!"mock-property".equalsIgnoreCase(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("property")) {
                            String id = parser.getAttributeValue(null, "id");
                            // The name comes from the text attribute and the url from the icon
                            // attribute; either may be null when the attribute is absent.
                            String name = parser.getAttributeValue(null, "text");
                            String url = parser.getAttributeValue(null, "icon");
                            // A missing id becomes 0. A non-numeric id throws, and the catch below
                            // ends the parse with the earlier entries kept.
                            int intId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                            properties.add(new MockProperty(intId, name, url));
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return properties.size();
    }

    @Override
    protected void handleValue(Object value) {
        properties.clear();
        parseXml((XmlPullParser) value);
    }

    /**
     * Returns the live list rather than a copy. Callers therefore see the next handleValue's clear
     * and refill, and any change they make alters this config.
     */
    public List<MockProperty> getProperties() {
        return properties;
    }

    /**
     * Skips null entries and returns the first match in file order, or null when nothing matches.
     */
    public MockProperty findProperty(int id) {
        if (!properties.isEmpty()) {
            for (MockProperty property : properties) {
                if (property != null && property.getId() == id) {
                    return property;
                }
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return "mock-property";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
