package invitation.ui;

import android.text.TextUtils;

import java.util.List;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseActivity;

import app.AppState;

import preview.image.SaveImageUtil;

import share.ImageMomentShareTask;
import share.ShareImageData;
import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareHelper;
import share.menu.ShareMenuBuilder;

/**
 * Shares a picture (an invitation poster or a screenshot of a page) to WeChat, moments, QQ,
 * Qzone or a new moment, or saves it. The screen lists getShareItems() itself, puts the picture's
 * path through setInvitationCode and calls share(item) for the tapped one.
 */
public class InvitationPosterShare extends ShareHelper {

    /** Icon size of the items in dp; -1 keeps the layout's size. */
    private int itemWidth = -1;
    private String imagePath;

    public InvitationPosterShare(BaseActivity activity) {
        super(activity);
    }

    public void setItemWidth(int itemWidthDp) {
        this.itemWidth = itemWidthDp;
    }

    /** The local path of the picture to share. */
    public void setInvitationCode(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The share targets, in a new list the caller may reorder. */
    public List<ShareItem> getShareItems() {
        return getShareItems(new ShareMenuBuilder(getActivity(), this));
    }

    @Override
    protected List<ShareItem> buildShareItems(ShareMenuBuilder builder) {
        builder.addWechatFriendItem();
        builder.addWechatZoneItem();
        builder.addQqFriendItem();
        builder.addQqZoneItem();
        builder.addMomentItem();
        builder.setLastItemLabel(R.string.home_moment);
        if (itemWidth > 0) {
            builder.setFlags(ViewHelper.dp2px(getContext(), itemWidth));
        }
        return builder.build();
    }

    /** Shares the picture set last to the item's target. */
    public void share(ShareItem item) {
        dispatchItemClick(item);
    }

    @Override
    protected boolean handleItemClick(ShareItem item, ShareMessage message) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // Message type 2 makes the WeChat and QQ senders share the picture itself.
        message.setImagePath(imagePath);
        message.setExtendData(imagePath);
        message.setMessageType(2);
        if (item.getListener() instanceof ShareImageData) {
            SaveImageUtil.saveFileToCameraDir(AppState.getApplication(), imagePath, "jpg");
            ToastUtil.showToast(R.string.signin_daily_signin_save_pic_success);
            return false;
        }
        if (item.getListener() instanceof ImageMomentShareTask) {
            ((ImageMomentShareTask) item.getListener()).setMode(1);
        }
        return true;
    }
}
