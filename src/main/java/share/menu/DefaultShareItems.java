/*
 * Builds a fixed menu of seven plain ShareItem entries, or five when WeChat is not installed, each
 * with a label, an icon resource and an order number but no ShareTask.
 */
package share.menu;

import share.item.ShareItem;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import share.ShareTextUtils;

/**
 * 默认的一组分享选项
 */
public class DefaultShareItems {

    public static List<ShareItem> defaultItems() {
        List<ShareItem> items =  new ArrayList<>();
        items.add(new ShareItem("保存", R.drawable.icon_share_save, 12));
        items.add(new ShareItem("动态", R.drawable.share_to_moment_normal, 11));
        // The two WeChat entries are left out entirely rather than replaced by placeholders, so
        // the list shrinks.
        if (ShareTextUtils.isWechatInstalled()){
            items.add(new ShareItem("微信", R.drawable.share_weichat_friends_ic_normal, 6));
            items.add(new ShareItem("朋友圈", R.drawable.share_weichat_zone_ic_normal, 7));
        }

        items.add(new ShareItem("QQ", R.drawable.share_qq_friends_ic_normal, 5));
        items.add(new ShareItem("空间", R.drawable.share_qq_zone_ic_normal, 8));
        items.add(new ShareItem("微博", R.drawable.share_sina_ic_normal, 9));
        return items;
    }
}
