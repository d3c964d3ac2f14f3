/*
 * Parses gender-keyed groups of indexed tip texts from XML into a static map and returns one
 * gender's texts on request. handleValue hands the parser to parseGroups. parseGroups opens a
 * ChatTextStore at each group element that has a gender attribute and fills it from the tips
 * elements inside. It stores the finished store under its getId() at the group's end tag. The map
 * is static, so all instances share it, and it is not cleared before parsing: a new delivery
 * replaces groups with the same id and keeps the rest.
 */
package common.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import common.base.AbstractRecord;
import common.model2.ChatTextStore;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApprenticeTipConfig extends AbstractRecord {

    private static SparseArray<ChatTextStore> apprenticeTipGroups = new SparseArray<>();


    /**
     * Falls back to a new empty SparseArray when no group is stored for the gender, so callers
     * never receive null.
     */
    public static SparseArray<String> getApprenticeTipsByGender(int gender) {
        ChatTextStore textStore = apprenticeTipGroups.get(gender);
        return textStore != null ? textStore.getTexts() : new SparseArray<>();
    }

    private void parseGroups(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            ChatTextStore group = null;

            while (true) {
                // Parsing stops at the first event whose element name is apprentice-tips; only
                // events after the one the parser was on when handed in are read.
                if ("apprentice-tips".equalsIgnoreCase(parser.getName()))
                    break;

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("group")) {
                            String genderStr = parser.getAttributeValue(null, "gender");
                            String content = parser.getAttributeValue(null, "text");

                            // A group without gender opens no store, and group is already null
                            // after the previous group's end tag, so the tips inside it are
                            // ignored.
                            if (!TextUtils.isEmpty(genderStr)) {
                                int gender = Integer.parseInt(genderStr);
                                group = new ChatTextStore(gender, content);
                            }
                        } else if (name.equalsIgnoreCase("tips") && group != null) {
                            String indexStr = parser.getAttributeValue(null, "index");
                            if (!TextUtils.isEmpty(indexStr)) {
                                int index = Integer.parseInt(indexStr);
                                String text = parser.getAttributeValue(null, "text");
                                group.putText(index, text);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("group")) {
                            if (group != null) {
                                apprenticeTipGroups.put(group.getId(), group);
                                group = null;
                            }
                        }
                        break;
                }
                eventType = parser.next();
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
        return apprenticeTipGroups.size();
    }

    @Override
    protected void handleValue(Object value) {
        parseGroups((XmlPullParser) value);
    }


    @Override
    public String getName() {
        return "apprentice-tips";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
