/*
 * Reads a JSON string into a set of tab-bar settings: integer ranges, a group-mode flag and an
 * ordered list of integers taken from a comma list. The constructor fills every field through the
 * setters, and createDefault passes null to get an empty object, then fills it through those same
 * setters. The tab-named accessors near the end return the same fields under other names. getOrder
 * hands out the live list, so any change a caller makes to it also changes what this config
 * reports later.
 */
package home.rank;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadarConfig {
    /**
     * Items are kept in the order they are added and duplicates stay; getOrder and getTabModels
     * both return this exact list object.
     */
    private final List<Integer> orderList = new ArrayList<>();
    private boolean humpEnabled;
    private int radarRange;
    private int defaultRange;
    private int hideRange;

    private boolean groupMode;

    public RadarConfig(String json) {
        // A null or empty string leaves every field at its Java default (0, false, empty list),
        // and createDefault depends on that.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        orderList.clear();

        try {
            // Only this constructor call can throw JSONException, because the opt* calls below
            // don't. A malformed string therefore leaves the object with all its defaults.
            JSONObject jsonObj = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric key, so an absent key becomes a range of
            // 0.
            setRadarRange(jsonObj.optInt("radar_m"));
            setFindRange(jsonObj.optInt("find_m"));
            setDefaultRange(jsonObj.optInt("default_m"));
            setHideRange(jsonObj.optInt("hide_m"));
            setHumpFlag(jsonObj.optInt("hump_m") == 1);
            // humpEnabled becomes true for any JSON that parses, whatever "hump_m" holds.
            setHumpEnabled(true);

            // Only a type of exactly 2 turns group mode on. A value of 0 or 1, or a missing key,
            // leaves it off, so isTorvedorUser returns true.
            setGroupMode(jsonObj.optInt("type") == 2);

            String order = jsonObj.optString("order");
            if (!TextUtils.isEmpty(order)) {
                // A comma list such as "3,4,1" is added in that order. Items are trimmed, and
                // empty or non-numeric items are skipped.
                String[] orderArr = order.split(",");
                for (String orderItem : orderArr) {
                    orderItem = orderItem.trim();
                    if (!TextUtils.isEmpty(orderItem)) {
                        try {
                            // parseInt accepts a leading sign, so an item "-1" is added as -1.
                            addOrder(Integer.parseInt(orderItem));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            // the radar range from the json is always overridden
            setRadarRange(3);

        } catch (JSONException ignored) {
        }
    }

    /**
     * Gives default range 3, radar range 3 and order 3,4,1,2,5. The hide range stays 0 and group
     * mode stays false.
     */
    public static RadarConfig createDefault() {
        RadarConfig config = new RadarConfig(null);
        config.setDefaultRange(3);
        config.setRadarRange(3);
        config.addOrder(3);
        config.addOrder(4);
        config.addOrder(1);
        config.addOrder(2);
        config.addOrder(5);
        return config;
    }

    public void addOrder(Integer order) {
        orderList.add(order);
    }

    public void setFindRange(int range) {

    }

    public void setRadarRange(int range) {
        radarRange = range;
    }

    public void setDefaultRange(int range) {
        defaultRange = range;
    }

    public void setHideRange(int range) {
        hideRange = range;
    }

    public void setHumpFlag(boolean flag) {
    }

    public void setHumpEnabled(boolean enabled) {
        humpEnabled = enabled;
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    public int getRadarRange() {
        return radarRange;
    }

    public int getDefaultRange() {
        return defaultRange;
    }

    public int getHideRange() {
        return hideRange;
    }

    public boolean isHumpEnabled() {
        return humpEnabled;
    }

    public boolean isGroupMode() {
        return groupMode;
    }

    /**
     * Returns the internal list itself, so a caller's additions or removals show up in later
     * reads.
     */
    public List<Integer> getOrder() {
        return orderList;
    }

    /** The tab models in bar order (1 meet, 2 message, 3 room, 4 moment, 5 me). */
    public List<Integer> getTabModels() {
        return getOrder();
    }

    /** The tab that is opened first. */
    public int getDefaultTab() {
        return getDefaultRange();
    }

    /** The tab that shows the refresh state while the user is offline. */
    public int getSelectedTab() {
        return getRadarRange();
    }

    /** The tab model left out of the bar, 0 for none. */
    public int getHiddenTab() {
        return getHideRange();
    }

    /**
     * isGuest and isTorvedorUser always give opposite answers, because both come from the
     * group-mode flag.
     */
    public boolean isGuest() {
        return isGroupMode();
    }

    public boolean isTorvedorUser() {
        return !isGroupMode();
    }
}
