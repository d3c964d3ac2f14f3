/*
 * Shares a local picture through the common share sheet. The constructor takes the image path and
 * an id used for reporting, getAllModels fixes the menu entries, share fills the shared content
 * from the path, and onShareSuccess reports the chosen channel. execute stores a completion
 * callback and opens the sheet; onShareFinished runs the base behaviour and then that callback, if
 * one is set.
 */
package couple;

import android.text.TextUtils;

import common.ui.BaseActivity;
import common.util.AnalyticsLogger;

import app.webapi.CommonWebApi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import share.menu.ShareHelper;
import share.menu.ShareMenuBuilder;
import share.item.ShareMessage;
import share.item.ShareItem;

public final class SharePicTask extends ShareHelper {

    private final String picPath;
    private final long shareId;
    private Function0<Unit> onFinished;

    public SharePicTask(BaseActivity activity, String imgPath, long shareId) {
        super(activity);
        // A null path makes the Kotlin intrinsic check throw at once; an empty path is accepted
        // here and only handled in share.
        Intrinsics.checkNotNullParameter(imgPath, "mPicPath");
        this.picPath = imgPath;
        this.shareId = shareId;
    }

    @Override
    protected List<ShareItem> getModels(ShareMenuBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        List<ShareItem> build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
        return build;
    }

    @Override
    protected List<ShareItem> getAllModels(ShareMenuBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Menu entries are added in this fixed order: two WeChat entries, two QQ entries, the
        // moment entry and a save-to-local entry.
        builder.addWechatFriendItem();
        builder.addWechatZoneItem();
        builder.addQqFriendItem();
        builder.addQqZoneItem();
        builder.addMomentItem();
        builder.addSaveLocalItem(null);
        List<ShareItem> build = builder
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "builder\n            .createWeChatFriendModel()\n            .createWeChatZoneModel()\n            .createQQFriendModel()\n            .createQQZoneModel()\n            .createMomentPicModel()\n            .createSavePicToLocal(null)\n            .build()");
        return build;
    }

    @Override
    public void share() {
        // A null or empty path reports an error in place of sharing; otherwise the same path is
        // set as both the image path and the local path, with an empty title.
        if (TextUtils.isEmpty(this.picPath)) {
            onError();
        } else {
            getShareContent().setTitle("");
            getShareContent().setImagePath(picPath);
            getShareContent().setShareType(2);
            getShareContent().setLocalPath(picPath);
        }
    }

    @Override
    protected void onShareSuccess(ShareItem shareItem) {
        Intrinsics.checkNotNullParameter(shareItem, "model");
        CommonWebApi.reportDailySignShare(shareItem.getOrder(), 5);
        AnalyticsLogger.logUserData(shareId, 5);
    }

    @Override
    protected boolean acceptMessage(ShareItem shareItem, ShareMessage shareMessage) {
        Intrinsics.checkNotNullParameter(shareItem, "model");
        Intrinsics.checkNotNullParameter(shareMessage, "message");
        return true;
    }

    /**
     * Shows the share sheet; onFinished runs once the share is over, whether it succeeded, failed
     * or was cancelled.
     */
    public void execute(boolean showCancel, Function0<Unit> onFinished) {
        this.onFinished = onFinished;
        show(showCancel);
    }

    @Override
    protected void onShareFinished() {
        super.onShareFinished();
        // The callback is optional; if execute was never called, or was given null, finishing only
        // runs the base behaviour.
        if (onFinished != null) {
            onFinished.invoke();
        }
    }
}
