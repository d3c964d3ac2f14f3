/*
 * Bridges mp4 playback events to the bubble and the caller's listener. On start it forwards the
 * event first, then slides in the bubble. On end it hides the video, cancels the bubble and
 * forwards the event last. The views and the caller's listener are held weakly.
 */
package anim.mounts;

import torvavan.VideoGiftView;
import torvavan.EmptyPlayerAction;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * mp4 坐骑动画播放监听：开始时显示提示气泡，结束时隐藏视频和气泡，并转发给原监听器
 */
public final class MountsVideoListener extends EmptyPlayerAction {
    /**
     * Null when playVideo received no caller listener; checked before each use.
     */
    final WeakReference<EmptyPlayerAction> playerRef;
    final WeakReference<MountsEnterBubbleAnimView> viewRef;
    /**
     * Held strongly so the bubble can be filled in when playback starts.
     */
    final MountsAnimInfo animInfo;
    final WeakReference<VideoGiftView> giftViewRef;

    MountsVideoListener(@Nullable WeakReference<EmptyPlayerAction> playerRef,
                        WeakReference<MountsEnterBubbleAnimView> viewRef,
                        MountsAnimInfo animInfo,
                        WeakReference<VideoGiftView> giftViewRef) {
        this.playerRef = playerRef;
        this.viewRef = viewRef;
        this.animInfo = animInfo;
        this.giftViewRef = giftViewRef;
    }

    @Override
    public void startAction() {
        if (playerRef != null) {
            EmptyPlayerAction videoPlayListener = playerRef.get();
            if (videoPlayListener != null) {
                videoPlayListener.startAction();
            }
        }
        // The bubble is shown only on start, so a video that never starts shows no bubble.
        MountsEnterBubbleAnimView bubbleAnimView = viewRef.get();
        if (bubbleAnimView != null) {
            MountsAnimController.showBubble(MountsAnimController.INSTANCE, bubbleAnimView, animInfo);
        }
    }

    @Override
    public void endAction() {
        // Cleanup runs before forwarding, so the caller's endAction sees the video hidden and the
        // bubble cancelled.
        VideoGiftView alphaVideoView = giftViewRef.get();
        if (alphaVideoView != null) {
            MountsAnimController.hideVideo(MountsAnimController.INSTANCE, alphaVideoView);
        }
        MountsEnterBubbleAnimView bubbleAnimView = viewRef.get();
        if (bubbleAnimView != null) {
            MountsAnimController.stopBubble(MountsAnimController.INSTANCE, bubbleAnimView);
        }
        if (playerRef != null) {
            EmptyPlayerAction videoPlayListener = playerRef.get();
            if (videoPlayListener != null) {
                videoPlayListener.endAction();
            }
        }
    }
}
