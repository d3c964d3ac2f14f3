/*
 * Keeps the filter state for two room lists and the selected topic ids. The online list uses the
 * order type stored in UserSettings plus a city held in firstLabel, and the ranking list uses its
 * own stored order type plus secondLabel. The resolve methods correct a stored order type before
 * returning it: legacy values are remapped, and a city order with no city falls back to 0, which
 * is saved. Topic ids persist as one semicolon-separated string, and saving them reloads the
 * online lists. Many public methods are aliases that delegate to these few.
 */
package chatroom.core.room;

import android.graphics.Color;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;
import common.location.LocationServiceHub;
import common.model2.LabelItem;

import home.rank.SelectableItem;

import app.room.list.manager.RoomListManager;

import java.util.ArrayList;
import java.util.List;

public class RoomLabelManager {

    /**
     * City for the online list, held in memory only and starting empty; an empty value means no
     * city is chosen.
     */
    private static String firstLabel = "";
    /**
     * Ranking list counterpart of firstLabel, also memory only.
     */
    private static String secondLabel = "";

    public static String getFirstLabel() {
        return firstLabel;
    }

    /**
     * Example: a stored 3 is saved as -1; with firstLabel empty, 0 is then saved and returned. A
     * stored -2 falls back to 0 only when location gives no city name. Any other value is returned
     * unchanged.
     */
    public static int resolveOnlineLabelType() {
        int type = UserSettings.getOnlineRoomOrderType();
        if (type == 3) {
            UserSettings.setOnlineRoomOrderType(-1);
            type = -1;
        } else if (type == 4) {
            UserSettings.setOnlineRoomOrderType(-2);
            type = -2;
        }

        if (type == -1) {
            if (TextUtils.isEmpty(firstLabel)) {
                UserSettings.setOnlineRoomOrderType(0);
            } else {
                return type;
            }
        } else if (type == -2 && TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName())) {
            UserSettings.setOnlineRoomOrderType(0);
        } else {
            return type;
        }
        return 0;
    }

    public static String getSecondLabel() {
        return secondLabel;
    }

    /**
     * Same fallback rules as the online resolver for types 1 and 2, without any legacy remapping.
     */
    public static int resolveRankingLabelType() {
        int type = UserSettings.getRankingRoomOrderType();
        if (type == 1) {
            if (TextUtils.isEmpty(secondLabel)) {
                UserSettings.setRankingRoomOrderType(0);
            } else {
                return type;
            }
        } else if (type == 2 && TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName())) {
            UserSettings.setRankingRoomOrderType(0);
        } else {
            return type;
        }
        return 0;
    }

    public static List<Integer> getLabelIds() {
        // Entries that fail to parse are skipped, so "3;x;7" yields [3, 7].
        String[] idStrings = UserSettings.getZeroValue().split(";");
        int length = idStrings.length;
        List<Integer> labelIds = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                labelIds.add(Integer.valueOf(idStrings[i]));
            } catch (NumberFormatException e) {
            }
        }
        return labelIds;
    }

    public static List<LabelItem> getHonorLabels(UserHonor honor) {
        return TopicTagManager.getAvailableTags(honor);
    }

    public static List<SelectableItem> getDefaultLabels() {
        return buildLabels(null);
    }

    public static List<SelectableItem> buildLabels(UserHonor honor) {
        List<SelectableItem> labels = new ArrayList<>();
        // Every item shares this colour, and the fixed entry with id 10000 always comes before the
        // honour tags.
        int color = Color.parseColor("#f8b74e");
        LabelItem labelItem = new LabelItem(10000, "认证房");
        labels.add(new SelectableItem(labelItem, color));

        for (LabelItem honorLabel : getHonorLabels(honor)) {
            labels.add(new SelectableItem(honorLabel, color));
        }
        return labels;
    }

    /**
     * Returns true only when the label differs from the stored one.
     */
    public static boolean setSecondLabel(String label) {
        if (!secondLabel.equals(label)) {
            secondLabel = label;
            return true;
        }
        return false;
    }

    public static boolean setRankingLabelType(int roomListFilterLabelType) {
        if (roomListFilterLabelType != UserSettings.getRankingRoomOrderType()) {
            UserSettings.setRankingRoomOrderType(roomListFilterLabelType);
            return true;
        }
        return false;
    }

    /**
     * Only an actual change reloads the online list loaders and broadcasts the change message.
     */
    public static boolean saveLabelIds(List<Integer> selectedLabelIds) {
        boolean isSelectedLabelChanged = persistLabelIds(selectedLabelIds);
        if (isSelectedLabelChanged) {
            RoomListManager.refreshType1Loaders();
            MessageProxy.sendEmptyMessage(40120236);
        }
        return isSelectedLabelChanged;
    }

    /**
     * Joins ids with ";", so [3, 7] becomes "3;7"; the value is written only when it differs from
     * the stored string, and that decides the result.
     */
    public static boolean persistLabelIds(List<Integer> selectedLabelIds) {
        StringBuilder selectedLabelIdString = new StringBuilder();
        int selectedLabelIdsSize = selectedLabelIds.size();
        for (int i = 0; i < selectedLabelIdsSize; i++) {
            selectedLabelIdString.append(selectedLabelIds.get(i).intValue());
            if (i < selectedLabelIdsSize - 1) {
                selectedLabelIdString.append(";");
            }
        }
        String idsString = selectedLabelIdString.toString();
        if (!UserSettings.getZeroValue().equals(idsString)) {
            UserSettings.setRoomFilterTopicTypeList(idsString);
            return true;
        }
        return false;
    }

    // ---- 在线房间列表：排序方式与城市 ----

    public static int getRoomListLabel() {
        // This getter and the three after it all return the same resolved online order type.
        return resolveOnlineLabelType();
    }

    public static int getOrderType() {
        return resolveOnlineLabelType();
    }

    public static int getSortType() {
        return resolveOnlineLabelType();
    }

    public static int getListLabelType() {
        return resolveOnlineLabelType();
    }

    /**
     * Topic filter in use: the number of selected topic ids, 0 when none are selected.
     */
    public static int getFilter() {
        return getLabelIds().size();
    }

    public static String getRoomListArea() {
        // The area, city and city-name getters all return firstLabel.
        return firstLabel;
    }

    public static String getCity() {
        return firstLabel;
    }

    public static String getCityName() {
        return firstLabel;
    }

    /**
     * Returns true only when the stored order type changed.
     */
    public static boolean updateOrderType(int orderType) {
        if (orderType != UserSettings.getOnlineRoomOrderType()) {
            UserSettings.setOnlineRoomOrderType(orderType);
            return true;
        }
        return false;
    }

    public static boolean setSortType(int orderType) {
        return updateOrderType(orderType);
    }

    /**
     * Returns true only when the city changed.
     */
    public static boolean updateCity(String city) {
        // A null city is stored as empty, so firstLabel stays non-null on this path.
        String value = city == null ? "" : city;
        if (!firstLabel.equals(value)) {
            firstLabel = value;
            return true;
        }
        return false;
    }

    public static boolean setCity(String city) {
        return updateCity(city);
    }

    public static boolean updateCityName(String city) {
        return updateCity(city);
    }

    /**
     * A city filter whose city is gone falls back to the default order; true when it changed.
     */
    public static boolean resetCityFilter() {
        // The non-short-circuit | runs both sides: the city is cleared first, and the order type
        // is then re-resolved against the empty city, which stores the fallback order.
        return updateCity("") | (resolveOnlineLabelType() != UserSettings.getOnlineRoomOrderType());
    }

    /**
     * Online room lists load again with the current filter.
     */
    public static void reload() {
        RoomListManager.refreshType1Loaders();
    }

    public static void update() {
        RoomListManager.refreshType1Loaders();
    }

    // ---- 排行榜列表 ----

    public static int getRankingLabel() {
        // The ranking getters all resolve through resolveRankingLabelType.
        return resolveRankingLabelType();
    }

    public static int getSavedOrderType() {
        return resolveRankingLabelType();
    }

    public static String getRankingArea() {
        return secondLabel;
    }

    public static String getSavedCityName() {
        return secondLabel;
    }

    public static boolean needRefresh(int orderType) {
        // Despite its name, this stores orderType as the ranking order and returns true only on a
        // change.
        return setRankingLabelType(orderType);
    }

    public static boolean isCityValid(String city) {
        // Despite its name, this stores city as the ranking city and returns true only on a
        // change.
        return setSecondLabel(city);
    }

    public static void refreshFilter() {
        // Ranking lists reload through the type-2 loaders, and online lists through type-1.
        RoomListManager.refreshType2Loaders();
    }

    // ---- 话题标签 ----

    public static List<SelectableItem> getLabels() {
        // The topic item getters without an honour build the same default list.
        return getDefaultLabels();
    }

    public static List<Integer> getSelectedTopicIds() {
        return getLabelIds();
    }

    public static List<Integer> getSavedTopics() {
        return getLabelIds();
    }

    public static boolean setFilterTopics(List<Integer> topicIds) {
        // Every topic save alias shares saveLabelIds' change check and reload.
        return saveLabelIds(topicIds);
    }

    public static boolean saveTopics(List<Integer> topicIds) {
        return saveLabelIds(topicIds);
    }

    public static boolean updateTopicIds(List<Integer> topicIds) {
        return saveLabelIds(topicIds);
    }

    public static List<SelectableItem> getTopicItems() {
        return getDefaultLabels();
    }

    public static List<SelectableItem> getDefaultTopics() {
        return getDefaultLabels();
    }

    public static List<SelectableItem> getTopicsByHonor(UserHonor honor) {
        return buildLabels(honor);
    }
}
