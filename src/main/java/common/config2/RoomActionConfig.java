/*
 * Builds the room action list from the room-action-list XML section: each action start tag yields
 * a RoomAction with an id, a name and an order. handleValue clears, parses and sorts in that
 * order, so after it returns the list holds only the latest parse, in RoomAction's natural
 * ordering.
 */
package common.config2;

import android.text.TextUtils;

import common.model2.RoomAction;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 房间动作列表配置
 */
public class RoomActionConfig extends AbstractRecord {
    private List<RoomAction> actions;

    public RoomActionConfig() {
        actions = new ArrayList<>();
    }

    /**
     * Missing id or order attributes become 0, and name may be null. A non-numeric id or order
     * throws in parseInt, and the catch stops the parse with earlier actions kept.
     */
    private void parseActions(XmlPullParser pullParser) {
        try {
            int type = pullParser.next();
            while (!"room-action-list".equalsIgnoreCase(pullParser.getName())) {
                if (type == XmlPullParser.START_TAG
                        && pullParser.getName().equalsIgnoreCase("action")) {
                    String id = pullParser.getAttributeValue(null, "id");
                    String name = pullParser.getAttributeValue(null, "name");
                    String order = pullParser.getAttributeValue(null, "order");
                    int key = 0;
                    if (!TextUtils.isEmpty(id)) {
                        key = Integer.parseInt(id);
                    }
                    int orderNum = 0;
                    if (!TextUtils.isEmpty(order)) {
                        orderNum = Integer.parseInt(order);
                    }
                    actions.add(new RoomAction(key, name, orderNum));
                }

                type = pullParser.next();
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
     * Uses RoomAction's own compareTo, so the resulting order is decided by that class.
     */
    private void sortActions() {
        Collections.sort(actions);
    }

    @Override
    public String getName() {
        return "room-action-list";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        return actions.size();
    }

    @Override
    protected void handleValue(Object value) {
        actions.clear();
        parseActions((XmlPullParser) value);
        // Sorting after parsing makes the list order independent of the element order in the XML.
        sortActions();
    }
}
