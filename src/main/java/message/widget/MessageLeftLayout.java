/*
 * Left-side message bubble that supplies the layout, the colors and the feed-tip behavior to its
 * MessageLayout base. onFromChanged picks the bubble background and text color from the from value
 * and tints the voice views. isFeedType turns a feed message that has both tips and moment data
 * into highlighted text. Tapping that text fetches the moment and opens its details.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import app.AppState;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import message.data.MomentPushData;
import message.data.TipsData;

import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

public class MessageLeftLayout extends MessageLayout {
    public MessageLeftLayout(Context context) {
        super(context);
    }

    public MessageLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the base class reports a feed, and both tips data and moment data are present, this
     * shows the highlighted tip text. A tap then loads and opens that moment. Returns true
     * whenever the base reports a feed. If the base does not, it returns false.
     */
    @Override
    protected boolean isFeedType() {
        if (super.isFeedType()) {
            TipsData tipsData = message.findData(TipsData.class);
            MomentPushData momentPushData = message.findData(MomentPushData.class);
            // A feed message missing either part still counts as a feed; the text and the click
            // listener are left untouched.
            if (tipsData == null || momentPushData == null) {
                return true;
            }

            // The text is the tip content, with its highlight text drawn in the tip's highlight
            // color.
            SpannableStringBuilder ssb = ParseIOSEmoji.getColorString(tipsData.getContent(),
                    tipsData.getHighlightText(), tipsData.getHighlightColor());
            messageText.setText(ssb);
            // The listener goes on the whole layout, not only the text. It captures this message's
            // moment data, so a tap fetches that moment even if read later.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, the helper shows its notice and no request is sent.
                    if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
                        return;
                    }
                    MomentApi.getMomentDetail(momentPushData.getUserId(), momentPushData.getTopicId(), new ResultCallback<MomentInfo>() {
                        @Override
                        public void onResult(ApiResult<MomentInfo> result) {
                            // Any failed result shows the invalid-moment toast instead of opening
                            // a screen.
                            if (result.isSuccess()) {
                                MomentInfo momentInfo = result.getResult();
                                MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(momentInfo);
                                MomentDetailsNewUI.launch(getContext(), launcher);
                            } else {
                                ToastUtil.showToast(R.string.moment_invalid);
                            }
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected void onFromChanged(int from) {
        // from 0 uses the default bubble, while 1, 2 and 3 share the day variant. Any other value
        // leaves the previous background and text color in place; the tints below still apply.
        switch (from) {
            case 0:
                setBackgroundResource(R.drawable.message_left_bubble);
                messageText.setTextColor(AppState.getColor(getContext(), R.color.title));
                break;
            case 1:
            case 2:
            case 3:
                setBackgroundResource(R.drawable.message_left_bubble_for_day);
                messageText.setTextColor(AppState.getColor(getContext(), R.color.title_for_day));
        }

        setAltColor(getResources().getColor(R.color.message_alt));

        voiceView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
        voiceText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
        voiceLine.setBackground(new ColorDrawable(withAlpha(0.2f, Color.parseColor("#F23A4B"))));
        // The multiply color is transparent, so its zeros clear each RGB channel, and the theme
        // color is then added. Every non-null compound drawable therefore becomes solid theme
        // color while keeping its own alpha.
        for (Drawable drawable : voiceView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new LightingColorFilter(Color.TRANSPARENT, getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color)));
            }
        }
    }

    @Override
    protected void initSubclassViews() {

    }

    @Override
    protected void initLayout() {
        // Attaches the left-bubble layout as children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.message_layout_left, this);
    }
}
