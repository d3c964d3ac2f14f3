/*
 * Forwarded-record variant of ContentRecordBaseLayout. It supplies the relay layout resource and
 * the author name as the record text, and sets vertical orientation after the base constructor
 * finishes.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

import moment.data.MomentHelper;
import moment.model.MomentInfo;

/**
 *  麦语音内容容器
 */
class ContentRelayRecordlayout extends ContentRecordBaseLayout {
    public ContentRelayRecordlayout(Context context) {
        this(context, null);
    }

    public ContentRelayRecordlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRelayRecordlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    /**
     * The text comes from MomentHelper.getAuthorName for the given moment, not from the moment's
     * content.
     */
    @Override
    protected String getRecordText(MomentInfo info) {
        return MomentHelper.getAuthorName(info);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_record_relay;
    }
}
