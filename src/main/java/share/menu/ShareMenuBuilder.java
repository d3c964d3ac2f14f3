/*
 * Assembles the list of share targets for a menu. Each add method appends one ShareItemConfig
 * built from a string resource, an icon, a ShareTask bound to the activity and an order number;
 * the WeChat methods append a placeholder instead when WeChat is missing. Setters store share
 * type, flags, visibility and alpha on the builder, and build() later removes placeholders and
 * copies those values onto every remaining item. The last-item methods change whichever entry was
 * appended most recently, so they must follow the add they are meant to change.
 */
package share.menu;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.AppState;
import app.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import share.FriendShareTask;
import share.ForwardShareTask;
import share.GroupShareTask;
import share.ImageMomentShareTask;
import share.InviteShareTask;
import share.LinkShareSender;
import share.MomentEditShareTask;
import share.NoopShareTask;
import share.ProcessUtils;
import share.ShareActionListener;
import share.ShareImageData;
import share.ShareRequestSender;
import share.ShareTextUtils;
import share.SmsShareSender;
import share.TextShareTask;
import share.WechatShareSender;

import share.item.ShareItem;
import share.item.ShareItemConfig;

public class ShareMenuBuilder {

    /**
     * Used both to resolve labels through getText and as the context each ShareTask is created
     * with.
     */
    private BaseActivity   context;
    private ShareActionListener shareHelper;

    /**
     * shareType, flags, visible and alpha only reach the items when build() runs, so setters
     * called after an add still apply to that item.
     */
    private int            shareType  = -1;
    private int titleColor = AppState.getColor(R.color.title);
    private int flags = -1;
    private boolean        visible     = true;
    private float alpha = -999f;


    /**
     * Kept in the order the add methods were called; build() returns this same list, not a copy,
     * so items added later appear in a list obtained earlier.
     */
    private List<ShareItem> items = new ArrayList<>();

    public ShareMenuBuilder(BaseActivity context, ShareActionListener shareHelper) {
        this.context = context;
        this.shareHelper = shareHelper;
    }

    private String getText(int resid) {
        return context.getString(resid);
    }

    public ShareMenuBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ShareMenuBuilder setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareMenuBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ShareMenuBuilder addItem(ShareItem item) {
        items.add(item);
        return this;
    }


    /**
     * Every entry must be a ShareItemConfig: a plain ShareItem, such as those from
     * DefaultShareItems, added through addItem makes the cast throw ClassCastException. Each call
     * walks the whole list again, so a second call gives the same result apart from setters called
     * in between.
     */
    public List<ShareItem> build() {
        Iterator<ShareItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ShareItemConfig item = (ShareItemConfig)iterator.next();
            //移除占位项
            if (item.isPlaceholder()) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException.
                iterator.remove();
            }
            // The share type is stored as each item's sort key; with no setShareType call every
            // item gets -1.
            item.setSortKey(shareType);
            item.setExtraOrder(titleColor);

            item.setCategory(flags);
            item.setVisible(visible);
            item.setAlpha(alpha);
        }
        return items;
    }

    /**
     * Order 13; the task is a ProcessUtils for the activity, the same kind addScreenShotItem uses
     * with order 16.
     */
    public ShareMenuBuilder addCopyLinkItem(){
        items.add(new ShareItemConfig(
                getText(R.string.share_invite_copy_link),
                R.drawable.share_to_copy_url,
                new ProcessUtils(context),
                13
        ));
        return this;
    }

    /**
     * 邀请群成员
     */
    public ShareMenuBuilder addInviteGroupMemberItem(int id, int type) {
        // id and type go only to the InviteShareTask; the item itself has order 2, which
        // addGroupChatItem and addRoomGroupChatItem also use.
        items.add(new ShareItemConfig(
                getText(R.string.share_invite_group_member),
                R.drawable.share_to_group_member,
                new InviteShareTask(context, id, type),
                2));
        return this;
    }

    /**
     * 转发
     */
    public ShareMenuBuilder addForwardItem() {
        items.add(new ShareItemConfig(
                getText(R.string.moment_forward),
                R.drawable.share_to_forward,
                new ForwardShareTask(context),
                11));
        return this;
    }

    /**
     * 转发
     */
    public ShareMenuBuilder addChatForwardItem() {
        // Same label, icon and order 11 as addForwardItem, but its task is a MomentEditShareTask
        // that also receives the ShareActionListener.
        items.add(new ShareItemConfig(
                getText(R.string.moment_forward),
                R.drawable.share_to_forward,
                new MomentEditShareTask(context, shareHelper),
                11));
        return this;
    }

    /**
     * 转发到动态
     */
    public ShareMenuBuilder addMomentItem() {
        // Shares label, icon and order 11 with addForwardItem and addChatForwardItem; only the
        // task, an ImageMomentShareTask, differs.
        items.add(new ShareItemConfig(
                getText(R.string.moment_forward),
                R.drawable.share_to_forward,
                new ImageMomentShareTask(context, shareHelper),
                11));
        return this;
    }

    /**
     * 发送给好友
     */
    public ShareMenuBuilder addTorvedorFriendItem() {
        // Order 1 is also used by addRenlaliaFriendItem and addTorvedorFriendAltItem, so a menu
        // with more than one of them holds entries with the same order.
        items.add(new ShareItemConfig(
                getText(R.string.share_torvedor_friend),
                R.drawable.ic_share_to_friend,
                new FriendShareTask(context, shareHelper),
                1
        ));

        return this;
    }

    public ShareMenuBuilder addQqFriendItem() {
        items.add(new ShareItemConfig(
                getText(R.string.share_qq_friend),
                R.drawable.share_qq_friends_ic_selector,
                new ShareRequestSender.QqFriend(context, shareHelper),
                5
        ));
        return this;
    }

    public ShareMenuBuilder addQqZoneItem() {
        items.add(new ShareItemConfig(
                getText(R.string.share_qq_zone),
                R.drawable.share_qq_zone_ic_selector,
                new ShareRequestSender.QqZone(context, shareHelper),
                8
        ));
        return this;
    }

    /**
     * 分享给玩友
     */
    public ShareMenuBuilder addRenlaliaFriendItem() {
        // Uses the same label and order 1 as addTorvedorFriendItem, with a different icon and a
        // TextShareTask.
        items.add(new ShareItemConfig(
                getText(R.string.share_torvedor_friend),
                R.drawable.share_renlalia_ic_selector,
                new TextShareTask(context),
                1
        ));
        return this;
    }

    /**
     * 发起群聊
     */
    public ShareMenuBuilder addGroupChatItem() {
        items.add(new ShareItemConfig(
                getText(R.string.share_invite_group_chat),
                R.drawable.ic_share_room_to_group_chat,
                new GroupShareTask(context),
                2
        ));
        return this;
    }

    /**
     * 保存到本地
     */
    public ShareMenuBuilder addSaveLocalItem(String imagePath) {
        items.add(new ShareItemConfig(
                getText(R.string.common_save),
                R.drawable.share_save_local,
                new ShareImageData(imagePath),
                12
        ));
        return this;
    }

    /**
     * 分享邀请截图
     */
    public ShareMenuBuilder addScreenShotItem() {
        items.add(new ShareItemConfig(
                getText(R.string.share_invite_screen_shot),
                R.drawable.share_screen_shot,
                new ProcessUtils(context),
                16
        ));
        return this;
    }

    /**
     * 新浪微博分享
     */
    public ShareMenuBuilder addSinaWeiboItem()  {
        items.add(new ShareItemConfig(
                getText(R.string.share_sina_weibo),
                R.drawable.share_sina_ic_selector,
                new LinkShareSender(context, shareHelper),
                9
        ));
        return this;
    }

    public ShareMenuBuilder addTorvedorFriendAltItem() {

        // Differs from addTorvedorFriendItem only in its task, a TextShareTask without the
        // ShareActionListener; addRenlaliaFriendItem uses the same task with another icon.
        items.add(new ShareItemConfig(
                getText(R.string.share_torvedor_friend),
                R.drawable.ic_share_to_friend,
                new TextShareTask(context),
                1
        ));

        return this;
    }

    /**
     * 邀约附加条目分享
     */
    public ShareMenuBuilder addMeetItem(boolean select, int badgeCount, int iconRes) {
        // Built first and then appended through addItem so that selection and badge count, which
        // no constructor takes, can be set on it; its task is a NoopShareTask with order 17.
        ShareItemConfig item = new ShareItemConfig(
                getText(R.string.home_meet),
                iconRes,
                new NoopShareTask(),
                17);
        item.setSelected(select);
        item.setBadgeCount(badgeCount);

        addItem(item);

        return this;
    }

    /**
     * 添加微信朋友分享
     */
    public ShareMenuBuilder addWechatFriendItem() {
        // The installation check runs when the item is added, not when the menu is built; when it
        // fails a placeholder takes the slot and build() removes it, so getLastItem returns that
        // placeholder until then.
        if (ShareTextUtils.isWechatInstalled()) {
            items.add(new ShareItemConfig(
                    getText(R.string.share_wechat_friend),
                    R.drawable.share_weichat_friends_ic_selector,
                    new WechatShareSender.Friend(context),
                    6
            ));
        } else {
            items.add(new ShareItemConfig(true));
        }
        return this;
    }

    /**
     * 添加微信朋友圈分享
     */
    public ShareMenuBuilder addWechatZoneItem() {
        if (ShareTextUtils.isWechatInstalled()) {
            items.add(new ShareItemConfig(
                    getText(R.string.share_tencent_wechat),
                    R.drawable.share_weichat_zone_ic_selector,
                    new WechatShareSender.Zone(context),
                    7
            ));
        } else {
            items.add(new ShareItemConfig(true));
        }
        return this;
    }

    public ShareMenuBuilder addRoomGroupChatItem() {
        items.add(new ShareItemConfig(
                getText(R.string.share_invite_group_chat),
                R.drawable.share_room_myroom_normal,
                new GroupShareTask(context),
                2
        ));

        return this;
    }

    /**
     * 获取目前加入的最后一个分享对象
     */
    public ShareItemConfig getLastItem() {
        // Cast to ShareItemConfig, which holds for every entry the add methods create; an item of
        // another type passed to addItem makes this throw ClassCastException.
        return (ShareItemConfig) CollectionUtils.getLast(items);
    }

    /**
     * 设置flags
     */
    public ShareMenuBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度
     */
    public ShareMenuBuilder setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 修改最后一项的图标
     *
     * @param resid 图标的资源id
     */
    public ShareMenuBuilder setLastItemType(int resid) {
        // Acts on whatever was appended last, including a WeChat placeholder, whose change build()
        // then discards.
        getLastItem().setIconRes(resid);
        return this;
    }

    /**
     * 修改最后一项的label
     *
     * @param resid label的资源id
     */
    public ShareMenuBuilder setLastItemLabel(int resid) {
        getLastItem().setLabel(getText(resid));
        return this;
    }

    /** The friend item as the moment share names it. */
    public ShareMenuBuilder addAppFriendItem() {
        return addTorvedorFriendItem();
    }

    /**
     * Invites inside the app: friends (order 1) and a group chat (order 2).
     */
    public ShareMenuBuilder addInviteItems() {
        // Appends the friend entry before the group chat entry, so getLastItem afterwards returns
        // the group chat item.
        addRenlaliaFriendItem();
        addRoomGroupChatItem();
        return this;
    }

    /**
     * Invites through other apps: WeChat chat and moments, QQ and Qzone, Weibo and SMS.
     */
    public ShareMenuBuilder addPlatformItems() {
        addWechatFriendItem();
        addWechatZoneItem();
        addQqFriendItem();
        addQqZoneItem();
        addSinaWeiboItem();
        // The SMS entry has no add method of its own; it is appended last with order 10, so
        // setLastItemType and setLastItemLabel calls made after this change it.
        items.add(new ShareItemConfig(
                getText(R.string.share_invite_sms),
                R.drawable.share_room_sms_normal,
                new SmsShareSender(context),
                10
        ));
        return this;
    }

    /** The items added so far, placeholders removed, as build() gives them. */
    public List<ShareItem> getItems() {
        return build();
    }
}
