/*
 * Builds RoomTableFilter entries from the topic-label-groups XML section: each topic-label-group
 * element becomes a filter with an id, a name and the ids of its label children. The current
 * filter is opened at the group's start tag, collects labels while open, and is appended at the
 * group's end tag. handleValue clears the list before every parse, so it holds groups in file
 * order from the latest parse.
 */
package common.config2;

import android.text.TextUtils;

import chatroom.core.model.RoomTableFilter;

import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TopicLabelGroupConfig extends AbstractRecord {
    private final List<RoomTableFilter> topicLabelGroups;

    public TopicLabelGroupConfig() {
        topicLabelGroups = new ArrayList<>();
    }

    private void parseTopicLabelGroups(XmlPullParser pullParser) {
        try {
            RoomTableFilter tableFilter = null;

            int type = pullParser.next();

            while (!"topic-label-groups".equalsIgnoreCase(pullParser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        String name = pullParser.getName();
                        if (name.equalsIgnoreCase("topic-label-group")) {
                            String tableIdStr = pullParser.getAttributeValue(null, "id");
                            String tableName = pullParser.getAttributeValue(null, "name");

                            // A bad id is caught locally, so the group is kept with id 0 and
                            // parsing goes on.
                            int tableId = 0;
                            if (!TextUtils.isEmpty(tableIdStr)) {
                                try {
                                    tableId = Integer.parseInt(tableIdStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            // An absent name becomes an empty string, so the filter gets a
                            // non-null name.
                            if (TextUtils.isEmpty(tableName)) {
                                tableName = "";
                            }

                            tableFilter = new RoomTableFilter(tableId, tableName, new ArrayList<>());
                        } else if (tableFilter != null && name.equalsIgnoreCase("label")) {
                            // Reached only inside a group; label tags elsewhere are ignored
                            // because tableFilter is null there.
                            String labelIdStr = pullParser.getAttributeValue(null, "id");

                            int labelId = 0;
                            // A missing or non-numeric label id adds 0 instead of skipping the
                            // label.
                            if (!TextUtils.isEmpty(labelIdStr)) {
                                try {
                                    labelId = Integer.parseInt(labelIdStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            tableFilter.getLabels().add(labelId);
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // Because groups are added only at their end tag, a group cut off by a
                        // parse error is not added.
                        if (pullParser.getName().equalsIgnoreCase("topic-label-group") && tableFilter != null) {
                            topicLabelGroups.add(tableFilter);
                            tableFilter = null;
                        }
                        break;
                    }
                }
                type = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Only parser and I/O errors are caught here; number errors are handled where they
            // occur.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "topic-label-groups";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return topicLabelGroups.size();
    }

    @Override
    protected void handleValue(Object value) {
        topicLabelGroups.clear();
        parseTopicLabelGroups((XmlPullParser) value);
    }
}
