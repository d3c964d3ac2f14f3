/*
 * Lists the numeric server config keys, each tied to an integer id. Static typed accessors read
 * and write the values as strings through the channel provider from ConfigRegistry. Each
 * constructor adds its constant to a SparseArray in Holder, which lets exists and fromValue look
 * keys up by id. ALL and TOKEN act as request selectors in ConfigRegistry.
 */
package common.server.config.keys;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public enum ConfigKey {

    /**
     * Returned by fromValue for any id that has no constant.
     */
    UNDEFINE                    (-3),
    LUT                         (-2),
    /**
     * ALL asks fetchServerConfig for the whole table. TOKEN carries the version token that
     * ConfigRegistry compares with the stored one.
     */
    ALL                         (-1),
    TOKEN                       (0),
    /**
     * Read by ConfigRefresher as the number of seconds between refreshes.
     */
    TTL                         (44),
    CMC_PAY_APP_ID              (10),
    CHAT_ROOM_MAX_CHARGE        (12),
    RANDOM_MATCH_WAITING_TIME   (15),
    COUNTRYRULES_XML_TOKEN      (16),
    /**
     * Shares id 31 with GIFT_CONFIG_TOKEN_NEW, so both read and write the same stored value. The
     * later constructor overwrites the map entry, so fromValue(31) returns GIFT_CONFIG_TOKEN_NEW.
     */
    GIFT_CONFIG_TOKEN           (31),
    CHAT_ROOM_LIKE_INTERVAL     (18),
    SHARE_CONTENT_DEFAULT       (19),
    REGIONS_XML_TOKEN           (20),
    SEARCH_LABLE_TOKEN          (27),
    SHARE_WEIBO_IMG             (30),
    GIFT_CONFIG_TOKEN_NEW       (31),
    WEIXIN_LANCHER_APP_OPEN     (32),
    INVITE_FRIEND_TITLE         (33),
    INVITE_FRIEND_CONTENT       (34),
    JOIN_CHATROOM_TITLE         (35),
    JOIN_CHATROOM_CONTENT       (36),
    PROMOTION_URL               (37),
    DYNAMIC_EMOJI_UPDATE_TOKEN  (38),
    CONFIG_TABLES_XML_TOKEN     (41),
    TRADE_REASON_CONFIG_TOKEN   (42),
    ROOM_RECORD_DURATION        (45),
    TASK_TIME_LIMIT_TEXT_NEW    (46),
    APP_LIST_OPEN               (47),
    BUY_COINS_LIST              (50),
    COINS_EXPIRE_MONTH          (51),
    CHAT_ROOM_RECORD_COUNT      (52),
    WEIXIN_PAY_OPEN             (53),
    TORVEDOR_OFFICIAL_TIP          (54),
    ROOKIE_LEVEL                (55),
    EXCHANGE_ENTITY_SWITCH      (57),
    TASK_INVITE_REWARD          (59),
    OFFICIAL_MENU_TOKEN         (61),
    MATCHING_COUNT_MULTIPLE     (62),
    COINS_DISCOUNT_TOKEN        (63),
    CONFIG_TABLES_XML_MD5       (64),
    DANMAKU_SEND_INTERVAL       (67),
    GROUP_SHARE_TEXT_TITLE      (68),
    GROUP_SHARE_TEXT_CONTENT    (69),
    CHALLENGE_RES_INTERVAL      (71),
    GROUP_VOICE_QUIET_TIME      (72),
    PAYECO_OPEN                 (73),
    DYNAMIC_BG_OPEN             (74),
    PWD_FAIL_WAITING_SECONDS    (76),
    DATASAVER_CHANNELS          (77),
    MAGIC_COST_COINS            (78),
    MAGIC_IS_DISCOUNT           (79),
    SERVER_UPDATE_GIFT_URL      (80),
    PUBLIC_ROOM_LIMIT_LEVEL     (81),
    MAGIC_OPEN                  (82),
    GIFT_PACKS_URL              (83),
    ENABLE_SOLO_MODE            (84),
    ENABLE_2016_FESTIVAL_TASK   (85),
    DISTRIBUTE_GIFT_POSTSCRIPT  (86),
    DYNAMIC_BG_WEALTH_LIMIT     (87),
    DYNAMIC_BG_ONLINE_LIMIT     (88),
    ROOM_LONG_PRESS_GIFT_LIST   (89),
    ENABLE_QUICK_LIMIT_FORBID   (90),
    ENABLE_SHAKE_CHANGE_SEAT    (91),
    SINGLE_MATCH_GET_INTO       (92),
    MATCH_GAME_SCENE_TOKEN      (93),
    CHAT_ROOM_THUMB_UP_FLOWER   (94),
    FRAMEWORK_FIRST_SCREEN      (97),
    ROOM_BG_LIMIT               (100),
    JOIN_MUSIC_ROOM_TITLE       (101),
    JOIN_MUSIC_ROOM_CONTENT     (102),
    ACCOMPANY_ROOM_ADD_ACCOMPANY_VALUE    (103),
    ACCOMPANY_ROOM_ADD_ACCOMPANY_TIME    (104),
    MOVIE_PICKER_MAX_DURATION    (106),
    ROOM_IS_USE_SVGA_ANIM               (107),
    DRESS_VIP_FREE_GOLE                 (108),
    PET_GIVE_TAB_OPEN                   (110),
    VOICE_INTRO_IS_AMR_OR_MP3           (111),
    OFFLINE_FRIENDS_LIST_TITLE          (112),
    CP_PET_GET_DAYS                     (113),
    CP_PET_GET_ACCOMPANY_VALUE          (114),
    PROFILE_NOT_SHOW_GIFT_ID_LIST       (115),
    MASTER_AND_APPRENTICE               (116),
    INVITED_GIFT                        (117),
    INVITED_LEVEL_NOT_ENOUGH            (118),
    CHAT_HALL_VISIBILITY_LEVEL          (119),
    FRIEND_SELECT_MAX_COUNT             (120),
    MEET_RESTORE_SWIPED_CARD_COST_COINS (123),
    CONFIG_KEY_ROOM_SEND_IMAGE_ONLINE_LEVEL_LIMIT (124),
    CONFIG_KEY_ROOM_SEND_IMAGE_WEALTH_LEVEL_LIMIT (125),
    CONFIG_KEY_LIKE_SEND_FLOWERS                  (126),
    CONFIG_KEY_ALL_ROOM_MSG_COST                  (127),
    CONFIG_KEY_ALL_ROOM_MSG_SWITCH                (128),
    CONFIG_KEY_IN_ROOM_LIMIT_ONLINE_LEVEL         (129),
    CONFIG_KEY_IN_ROOM_LIMIT_WEALTH_LEVEL         (130),
    CHAT_ROOM_LIKE_INTERVAL_NEW      (131),;

    /**
     * Enum constructors cannot use the enum's own non-constant static fields. The id map therefore
     * lives in the nested Holder class, which initializes on its first use here.
     */
    ConfigKey(int value) {
        this.value = value;
        Holder.MAP.put(value, this);
    }

    public static List<Integer> getIntList(ConfigKey key, List<Integer> defValue) {

        if (defValue == null) {
            defValue = new ArrayList<>();
        }

        if (ConfigRegistry.getChannelProvider() != null) {
            String serverValue = ConfigRegistry.getChannelProvider().getString(key.getValue(), "");
            // An empty stored value leaves the default list untouched.
            if(!"".equals(serverValue)) {
                String[] split = serverValue.split(",");
                // split drops trailing empty strings, so a stored "," gives an empty array and the
                // default is kept. A stored "1,2,3" clears the list and fills it with 1, 2 and 3.
                if(split != null && split.length > 0) {
                    defValue.clear();
                    for(String i : split) {
                        // The caller's list is changed in place. An entry such as " 2" or "a"
                        // throws NumberFormatException out of the method after the list has
                        // already been cleared.
                        defValue.add(Integer.parseInt(i));
                    }
                }
            }
        }

        return defValue;
    }

    /**
     * Stored text that fails Integer.parseInt, including the empty string, leaves defValue. For
     * example, "15" gives 15 and "" gives defValue.
     */
    public static int getInt(ConfigKey key, int defValue) {
        int value = defValue;
        if (ConfigRegistry.getChannelProvider() != null)    {
            String serverValue = ConfigRegistry.getChannelProvider().getString(key.getValue(), "");
            try {
                value = Integer.parseInt(serverValue);
            } catch (Exception ignored) {

            }
        } else {
            // With no provider the result is 0, not defValue.
            value = 0;
        }

        return value;
    }

    public static String getString(ConfigKey key, String defValue) {
        String value = defValue;
        if (ConfigRegistry.getChannelProvider() != null) {
            String serverValue = ConfigRegistry.getChannelProvider().getString(key.getValue(), "");
            // An empty stored string counts as unset, so it can never override defValue.
            if (!TextUtils.isEmpty(serverValue)) {
                value = serverValue;
            }
        }

        return value;
    }

    public static boolean getBoolean(ConfigKey key, boolean defValue) {
        boolean value = false;
        if (ConfigRegistry.getChannelProvider() != null) {
            // defValue is passed to the provider as "open" or "close". The result is true only for
            // "open" in any case, so any other stored text reads as false.
            String serverValue = ConfigRegistry.getChannelProvider().getString(key.getValue(), defValue ? "open" : "close");
            try {
                value = "open".equalsIgnoreCase(serverValue);
            } catch (Exception ignored) {

            }
        }

        return value;
    }

    public static void setValue(ConfigKey key, Object value) {
        if (ConfigRegistry.getChannelProvider() != null) {
            // Values are stored as text through String.valueOf, so a null value is written as
            // "null".
            ConfigRegistry.getChannelProvider().setString(key.getValue(), String.valueOf(value));
        }
    }

    public static boolean exists(int value) {
        return Holder.MAP.get(value) != null;
    }

    public static ConfigKey fromValue(int value) {
        // Unknown ids map to UNDEFINE, so this method never returns null.
        ConfigKey ConfigKey = Holder.MAP.get(value);
        if (ConfigKey == null) {
            return UNDEFINE;
        }
        return ConfigKey;
    }

    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the numeric id, not the constant name; TTL prints 44.
        return String.valueOf(value);
    }

    private static class Holder {
        static SparseArray<ConfigKey> MAP = new SparseArray<>();
    }
}
