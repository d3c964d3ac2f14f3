/*
 * Image-content layout for ordinary moments. It inflates layout_content_image in vertical
 * orientation and hides the whole text area when the moment has no content. Otherwise it renders
 * the content through the emoji loader with the moment's uplink content id.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import moment.model.MomentInfo;

public class ContentImageDefaultLayout extends ContentImageBaseLayout {


    public ContentImageDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentImageDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentImageDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base constructor has already inflated the layout; this only sets the orientation.
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_image;
    }

    /**
     * Super runs first so the line cap and delayed check are in place. Empty or null content hides
     * the container, the text and the more button.
     */
    @Override
    protected void setImageText(MomentInfo momentInfo) {
        super.setImageText(momentInfo);
        if (TextUtils.isEmpty(momentInfo.getContent())) {
            contentLayout.setVisibility(GONE);
            imageTextMore.setVisibility(GONE);
            imageText.setVisibility(GONE);
        } else {
            contentLayout.setVisibility(VISIBLE);
            imageText.setVisibility(VISIBLE);
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), momentInfo.getContent(), momentInfo.getUplinkContentId(), imageText);
        }
    }
}
