/*
 * Shows a group's avatar in one of two ways. Most groups get the group avatar url; a group whose
 * cached info is clean, created and has a zero avatar token instead goes through the shared user
 * avatar loader, keyed by the group id. The public show and display methods reach
 * displayGroupAvatar through two mask-based default helpers: one fills in size "xs" and the
 * placeholder options, the other uses size "s" with the blur options.
 */
package app.image.display;

import android.net.Uri;

import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;

import app.webapi.GroupApi;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import image.view.WebImageProxyView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 圈子头像显示器。
 */
public final class GroupAvatarDisplay {

    /**
     * Applied when the mask leaves options unset: the failed-avatar image as placeholder and
     * failure image, center crop, and a 100 ms fade.
     */
    private final DisplayOptions defaultOptions;
    /**
     * Blur radius 4 and center crop, with no placeholder. showBlurredGroupAvatar picks this set.
     */
    private final DisplayOptions blurOptions;

    public GroupAvatarDisplay() {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        options.setFadeDuration(100);
        defaultOptions = options;

        options = new DisplayOptions();
        options.setBlurRadius(4);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        blurOptions = options;
    }

    // 显示群聊头像。
    public void displayGroupAvatar(int groupId, WebImageProxyView view, String size, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(options, "options");
        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
        // Any one of these conditions (dirty, not created, or a non-zero avatar token) sends the
        // request to the group avatar url. Only a clean, created group with token 0 falls through
        // to the user avatar loader.
        if (groupInfo.isDirty() || !groupInfo.isCreate() || groupInfo.getAvatarToken() != 0) {
            // The boolean is true only when size equals "l", so "xs" and "s" both pass false.
            String url = GroupApi.buildGroupAvatarUrl(groupId, Intrinsics.areEqual(size, "l"), 0);
            Intrinsics.checkNotNullExpressionValue(url, "getGroupAvatarURL(groupId, size == JsonConstants.Size.LARGE, 0)");
            Uri uri = Uri.parse(url);
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
            FrescoWebImageEngine.INSTANCE.getPresenter().display(uri, view, options);
            return;
        }
        WebImageFacade.Companion.getAvatarDisplay().displayAvatarAtSize(groupId, view, size, options);
    }

    // 显示默认群聊头像。
    public static /* synthetic */ void displayGroupAvatarWithDefaults(GroupAvatarDisplay receiver, int groupId, WebImageProxyView webImageProxyView, String size, DisplayOptions displayOptions, int mask, Object obj) {
        // Bit 4 of mask replaces size with "xs" and bit 8 replaces options with defaultOptions.
        // The last argument is ignored.
        if ((mask & 4) != 0) {
            size = "xs";
        }
        if ((mask & 8) != 0) {
            displayOptions = receiver.defaultOptions;
        }
        receiver.displayGroupAvatar(groupId, webImageProxyView, size, displayOptions);
    }

    public void displayGroupAvatarWithOptions(int groupId, WebImageProxyView view, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(options, "options");
        displayGroupAvatar(groupId, view, "s", options);
    }

    public static /* synthetic */ void displayGroupAvatarWithOptionsDefaults(GroupAvatarDisplay receiver, int groupId, WebImageProxyView webImageProxyView, DisplayOptions options, int mask, Object obj) {
        // Bit 4 of mask replaces options with blurOptions.
        if ((mask & 4) != 0) {
            options = receiver.blurOptions;
        }
        receiver.displayGroupAvatarWithOptions(groupId, webImageProxyView, options);
    }

    // 显示群头像
    public final void showGroupAvatar(int groupId, WebImageProxyView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mask 12 is 4 plus 8, so both size "xs" and defaultOptions are filled in and the null
        // arguments are never used.
        displayGroupAvatarWithDefaults(this, groupId, view, null, null, 12, null);
    }

    public final void showBlurredGroupAvatar(int groupId, WebImageProxyView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mask 4 swaps the null options for blurOptions, and displayGroupAvatarWithOptions fixes
        // the size at "s".
        displayGroupAvatarWithOptionsDefaults(this, groupId, view, null, 4, null);
    }

    // ---- the names callers use for the displays above ----

    public void display(int groupId, WebImageProxyView view) {
        showGroupAvatar(groupId, view);
    }

    public void displayGroupAvatar(int groupId, WebImageProxyView view) {
        showGroupAvatar(groupId, view);
    }

    public void displayBlurAvatar(int groupId, WebImageProxyView view) {
        showBlurredGroupAvatar(groupId, view);
    }
}
