/*
 * Renders an outgoing message bubble on top of MessageLayout and adds upload progress bars for
 * pictures and videos. initLayout inflates the right-hand layout and finds both bars, so it must
 * run before the bind methods or reset touch them. bindImage and bindVideo first let the
 * superclass bind. While the message is in state 5, they then make the matching attachment data
 * the bar's progress listener. They remember that data in a field so a later rebind of this
 * recycled view can detach it. reset hides both bars and zeroes the video bar.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

import message.data.PictureAttachmentData;
import message.data.VideoAttachmentData;
import message.manager.MessageManager;

/**
 * 类名称：MessageRightLayout
 * 类描述：普通右边消息气泡布局
 */
public class MessageRightLayout extends MessageLayout {
    private UploadPicProgressBar    picProgressBar;
    private UploadVideoProgressBar  videoProgressBar;
    /**
     * The picture data currently allowed to push progress into picProgressBar, kept so that a
     * rebind to another message can remove its listener.
     */
    private PictureAttachmentData   boundPictureData;
    /**
     * The video data currently allowed to push progress into videoProgressBar, kept for the same
     * detach on rebind.
     */
    private VideoAttachmentData     boundVideoData;

    public MessageRightLayout(Context context) {
        super(context);
    }

    public MessageRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean bindImage() {
        // The superclass result is returned unchanged on every path; the code below only adjusts
        // bar visibility and listeners.
        boolean result = super.bindImage();
        videoProgressBar.setVisibility(GONE);
        PictureAttachmentData pictureData = message.findData(PictureAttachmentData.class);
        // The picture previously shown in this recycled layout stops feeding its bar.
        if (boundPictureData != null && boundPictureData != pictureData) {
            boundPictureData.setListener(null);
        }
        boundPictureData = pictureData;
        if (pictureData != null) {
            // Clearing first means the data is attached again only in state 5, so any other state
            // leaves it with no listener.
            pictureData.setListener(null);
            if (message.getState() == 5) {
                picProgressBar.setVisibility(VISIBLE);
                pictureData.setListener(picProgressBar);
                return result;
            }
        }
        // Reached when there is no picture data or the state is not 5.
        picProgressBar.setVisibility(GONE);

        return result;
    }

    @Override
    protected boolean bindVideo() {
        boolean result = super.bindVideo();
        // When the superclass reports no video, both bars and all listeners are left exactly as
        // they were.
        if (!result) {
            return false;
        }

        picProgressBar.setVisibility(GONE);
        videoProgressBar.setVisibility(GONE);

        VideoAttachmentData videoData = message.findData(VideoAttachmentData.class);
        // The video previously shown in this recycled layout stops feeding its bar.
        if (boundVideoData != null && boundVideoData != videoData) {
            boundVideoData.setListener(null);
        }
        boundVideoData = videoData;
        // The bar carries the current video data, or null, as its tag.
        videoProgressBar.setTag(videoData);
        if (videoData != null) {
            videoData.setListener(null);
            // Progress handling applies only to ioType 0; for other ioTypes both bars stay hidden.
            if (message.getIoType() == 0) {
                // The bar shows for state 5, for state 1, or for an in-progress message that
                // MessageManager still lists as sending under its seqId. An in-progress message
                // not listed there falls to the next branch and gets the play button instead.
                if (message.getState() == 5 || message.getState() == 1 || (message.isInProgress() && MessageManager.hasSending(message.getSeqId()))) {
                    if (videoPlayButton != null) {
                        videoPlayButton.setVisibility(GONE);
                    }
                    videoProgressBar.setVisibility(VISIBLE);
                    int progress = videoData.getUploadProgress();
                    if (message.getState() == 5) {
                        // Only state 5 keeps receiving live updates; the other cases show a fixed
                        // value.
                        videoData.setListener(videoProgressBar);
                    } else if (message.getState() == 1) {
                        // State 1 ignores live progress: with an upload progress of 40, the bar
                        // still shows 98.
                        progress = 98;
                    }
                    videoProgressBar.setProgress(progress);
                } else if (message.getState() == 2 || message.isInProgress()) {
                    videoProgressBar.setVisibility(GONE);
                    if (videoPlayButton != null) {
                        videoPlayButton.setVisibility(VISIBLE);
                    }
                    if (videoDuration != null) {
                        videoDuration.setVisibility(VISIBLE);
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void initSubclassViews() {
        setBackgroundResource(R.drawable.message_normal_bubble_right_selector);
        setAltColor(getResources().getColor(R.color.message_alt));

        messageText.setTextColor(getResources().getColor(R.color.message_right_text_color));

        voiceView.setTextColor(getResources().getColor(R.color.message_right_text_color));
        voiceText.setTextColor(getResources().getColor(R.color.message_right_text_color));
        int altColor = Color.parseColor("#4d4d4d");
        // The voice divider uses the grey at 0.2 alpha as computed by withAlpha.
        int tintColor = withAlpha(0.2F, altColor);
        voiceLine.setBackground(new ColorDrawable(tintColor));
        for (Drawable d: voiceView.getCompoundDrawables()) {
            if (d != null) {
                // LightingColorFilter multiplies each RGB channel by 0 and adds 0x4D. Every pixel
                // of the compound drawables therefore becomes the same grey 0x4D4D4D, while its
                // alpha is kept.
                d.setColorFilter(new LightingColorFilter(0x000000, 0xFF4D4D4D));
            }
        }
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_layout_right, this);

        picProgressBar = findViewById(R.id.message_layout_image_upload_progress);
        videoProgressBar = findViewById(R.id.message_layout_video_upload_progress);
    }

    @Override
    public void reset() {
        super.reset();
        picProgressBar.setVisibility(GONE);
        if (videoProgressBar != null) {
            videoProgressBar.setVisibility(GONE);
            // Zeroing the progress stops a recycled bubble from showing the previous upload's
            // value before bindVideo sets it again.
            videoProgressBar.setProgress(0);
        }
    }

}
