/*
 * Static helpers for room topic tags. The user's custom tags live in UserSettings as one string,
 * each entry followed by a semicolon; addTag appends to it, removeTag cuts from it and getTags
 * splits it into LabelItem objects. getTagAt and getAvailableTags instead read configured labels
 * from ConfigTableManager. getAvailableTags keeps a label when the user's online or wealth level
 * reaches that label's threshold.
 */
package chatroom.core.room;

import androidx.lifecycle.MutableLiveData;

import chatroom.core.model.RoomTagModel;

import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.config.UserSettings;
import common.base.ConfigTableManager;
import common.config2.GradeLevelConfig;
import common.config2.TopicLabelConfig;
import common.config2.WealthLevelConfig;
import common.model2.LabelItem;
import common.util.UserHonorCache;
import common.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicTagManager {

    public static final MutableLiveData<SingleEvent<Boolean>> tagLiveData = new MutableLiveData<>();

    /**
     * volatile, so a value written on one thread is seen by readers on other threads; it starts
     * null.
     */
    public static volatile RoomTagModel roomTagCache = null;

    static {
        new MutableLiveData<>();
    }

    /**
     * An empty tag is ignored. Otherwise entries equal to tag are cut from the stored string by
     * matching whole entries, so a longer tag that ends with tag is kept.
     */
    public static void removeTag(String tag) {
        if (!"".equals(tag)) {
            String currentTag = UserSettings.getRoomCustomTag();
            // Prefixing a semicolon lets the first entry match the ;tag; pattern too. Example:
            // stored a;bc;c; with tag c becomes ;a;bc;c;, then ;a;bc;, then a;bc; after
            // substring(1), so bc survives.
            currentTag = (";" + currentTag).replace(";" + tag + ";", ";").substring(1);
            UserSettings.setRoomCustomTag(currentTag);
        }
    }

    public static List<LabelItem> getTags() {
        String currentTag = UserSettings.getRoomCustomTag();
        // String.split drops trailing empty strings, and an empty setting splits into one empty
        // element, which the loop skips.
        String[] currentTags = currentTag.split(";");
        List<LabelItem> labelItems = new ArrayList<>();
        if (currentTags.length > 0) {
            for (String s : currentTags) {
                if (!"".equals(s))
                    labelItems.add(new LabelItem(0, s, 0, 0));
            }
        }
        // With fewer than six custom tags, one extra item is appended, built with the escaped
        // label text and true as its first argument; with six or more it is left out.
        if (labelItems.size() < 6)
            labelItems.add(new LabelItem(true, 0, "\u6dfb\u52a0\u6807\u7b7e", 0, 0));
        return labelItems;
    }

    public static LabelItem getTagAt(int position) {
        ConfigTableManager configTableManager = ConfigTableManager.INSTANCE;
        TopicLabelConfig labelConfig = configTableManager.getTable(TopicLabelConfig.class);
        if (labelConfig != null) {
            // The position argument is passed as the label id; the method returns null when the
            // label table is not loaded.
            return labelConfig.getLabelById(position);
        }
        return null;
    }

    public static List<LabelItem> getAvailableTags() {
        return getAvailableTags(null);
    }

    public static List<LabelItem> getAvailableTags(UserHonor userHonor) {
        List<LabelItem> labelItemList = new ArrayList<>();

        ConfigTableManager configTableManager = ConfigTableManager.INSTANCE;
        TopicLabelConfig labelConfig = configTableManager.getTable(TopicLabelConfig.class);
        // Any missing config table yields an empty list rather than a partial one.
        if (labelConfig == null) {
            return labelItemList;
        }

        GradeLevelConfig gradeLevelConfig = configTableManager.getTable(GradeLevelConfig.class);
        if (gradeLevelConfig == null) {
            return labelItemList;
        }

        WealthLevelConfig wealthLevelConfig = configTableManager.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig == null) {
            return labelItemList;
        }

        int online = 0;
        int wealth = 0;
        // Without an explicit honor, the user's own cached honor is used.
        if (userHonor != null) {
            online = gradeLevelConfig.getLevelNumberByMinutes(userHonor.getOnlineMinutes());
            wealth = wealthLevelConfig.getLevelNumber(userHonor.getWealth());
        } else {
            online = gradeLevelConfig.getLevelNumberByMinutes(UserHonorCache.getSelfHonor().getOnlineMinutes());
            wealth = wealthLevelConfig.getLevelNumber(UserHonorCache.getSelfHonor().getWealth());
        }

        List<LabelItem> labelItems = labelConfig.getLabels();
        for (LabelItem labelItem : labelItems) {
            // Either level is enough. Example: online level 3 and wealth level 1 keep a label with
            // rank 5 and total 1, because 1 >= 1.
            if (online >= labelItem.getRank() || wealth >= labelItem.getTotal()) {
                labelItemList.add(labelItem);
            }
        }

        return labelItemList;
    }

    public static void addTag(String tag) {
        if (!"".equals(tag)) {

            // A tag equal to the escaped label text used in getTags is refused with the
            // room_topic_add_custom_tag_already toast, just as a duplicate is.
            if (tag.equals("\u6dfb\u52a0\u6807\u7b7e")) {
                ToastUtil.showToast(R.string.room_topic_add_custom_tag_already);
                return;
            }

            String currentTag = UserSettings.getRoomCustomTag();
            String[] currentTags = currentTag.split(";");
            boolean add = true;
            if (currentTags != null && currentTags.length > 0) {
                for (String s : currentTags) {
                    if (s.equals(tag)) {
                        ToastUtil.showToast(R.string.room_topic_add_custom_tag_already);
                        add = false;
                        break;
                    }
                }
            }
            // The count is taken before adding: six stored tags give length 6, so a seventh is
            // still appended, and with seven stored every further add is refused. A duplicate that
            // also exceeds the limit shows both toasts.
            if (currentTags != null && currentTags.length > 6) {
                ToastUtil.showToast(R.string.room_topic_add_custom_tag_max);
                add = false;
            }

            if (add) {
                // Each entry ends in a semicolon, which removeTag relies on to match the last
                // entry.
                currentTag += tag + ";";
                UserSettings.setRoomCustomTag(currentTag);
            }

        }
    }

}
