/*
 * Standard video card. After the base fold setup it hides the caption and its button when the
 * moment has no text; otherwise it shows the caption with emoji rendering. It inflates the plain
 * video layout and arranges its children vertically.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import moment.model.MomentInfo;

/**
 * 默认内容容器
 */
public class ContentVideoDefaultLayout extends ContentVideoBaseLayout {
    public ContentVideoDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentVideoDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
    }
    @Override
    protected void setVideoText(MomentInfo moment){
        super.setVideoText(moment);
        // Empty or null content hides both the caption and the expand button.
        if (TextUtils.isEmpty(moment.getContent())) {
            videoText.setVisibility(GONE);
            videoTextMore.setVisibility(GONE);
        }  else {
            videoText.setVisibility(VISIBLE);
            // The uplink content id is passed to the emoji loader together with the text.
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), moment.getContent(), moment.getUplinkContentId(), videoText);
        }
    }
    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_video;
    }
}
