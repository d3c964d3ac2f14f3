/*
 * Image-content layout for relayed moments. It inflates layout_content_image_relay in vertical
 * orientation and always shows the text area, which holds the author's name followed by the
 * content.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import moment.data.MomentHelper;
import moment.model.MomentInfo;

class ContentImageRelayLayout extends ContentImageBaseLayout {

    public ContentImageRelayLayout(Context context) {
        this(context, null);
    }

    public ContentImageRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentImageRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_image_relay;
    }

    @Override
    protected void setImageText(MomentInfo momentInfo) {
        super.setImageText(momentInfo);
        // Shown even when the content is empty, because the author name is always present.
        contentLayout.setVisibility(VISIBLE);
        String author = MomentHelper.getAuthorName(momentInfo);
        imageText.setUserName(author);
        // Two spaces are put before the content, after the author name set on the line above.
        String text = "  " + momentInfo.getContent();
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), text, momentInfo.getUplinkContentId(), imageText);
    }
}
