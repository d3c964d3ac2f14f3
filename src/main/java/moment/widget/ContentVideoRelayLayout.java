/*
 * Forwarded video card: it uses the relay video layout, sets the author name on the caption, and
 * always writes the content with two leading spaces, even when it is empty.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import moment.data.MomentHelper;
import moment.model.MomentInfo;

/**
 * 转发视频内容容器
 */
public class ContentVideoRelayLayout extends ContentVideoBaseLayout {
    public ContentVideoRelayLayout(Context context) {
        this(context, null);
    }

    public ContentVideoRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
    }
    @Override
    protected void setVideoText(MomentInfo moment){
        // The fold is applied first, then the name and text, so the 100 ms line check sees the
        // final caption.
        super.setVideoText(moment);
        videoText.setUserName(MomentHelper.getAuthorName(moment));
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), "  " + moment.getContent(),moment.getUplinkContentId(), videoText);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_video_relay;
    }
}
