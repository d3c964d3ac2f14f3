/*
 * Plays a mount's room-entry animation in one of two forms: an mp4 video with a sliding tip
 * bubble, or an SVGA animation with the user's avatar and a coloured tip drawn into it. playVideo
 * hands the video to Mp4AnimManager together with a MountsVideoListener. That listener calls back
 * into the static showBubble, hideVideo and stopBubble helpers on the shared INSTANCE. playSvga
 * builds a dynamic entity and plays it once with a MountsSvgaListener. Both paths hold views and
 * the caller's listeners only through weak references.
 */
package anim.mounts;

import torvavan.Mp4AnimManager;
import torvavan.VideoGiftView;
import torvavan.EmptyPlayerAction;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.AppState;
import app.webapi.OrnamentRepository;

import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGADynamicEntity;

import common.avatar.AvatarManager;
import common.base.ConfigTableManager;
import common.config2.WealthLevelConfig;
import common.model2.WealthInfo;
import common.svga.SvgaFinishCallback;
import common.svga.YWSVGAView;
import common.util.StoragePaths;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

/**
 * 坐骑进房动画逻辑
 */
public final class MountsAnimController {
    /**
     * Single shared instance, since the constructor is private; the listeners reach the controller
     * through this field.
     */
    public static final MountsAnimController INSTANCE = new MountsAnimController();

    private MountsAnimController() {
    }

    /**
     * Static entry used by MountsVideoListener.endAction. Only a bubble that is currently visible
     * has its animation cancelled.
     */
    public static void stopBubble(MountsAnimController controller, MountsEnterBubbleAnimView view) {
        controller.cancelBubbleView(view);
    }

    private void cancelBubbleView(MountsEnterBubbleAnimView view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.cancelAnimation();
        }
    }

    /**
     * Builds the name line shown in both the bubble and the SVGA tip. When the user's current
     * level has an id above zero, it starts with the wealth level name and a space. Then comes the
     * user name, shortened by ChatRoomHelper.ellipsize with argument 3. When the wealth level
     * table is not loaded, it returns an empty string with no name at all.
     */
    private String buildUserNameText(MountsAnimInfo animInfo) {
        WealthLevelConfig wealthLevelConfig = ConfigTableManager.INSTANCE
                .getTable(WealthLevelConfig.class);
        if (wealthLevelConfig == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        WealthInfo currentLevel = wealthLevelConfig.
                getCurrentLevel(animInfo.getWealth());
        // A null level or a level id of 0 leaves out the prefix, so such a user shows only the
        // shortened name.
        if (currentLevel != null && currentLevel.getId() > 0) {
            builder.append(wealthLevelConfig
                    .getLevelName((int) animInfo.getWealth())).append(" ");
        }
        String ellipsizeText = ChatRoomHelper.ellipsize(animInfo.getUserName(), 3);
        builder.append(ellipsizeText);
        return builder.toString();
    }

    /**
     * Static entry used by MountsVideoListener.endAction to hide the video view once playback
     * ends.
     */
    public static void hideVideo(MountsAnimController controller, VideoGiftView view) {
        controller.hideVideoView(view);
    }

    private void hideVideoView(VideoGiftView view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry used by MountsVideoListener.startAction once video playback begins.
     */
    public static void showBubble(MountsAnimController controller, MountsEnterBubbleAnimView view, MountsAnimInfo animInfo) {
        controller.showBubbleTips(view, animInfo);
    }

    private void showBubbleTips(MountsEnterBubbleAnimView view, MountsAnimInfo animInfo) {
        // 名称
        String userNameText = buildUserNameText(animInfo);
        // 提示
        String format = AppState.getString(R.string.mounts_enter_room_tips);
        // The resource string is used as a format pattern with the ornament name as its single
        // argument.
        String tips = String.format(format, animInfo.getOrnamentName());
        // Data is bound before show(), so the slide-in already displays the avatar, name and tip.
        view.bind(AvatarManager.getAvatarUriSmall(animInfo.getUserId()), userNameText, tips);
        view.show();
    }

    /**
     * Builds the SVGA replacements: a text layout under the key img_joinRoomTextKey and the avatar
     * bitmap under img_joinRoomHasMountsAvatarKey.
     */
    private SVGADynamicEntity buildSvgaImage(Bitmap avatarBitmap, MountsAnimInfo animInfo) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // 构建动画上的文本
        String userName = buildUserNameText(animInfo);
        String mountsName = animInfo.getOrnamentName();
        int userNameLen = userName.length();
        // 格式化提示文案
        String format = AppState.getFormattedString(R.string.chat_room_mounts_custom_tips,
                userName, mountsName);
        SpannableStringBuilder ssb = new SpannableStringBuilder(format);
        // The span colours characters 0 to userNameLen. That range is the user name only if the
        // formatted tip starts with it. An empty name gives a zero-length span.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffe325"));
        // 给指定位置上色
        ssb.setSpan(foregroundColorSpan, 0, userNameLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 文字画笔
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // TextPaint.setTextSize takes pixels, so this is 22 px whatever the screen density.
        textPaint.setTextSize(22);
        // 绘制文字图
        StaticLayout staticLayout = new StaticLayout(ssb, 0, ssb.length(),
                textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                false);
        // The layout covers the whole spanned string with white text; the span overrides the
        // colour only over the name range.
        dynamicEntity.setDynamicText(staticLayout, "img_joinRoomTextKey");
        // 使用头像图
        dynamicEntity.setDynamicImage(avatarBitmap, "img_joinRoomHasMountsAvatarKey");
        return dynamicEntity;
    }

    /**
     * 播放 mp4 坐骑进房动画
     *
     * @param lifecycleOwner                 生命周期
     * @param alphaVideoView                 视频View
     * @param mountsEnterBubbleAnimView      提示气泡View
     * @param animInfo                       动画信息
     * @param originVideoListenerWeakRefence 老动画的播放监听器
     */
    public void playVideo(LifecycleOwner lifecycleOwner, VideoGiftView alphaVideoView,
                          MountsEnterBubbleAnimView mountsEnterBubbleAnimView,
                          MountsAnimInfo animInfo,
                          @Nullable WeakReference<EmptyPlayerAction> originVideoListenerWeakRefence) {
        // 若老动画需要清理，则进行清理
        if (StringsKt.isBlank(animInfo.getMp4Timestamp())) {
            // The earlier listener is told that playback has ended, as there is no video to start.
            if (originVideoListenerWeakRefence != null) {
                EmptyPlayerAction videoPlayListener = originVideoListenerWeakRefence.get();
                if (videoPlayListener != null) {
                    videoPlayListener.endAction();
                }
            }
            return;
        }
        // The URL and the local path are both keyed by ornament id and mp4 timestamp, so a
        // different timestamp gives a distinct URL and file.
        String videoUrl = OrnamentRepository.buildMp4Url(animInfo.getOrnamentId(),
                animInfo.getMp4Timestamp());
        String videoPath = StoragePaths.chatRoomMonutsMp4File(animInfo.getOrnamentId(),
                animInfo.getMp4Timestamp());
        // 创建弱引用引用对象防止内存泄露
        WeakReference<VideoGiftView> giftViewWeakReference = new WeakReference<>(alphaVideoView);
        // Only weak references reach the listener, so callbacks that arrive after the views are
        // gone simply skip them.
        WeakReference<MountsEnterBubbleAnimView> viewWeakReference = new WeakReference<>(mountsEnterBubbleAnimView);
        // MountsVideoListener shows the bubble when playback starts. When it ends, the listener
        // hides the video and the bubble, then forwards the event to the caller's listener.
        Mp4AnimManager.startAnimation(lifecycleOwner, alphaVideoView,
                videoUrl,
                videoPath,
                4,
                new MountsVideoListener(originVideoListenerWeakRefence, viewWeakReference, animInfo, giftViewWeakReference),
                false);
    }

    /**
     * 播放 svga 坐骑进房动画
     *
     * @param svgaView        动画播放 View
     * @param animInfo        动画信息
     * @param avatarBitmap    头像
     * @param listenerWeakRef 播放监听器
     */
    public void playSvga(YWSVGAView svgaView, MountsAnimInfo animInfo, Bitmap avatarBitmap,
                         @Nullable WeakReference<SvgaFinishCallback> listenerWeakRef) {
        // Stops any SVGA still playing in this view before the new one starts. The view is then
        // made visible again, because MountsSvgaListener sets it GONE when each play finishes.
        svgaView.stopAnimation(true);
        if (svgaView.getVisibility() == View.GONE || svgaView.getVisibility() == View.INVISIBLE) {
            svgaView.setVisibility(View.VISIBLE);
        }
        WeakReference<YWSVGAView> sourceViewWeakReference = new WeakReference<>(svgaView);
        // The download URI includes the svga timestamp, but the local file path uses only the
        // ornament id. A new timestamp therefore maps to the same cached file path.
        svgaView.playOnce(AvatarManager.getMountsSvgaUri(animInfo.getOrnamentId(),
                        animInfo.getSvgaTimestamp(), "").toString(),
                StoragePaths.chatRoomMonutsSvgaFile(animInfo.getOrnamentId()),
                buildSvgaImage(avatarBitmap, animInfo), new MountsSvgaListener(listenerWeakRef, sourceViewWeakReference));
    }
}
