/*
 * Share menu for one image: buildShareItems lists five share targets plus a local save item and
 * styles the menu, and createShareDialog passes the image path, request type and this object, as
 * done listener, to a PictureShareDialog. On a click, handleItemClick points the shared message at
 * the image's Fresco disk cache file before the click goes on. A QQ friend or Qzone click sets
 * needsRefresh, which onShareDone consumes once. Share results of type 6 or 7 trigger
 * onResultRefresh directly.
 */
package share;

import android.net.Uri;
import android.text.TextUtils;

import app.AppState;
import app.webapi.CommonWebApi;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.StoragePaths;

import java.util.List;

import preview.image.SaveImageUtil;
import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareDialogContract;
import share.menu.ShareHelper;
import share.menu.ShareMenuBuilder;

/**
 * 图片分享
 * 
 */

public class PictureShareAction extends ShareHelper implements PictureShareDialog.OnShareDoneListener {

    private String imagePath;
    /**
     * Set by a QQ friend or Qzone click in handleItemClick and cleared in onShareDone, so one such
     * click leads to at most one refresh.
     */
    private boolean needsRefresh = false;
    /**
     * Read only in createShareDialog, so a value set after the dialog is created does not reach
     * it.
     */
    private int requestType = 0;



    public PictureShareAction(BaseActivity2 activity, String imagePath) {
        super(activity);
        this.imagePath = imagePath;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onShareDone(PictureShareDialog message) {
        if (needsRefresh) {
            onResultRefresh();
            needsRefresh = false;
        }
    }

    @Override
    protected ShareDialogContract createShareDialog() {
        PictureShareDialog shareDialog = new PictureShareDialog();
        shareDialog.setImagePath(imagePath);
        shareDialog.setRequestType(requestType);
        shareDialog.setOnShareDoneListener(this);

        return shareDialog;
    }

    @Override
   protected List<ShareItem> buildShareItems(ShareMenuBuilder builder) {
        String dir = StoragePaths.photoSaveDir();
        // Computed when the menu is built, so the save item's file name is the build time in
        // milliseconds, as in <dir>/<millis>.jpg, not the click time.
        String savePath = dir + "/" + System.currentTimeMillis() + ".jpg";

        //分享到微信好友
        builder.addWechatFriendItem();
        // Each setLastItem call styles the item added just before it, so it must stay right after
        // its add call.
        builder.setLastItemType(R.drawable.share_weichat_friends_ic_normal);

        //分享微信朋友圈
        builder.addWechatZoneItem();
        builder.setLastItemType(R.drawable.share_weichat_zone_ic_normal);

        //分享给qq好友
        builder.addQqFriendItem();
        builder.setLastItemType(R.drawable.share_qq_friends_ic_normal);

        //分享到qq空间
        builder.addQqZoneItem();
        builder.setLastItemType(R.drawable.share_qq_zone_ic_normal);

        //分享到朋友圈
        builder.addMomentItem();
        builder.setLastItemType(R.drawable.share_to_moment_normal);
        // The moment item also gets its own label, unlike the four items above.
        builder.setLastItemLabel(R.string.home_moment);

        //本地存储
        builder.addSaveLocalItem(savePath);

        builder.setTitleColor(AppState.getColor(R.color.text_color_red));
        // Both values are converted to pixels for the current screen, 42 dp and 12 sp.
        builder.setFlags(ViewHelper.dp2px(getContext(), 42.0F));
        builder.setShareType(ViewHelper.sp2px(getContext(), 12.0F));
        return builder.build();
    }

    @Override
   protected List<ShareItem> buildFuncItems(ShareMenuBuilder builder) {
        return null;
    }

    @Override
    protected boolean handleItemClick(ShareItem item, ShareMessage message) {
        // Without an image path the click returns false before the message is changed.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        // The share uses Fresco's disk cache copy of the image, so the image path and extend data
        // both point at that file rather than at the original URI; the path can be empty, which
        // the save branch checks.
        String diskCacheFilePath = FrescoHelper.getDiskCacheFilePath(Uri.parse(imagePath));
        getMessage().setImagePath(diskCacheFilePath);
        getMessage().setExtendData(diskCacheFilePath);
        getMessage().setMessageType(2);


        // The save item copies the cached file to the camera folder and shows the toast only when
        // a cached path exists, then returns false whether or not anything was saved.
        if (item.getListener() instanceof ShareImageData) {
            if (!TextUtils.isEmpty(diskCacheFilePath)) {
                SaveImageUtil.saveFileToCameraDir(AppState.getApplication(), diskCacheFilePath, "jpg");
                ToastUtil.showToast(R.string.signin_daily_signin_save_pic_success);
            }
            return false;
        }


        if (item.getListener() instanceof ShareRequestSender.QqFriendShareAction || item.getListener() instanceof ShareRequestSender.QzoneShareAction) {
            needsRefresh = true;
        }

        // Moment shares get a fixed title and mode 1 on the task before the click proceeds.
        if (item.getListener() instanceof ImageMomentShareTask) {
            message.setTitle(AppState.getString(R.string.topic_daily_sign_notepad));
            ((ImageMomentShareTask) item.getListener()).setMode(1);
        }

        return true;
    }

    @Override
    public void onShareResult(int type, int result, Object data) {
        super.onShareResult(type, result, data);
        // Types 6 and 7 refresh right away, separately from the needsRefresh path through
        // onShareDone.
        if (type == 6 || type == 7) {
            onResultRefresh();
        }
    }

    @Override
    protected void shareToTarget(ShareItem item) {
        // Each target click reports the item's order number through the web API.
        CommonWebApi.reportDailySignLog(item.getOrder());
    }

    private void onResultRefresh() {

    }
}
