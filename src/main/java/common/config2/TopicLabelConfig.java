/*
 * Reads topic labels from XML into LabelItem objects, drops any flagged as legacy, and sorts the
 * rest by LabelItem's own ordering. handleValue clears the list, parses, then sorts, so the list
 * is sorted after every load, even when parsing stopped early on an error. getLabelById scans the
 * list by id, and getLabels hands out a copy.
 */
package common.config2;

import android.graphics.Color;
import android.text.TextUtils;

import common.base.AbstractRecord;
import common.model2.LabelItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TopicLabelConfig extends AbstractRecord {

    private List<LabelItem> labels = new ArrayList<>();

    /**
     * Loops until the parser is back on the root name. Absent numeric attributes default to 0. A
     * malformed number or color throws, which is caught and ends parsing, and the labels read so
     * far are kept.
     */
    private void parseLabels(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!"topic-labels-new".equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("label")) {
                            String legacy = parser.getAttributeValue(null, "legacy");
                            // Boolean.parseBoolean accepts only "true", in any case. The break
                            // leaves the switch, not the loop, so parsing moves on to the next
                            // event.
                            if (!TextUtils.isEmpty(legacy) && Boolean.parseBoolean(legacy)) {
                                break;
                            }
                            String strId = parser.getAttributeValue(null, "id");
                            String strName = parser.getAttributeValue(null, "name");
                            String strOrder = parser.getAttributeValue(null, "order");
                            String strBgColor = parser.getAttributeValue(null, "bgcolor");
                            String strTagColor = parser.getAttributeValue(null, "tagcolor");
                            String minGradeLevel = parser.getAttributeValue(null, "min-grade-level"); // 允许使用标签的最低等级
                            String minBalanceLevel = parser.getAttributeValue(null, "min-wealth-level"); // 允许使用标签的最低财富等级

                            int id = 0;
                            int order = 0;
                            int bgColor = 0;
                            int minGradeLevelNum = 0;
                            int minBalanceLevelNum = 0;
                            if (!TextUtils.isEmpty(strId)) {
                                id = Integer.parseInt(strId);
                            }
                            if (!TextUtils.isEmpty(strOrder)) {
                                order = Integer.parseInt(strOrder);
                            }
                            if (!TextUtils.isEmpty(strBgColor)) {
                                // 比如#ff8ed042，其中ff表示不透明，后面六个数才是一般的RGB颜色
                                if (strBgColor.length() > 7 && strBgColor.startsWith("#ff")) {
                                    strBgColor = strBgColor.replace("#ff", "#");
                                }
                                // Color.parseColor throws IllegalArgumentException on text it
                                // cannot read, which the catch below turns into the end of
                                // parsing.
                                bgColor = Color.parseColor(strBgColor);
                            }
                            if (!TextUtils.isEmpty(minGradeLevel)) {
                                minGradeLevelNum = Integer.parseInt(minGradeLevel);
                            }

                            if (!TextUtils.isEmpty(minBalanceLevel)) {
                                minBalanceLevelNum = Integer.parseInt(minBalanceLevel);
                            }
                            // The tag color stays as raw text, while the background color is
                            // stored as a parsed int.
                            labels.add(new LabelItem(id, strName, order, bgColor, strTagColor, minGradeLevelNum, minBalanceLevelNum));
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortLabels() {
        // Collections.sort needs LabelItem to be Comparable; the sort is stable, so equal items
        // keep their document order.
        Collections.sort(labels);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    protected void handleValue(Object value) {
        labels.clear();
        XmlPullParser parser = (XmlPullParser) value;
        parseLabels(parser);
        sortLabels();
    }

    /**
     * Returns the first label with a matching id, or null.
     */
    public LabelItem getLabelById(int id) {
        for (LabelItem label : labels) {
            if (label.getId() == id) {
                return label;
            }
        }
        return null;
    }

    public List<LabelItem> getLabels() {
        // Returns a copy, so callers can change it without affecting the stored list.
        return new ArrayList<>(labels);
    }

    @Override
    public String getName() {
        return "topic-labels-new";
    }

    @Override
    public int getType() {
        return 2;
    }
}
