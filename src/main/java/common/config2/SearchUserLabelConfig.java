/*
 * Parses the search-user-labels-new XML section into TagItem labels, resolving each label's
 * category through the UserLabelConfig table obtained from ConfigTableManager. handleValue clears
 * the list first, so it holds only the latest parse.
 */
package common.config2;

import common.model2.TagItem;
import common.base.AbstractRecord;
import common.base.ConfigTableManager;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SearchUserLabelConfig extends AbstractRecord {
    private final List<TagItem> labels = new ArrayList<>();

    private void parseLabels(XmlPullParser pullParser) {
        // UserLabelConfig must already be available. When the manager returns null, the parse is
        // skipped and the list stays empty.
        UserLabelConfig labelConfig = ConfigTableManager.INSTANCE.getTable(UserLabelConfig.class);
        if (labelConfig == null) {
            return;
        }
        try {
            int type = pullParser.next();
            while (!"search-user-labels-new".equalsIgnoreCase(pullParser.getName())) {
                if (type == XmlPullParser.START_TAG
                        && pullParser.getName().equalsIgnoreCase("label")) {
                    String id = pullParser.getAttributeValue(null, "id");
                    String name = pullParser.getAttributeValue(null, "name");
                    String orderStr = pullParser.getAttributeValue(null, "order");
                    String gid = pullParser.getAttributeValue(null, "category");
                    // order must be a number: a missing or non-numeric value makes parseInt throw,
                    // and the catch ends parsing with earlier labels kept. The category is
                    // whatever findCategory returns for the category attribute.
                    TagItem item = new TagItem(id, name, Integer.parseInt(orderStr), labelConfig.findCategory(gid));
                    labels.add(item);
                }

                type = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "search-user-labels-new";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return labels.size();
    }

    @Override
    protected void handleValue(Object value) {
        labels.clear();
        parseLabels((XmlPullParser) value);
    }

    /**
     * Returns the live list, which the next handleValue clears and refills.
     */
    public List<TagItem> getLabels() {
        return labels;
    }
}
