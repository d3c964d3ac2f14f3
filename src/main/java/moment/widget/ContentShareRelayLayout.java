/*
 * Forwarded share card. After the base binds the summary, it sets the author name on the summary
 * view and replaces the summary text with the same JSON content prefixed by two spaces.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import moment.data.MomentHelper;
import moment.model.MomentInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 麦分享内容容器
 */
class ContentShareRelayLayout extends ContentShareBaseLayout {
    public ContentShareRelayLayout(Context context) {
        this(context, null);
    }

    public ContentShareRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentShareRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
    }

    @Override
    protected void bindContent(MomentInfo moment) {
        // super runs first, so the text it sets is overwritten below, while its listeners,
        // thumbnail and fold remain.
        super.bindContent(moment);
        contentText.setUserName(MomentHelper.getAuthorName(moment));
        String contentStr = "";
        try {
            // The extra JSON is parsed again here; on failure the text is just the two spaces.
            JSONObject object = new JSONObject(moment.getExtraInfo());
            contentStr = object.optString("content", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, content "hello" is shown as "  hello".
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), "  " + contentStr,moment.getUplinkContentId(), contentText);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_moment_content_relay_share_link;
    }
}
