/*
 * Parses the medal-types XML section into a list of MedalType entries, each with an id, a name and
 * a parsed color, and looks them up by id. handleValue clears the list before each parse, so the
 * list holds only the latest section.
 */
package common.config2;

import android.graphics.Color;
import android.text.TextUtils;

import common.model2.MedalType;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MedalTypeConfig extends AbstractRecord {

    private List<MedalType> types = new ArrayList<>();

    private void parseXml(XmlPullParser parser) {
        try {
            int event = parser.next();
            // Loops until an event carries the section name, normally its closing tag; events with
            // no name, such as text, keep the loop going.
            while (!"medal-types".equalsIgnoreCase(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("type")) {
                            String id = parser.getAttributeValue(null, "id");
                            String name = parser.getAttributeValue(null, "name");
                            String color = parser.getAttributeValue(null, "color");
                            // A missing id becomes 0. A non-numeric id, or a color that
                            // Color.parseColor rejects, throws; the catch below logs it and the
                            // parse stops with the earlier types kept.
                            int intId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                            types.add(new MedalType(intId, name, Color.parseColor(color)));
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
        return types.size();
    }

    @Override
    protected void handleValue(Object value) {
        types.clear();
        parseXml((XmlPullParser) value);
    }

    /**
     * Searches linearly in file order, so with duplicate ids the first one wins; an unknown id
     * gives null.
     */
    public MedalType getMedalType(int type) {
        for (MedalType i : types) {
            if (i.getId() == type) {
                return i;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return "medal-types";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
