/*
 * Lists where a gift is sent from, and each constant carries a fixed int code read through
 * getCode. Codes follow declaration order from 0 up to 23, except that FROM_BECKON and FROM_BECKO
 * share 17. Two constants therefore map to one code, and ordinals drift from codes after them:
 * FROM_PET has ordinal 19 but code 18.
 */
package gift.model;

public enum GiftSource {
    /**
     * 默认
     */
    DEFAULT(0),
    /**
     * 用户资料及快捷信息卡
     */
    FROM_PROFILE(1),
    /**
     * 快捷菜单
     */
    FROM_QUICK_MENU(2),
    /**
     * 聊天室点击头像
     */
    FROM_ROOM_USER_AVATAR(3),
    /**
     * 聊天室在线列表
     */
    FROM_ROOM_USER_LIST(4),
    /**
     * 随机更多
     */
    FROM_RANDOM_MATCH_MORE(5),
    /**
     * 随机单条
     */
    FROM_RANDOM_MATCH_SINGLE(6),
    /**
     * 通话界面
     */
    FROM_CALL(7),
    /**
     * 群聊界面
     */
    FROM_GROUP_VOICE(8),
    /**
     * 音乐房
     */
    FROM_MUSIC_ROOM(9),
    /**
     * 魅力值送花
     */
    FROM_THUMB_UP_FLOWER(10),
    /**
     * 广场
     */
    FROM_MOMENT_REWARD(11),
    /**
     * 私聊界面
     */
    FROM_CHAT_GIFT(12),
    /**
     * 狼人杀
     */
    FROM_WEREWOLF(13),
    /**
     * 你画我猜
     */
    FROM_DRAW_GUESS(14),
    /**
     * H5页面
     */
    FROM_BROWSER(15),
    /**
     * 刷课赠送
     */
    FROM_TUTOR(16),
    /**
     * 召姬
     */
    FROM_BECKON(17),
    // 与 FROM_BECKON 取值相同的另一种拼写
    FROM_BECKO(17),
    /**
     * 宠物
     */
    FROM_PET(18),
    /**
     * 宠物赠礼回赠
     */
    FROM_PET_GIVE_RETURN(19),
    /**
     * 功能栏
     */
    FROM_ROOM_FUNCTION_BAR(20),
    /**
     * 带徒赠送
     */
    FROM_CHAT_APPRENTICE(21),
    /**
     * 推荐佳友
     */
    FROM_RECOMMEND_PEOPLE(22),
    /**
     * 推荐佳友回赠
     */
    FROM_RECOMMEND_PEOPLE_RETURN(23);

    /**
     * Assigned only by the constructor and never changed afterwards.
     */
    private int code;

    GiftSource(int giftServiceCode) {
        code = giftServiceCode;
    }

    /**
     * Differs from ordinal() for every constant after FROM_BECKON, so numeric values must come
     * from here. Looking a constant up by code 17 finds two matches.
     */
    public int getCode() {
        return code;
    }

}
