package common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.view.WebImageProxyView;
import message.data.AltData;

/**
 * The floating "back to" entry of the main screens (room, call, match): an avatar, and, unless it
 * is folded into a circle, the title of what it returns to and a close button.
 */
public class EntryWidgetView extends LinearLayout {

    private final WebImageProxyView entryWidgetImg;
    private final LinearLayout entryWidgetLay;
    private final TextView textView;
    private final ImageView entryWidgetClose;
    private boolean circleMode;
    private AltData.AltItem altItem;

    public EntryWidgetView(Context context) {
        this(context, null);
    }

    public EntryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = dp(40);
        entryWidgetImg = new WebImageProxyView(context);
        addView(entryWidgetImg, new LayoutParams(avatarSize, avatarSize));

        entryWidgetLay = new LinearLayout(context);
        entryWidgetLay.setOrientation(HORIZONTAL);
        entryWidgetLay.setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(dp(120));
        textView.setPadding(dp(6), 0, dp(6), 0);
        entryWidgetLay.addView(textView);
        entryWidgetClose = new ImageView(context);
        entryWidgetClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        entryWidgetLay.addView(entryWidgetClose, new LayoutParams(dp(24), dp(24)));
        addView(entryWidgetLay);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public WebImageProxyView getEntryWidgetImg() {
        return entryWidgetImg;
    }

    public View getEntryWidgetLay() {
        return entryWidgetLay;
    }

    public ImageView getEntryWidgetClose() {
        return entryWidgetClose;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** In circle mode only the avatar shows. */
    public void setCircleMode(boolean circleMode) {
        this.circleMode = circleMode;
        entryWidgetLay.setVisibility(circleMode ? GONE : VISIBLE);
    }

    public boolean isCircleMode() {
        return circleMode;
    }

    public boolean isExpanded() {
        return !circleMode;
    }

    /** The account the entry returns to, when the user switched to another one. */
    public void setAltItem(AltData.AltItem altItem) {
        this.altItem = altItem;
    }

    public boolean hasAltItem() {
        return altItem != null;
    }

    /** Shows the account the entry returns to (its name beside the avatar); null clears it. */
    public void updateAltItem(AltData.AltItem altItem) {
        setAltItem(altItem);
        setText(altItem == null ? "" : altItem.name);
    }

    /** Fades the given part of the entry in, or out and away. */
    public void animateEntry(final View target, final boolean show) {
        target.animate().cancel();
        target.setVisibility(VISIBLE);
        target.setAlpha(show ? 0f : 1f);
        target.animate().alpha(show ? 1f : 0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!show) {
                    target.setVisibility(GONE);
                }
            }
        }).start();
    }
}
