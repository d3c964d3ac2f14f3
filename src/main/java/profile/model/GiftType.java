/*
 * Lists the kinds of rows in a gift section, grouped as entries, titles and items, and gives each
 * kind a fixed integer id.
 */
package profile.model;

public enum GiftType {

    ENTRY_GIFT_NOTIFY(0),

    ENTRY_GIFT_GENERATOR(1),

    ENTRY_MY_GIFT_RANK(2),//我在前x名榜单入口

    TITLE_GIFT_WEEK_RANK(3),//送礼周贡献榜
    TITLE_BLIND_BOX(4),//盲盒礼物
    TITLE_BLIND_BOX_SERIES(5),//盲盒系列
    TITLE_RECEIVE_GIFT(6),//收到的礼物

    ITEM_GIFT_RANK(7),//我在前x名榜单
    ITEM_BLIND_BOX_DOLL(8),//盲盒礼物卡片
    ITEM_USER_FLOWER(9),//收到鲜花
    ITEM_USER_GIFT(10);//收到礼物

    /**
     * The ids run from 0 to 10 in declaration order.
     */
    private final int id;

    GiftType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
