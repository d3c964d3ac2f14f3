/*
 * Reads the recommend-say-hello-tips XML section into text groups keyed by numeric type, each
 * holding a class text and its tip strings, and looks groups up by that key. The SparseArray is
 * static, so all instances share it, and a handleValue call on any instance clears and refills it
 * for everyone.
 */
package common.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import common.model2.TextListEntry;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendSayHelloConfig extends AbstractRecord {
    private static SparseArray<TextListEntry> groups = new SparseArray<>();

    private void parseGroups(XmlPullParser pullParser) {
        try {
            int type = pullParser.next();
            TextListEntry group = null;
            while (!"recommend-say-hello-tips".equalsIgnoreCase(pullParser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        String name = pullParser.getName();
                        if (name.equalsIgnoreCase("group")) {
                            String type_str = pullParser.getAttributeValue(null, "type");
                            String className = pullParser.getAttributeValue(null, "class-text");
                            int t = 0;
                            // A group needs both type and class-text. Otherwise group stays null,
                            // because the previous group was reset at its end tag, and this
                            // group's tips are skipped.
                            if (!TextUtils.isEmpty(type_str) && !TextUtils.isEmpty(className)) {
                                t = Integer.parseInt(type_str);
                                group = new TextListEntry(t, className, new ArrayList<String>());
                            }
                        } else if (group != null && name.equalsIgnoreCase("tips")) {
                            String text = pullParser.getAttributeValue(null, "text");
                            if (!TextUtils.isEmpty(text)) {
                                // Empty or missing text attributes are dropped; the list is the
                                // one created for this group.
                                group.getTexts().add(text);
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if (pullParser.getName().equalsIgnoreCase("group") && group != null) {
                            // A later group with the same type replaces the earlier one.
                            groups.put(group.getId(), group);
                            group = null;
                        }
                        break;
                    }
                }

                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // A non-numeric type throws from parseInt and ends the parse; groups already stored
            // remain.
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "recommend-say-hello-tips";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return groups.size();
    }

    @Override
    protected void handleValue(Object value) {
        groups.clear();
        parseGroups((XmlPullParser) value);
    }

    /**
     * Returns null when no group has that id.
     */
    public TextListEntry getGroup(int id) {
        return groups.get(id);
    }
}
