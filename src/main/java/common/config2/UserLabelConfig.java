/*
 * Parses the user-labels XML section into categories that hold their labels, plus an index of
 * every label by its title, and sorts both using the types' own ordering once parsing ends.
 * handleValue clears both collections first, so each call holds a single section. A category is
 * built on its start tag, collects the label tags that follow it, and joins the list only at its
 * end tag.
 */
package common.config2;

import common.model2.TagGroup;
import common.model2.TagItem;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserLabelConfig extends AbstractRecord {

    private List<TagGroup> categories = new ArrayList<>();
    private Map<String, TagItem> labelsById = new HashMap<>();

    private void parseXml(XmlPullParser parser) {
        try {
            TagGroup category = null;
            int event = parser.next();
            while (!"user-labels".equalsIgnoreCase(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("category")) {
                            String id = parser.getAttributeValue(null, "id");
                            String title = parser.getAttributeValue(null, "name");
                            String bgColor = parser.getAttributeValue(null, "bgcolor");
                            String order = parser.getAttributeValue(null, "order");
                            // order is required: a missing or non-numeric value throws and ends
                            // the parse. A category still open at that point is dropped, while the
                            // labels already indexed stay in labelsById.
                            category = new TagGroup(id, title, bgColor, Integer.parseInt(order), new ArrayList<>());
                        } else if (category != null && tagName.equalsIgnoreCase("label")) {
                            String id = parser.getAttributeValue(null, "id");
                            String title = parser.getAttributeValue(null, "name");
                            String order = parser.getAttributeValue(null, "order");
                            // Label tags seen while no category is open are skipped by the
                            // condition above.
                            TagItem tagItem = new TagItem(id, title, Integer.parseInt(order), category);
                            category.getTags().add(tagItem);
                            // The index is keyed by title, so labels with equal titles, even in
                            // different categories, keep only the last one.
                            labelsById.put(tagItem.getTitle(), tagItem);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the category end tag adds the category. The null check stops a
                        // category from being added twice, or from being added when none is open.
                        if (parser.getName().equalsIgnoreCase("category")) {
                            if (category != null) {
                                categories.add(category);
                                category = null;
                            }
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

    /**
     * Relies on TagGroup and TagItem being Comparable; the categories and each category's tags are
     * sorted separately.
     */
    private void sortAll() {
        Collections.sort(categories);
        for (TagGroup category : categories) {
            Collections.sort(category.getTags());
        }
    }

    @Override
    public int getType() {
        return labelsById.size();
    }

    @Override
    protected void handleValue(Object value) {
        categories.clear();
        labelsById.clear();
        parseXml((XmlPullParser) value);
        sortAll();
    }

    /**
     * Compares titles exactly and returns the first match in sorted order, or null when nothing
     * matches.
     */
    public TagGroup findCategory(String categoryName) {
        for (TagGroup category : categories) {
            if (category.getTitle().equals(categoryName)) {
                return category;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return "user-labels";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
