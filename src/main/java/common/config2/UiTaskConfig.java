/*
 * Parses UI task definitions into task groups stored by group id, plus an index from a type_id key
 * to the owning group id. handleValue clears the groups; parseTasks then resets the index and
 * seeds one fixed entry. parseTasks opens a group at each group element other than id 3, adds each
 * task whose ctype is not excluded, indexes the available ones, and stores the group at its end
 * tag. getTask looks up the group id through the index and then asks that group for the task id,
 * so both maps must come from the same parse.
 */
package common.config2;

import android.text.TextUtils;
import android.util.SparseArray;

import common.base.AbstractRecord;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import task.model.TaskConfig;
import task.model.TaskConfigGroup;

/**
 * UI任务配置
 */

public class UiTaskConfig extends AbstractRecord {

    private final SparseArray<TaskConfigGroup> tasksByGroup = new SparseArray<>();
    private final Map<String, Integer> groupIdByKey = new HashMap<>();

    private void parseTasks(XmlPullParser parser) {
        try {
            groupIdByKey.clear();
            // Seeded before parsing; a parsed task with the key 111_21 overwrites it.
            groupIdByKey.put("111_21", 111);

            int eventType = parser.next();
            TaskConfigGroup group = null;

            while (true) {
                if ("ui-tasks".equalsIgnoreCase(parser.getName()))
                    break;

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("group")) {
                            String groupId = parser.getAttributeValue(null, "id");
                            String groupName = parser.getAttributeValue(null, "name");
                            int id = TextUtils.isEmpty(groupId) ? 0 : Integer.parseInt(groupId);
                            // Group 3 opens nothing: group is still null from the previous end
                            // tag, so its tasks are skipped and nothing is stored for it. A
                            // missing id becomes group 0.
                            if (id != 3) {
                                group = new TaskConfigGroup(id, groupName);
                            }
                        } else if (group != null && name.equalsIgnoreCase("task")) {
                            String idStr = parser.getAttributeValue(null, "id");
                            String typeStr = parser.getAttributeValue(null, "type");
                            String orderStr = parser.getAttributeValue(null, "order");
                            String desc = parser.getAttributeValue(null, "name");
                            String coins = parser.getAttributeValue(null, "coins");
                            String minVerStr = parser.getAttributeValue(null, "min-ver");
                            String maxVerStr = parser.getAttributeValue(null, "max-ver");
                            String cTypeStr = parser.getAttributeValue(null, "ctype");

                            int id = TextUtils.isEmpty(idStr) ? 0 : Integer.parseInt(idStr);
                            int type = TextUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);
                            int order = TextUtils.isEmpty(orderStr) ? 0 : Integer.parseInt(orderStr);
                            int minVer = TextUtils.isEmpty(minVerStr) ? 0 : Integer.parseInt(minVerStr);
                            int maxVer = TextUtils.isEmpty(maxVerStr) ? 0 : Integer.parseInt(maxVerStr);
                            // A missing ctype becomes -1, so that task is kept.
                            int cType = TextUtils.isEmpty(cTypeStr) ? -1 : Integer.parseInt(cTypeStr);
                            if (cType == 0 || cType == 10001) {  // ctype 为 0 或 10001 的任务不加入
                                // This break leaves only the switch; the loop goes on to the next
                                // event.
                                break;
                            }
                            TaskConfig taskConfig = new TaskConfig(id, type, desc, order, coins, minVer, maxVer);
                            group.addConfig(taskConfig);
                            // Tasks that are not available still sit in the group but get no index
                            // entry, so getTask reaches them only when they are in group 0.
                            if (taskConfig.isAvailable()) {
                                // Example: type 5 and id 12 give the key 5_12.
                                String groupKey = type + "_" + id;
                                groupIdByKey.put(groupKey, group.getGroupId());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("group")) {
                            if (group != null) {
                                // A later group with the same id replaces the earlier one.
                                tasksByGroup.put(group.getGroupId(), group);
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
        return tasksByGroup.size();
    }

    @Override
    protected void handleValue(Object value) {
        tasksByGroup.clear();
        parseTasks((XmlPullParser) value);
    }

    public int getTaskGroupId(int type, int id) {
        String groupKey = type + "_" + id;
        Integer groupId = groupIdByKey.get(groupKey);
        // An unknown key gives 0, so getTask then looks in group 0, which exists only if the XML
        // defines one.
        return groupId == null ? 0 : groupId;
    }

    public TaskConfig getTask(int type, int id) {
        TaskConfigGroup group = tasksByGroup.get(getTaskGroupId(type, id));
        return group != null ? group.getConfig(id) : null;
    }

    public TaskConfigGroup getTaskGroup(int groupId) {
        return tasksByGroup.get(groupId);
    }

    /**
     * Returns the live SparseArray, which is cleared and refilled on each delivery.
     */
    public SparseArray<TaskConfigGroup> getTaskGroups() {
        return tasksByGroup;
    }

    @Override
    public String getName() {
        return "ui-tasks";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
