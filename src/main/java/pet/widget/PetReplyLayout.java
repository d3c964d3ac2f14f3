/*
 * Shows short pet replies as one-line pill TextViews that float upward and fade out, each removing
 * itself when its animation ends. showMessage builds and styles a TextView according to the
 * message type, and addItem attaches it and starts its animation. Each message is an independent
 * child, so several can be on screen and overlap at once.
 */
package pet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * <p>
 * 宠物回复展示布局
 */
public class PetReplyLayout extends FrameLayout {

    /**
     * ARGB colour values: the first is for gift-type text, the second for hit-type text.
     */
    private int receiveTextColor = 0xFF9C554F;
    private int hitTextColor = 0xFFCCCCCC;

    private Drawable giftBackground;
    private Drawable hitBackground;

    /**
     * Passed to TextView.setTextSize, which reads it as scaled pixels.
     */
    private int textSize = 10;
    /**
     * These three are in dp until initViews converts them to pixels in place; converting a second
     * time would scale them twice.
     */
    private int itemHeight = 18;
    private int horizontalPadding = 9;
    private int animDuration = 4000;
    /**
     * 收到礼物等的向上浮动的距离
     */
    private int floatDistance = 50;

    private AccelerateDecelerateInterpolator interpolator;

    public PetReplyLayout(Context context) {
        this(context, null);
    }

    public PetReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Turning off clipping lets items keep drawing as they float above this layout's top edge.
        setClipChildren(false);
        setClipToPadding(false);

        giftBackground = getResources().getDrawable(R.drawable.bg_pet_replay_receive_gift);
        hitBackground = getResources().getDrawable(R.drawable.bg_pet_replay_receive_hit);

        horizontalPadding = ViewHelper.dp2px(context, horizontalPadding);
        itemHeight = ViewHelper.dp2px(context, itemHeight);
        floatDistance = ViewHelper.dp2px(context, floatDistance);

        interpolator = new AccelerateDecelerateInterpolator();
    }

    private void removeItem(final View view) {
        removeView(view);
    }

    private void addItem(final View view) {
        // Each item wraps its text width, has the fixed itemHeight and is centred horizontally, so
        // new items start at the same spot.
        addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight, Gravity.CENTER_HORIZONTAL));
        // Over 4000 ms the item rises floatDistance pixels and fades to 0, then removes itself, so
        // children exist only while their animation runs.
        view.animate()
                .setDuration(animDuration)
                .setInterpolator(interpolator)
                .translationY(-floatDistance)
                .alpha(0f)
                .withEndAction(() -> removeItem(view));
    }

    public void showMessage(String message, int type) {
        // Null or empty messages add nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextSize(textSize);
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);

        // Type 1 gets the gift style and type 0 the hit style; any other type keeps the TextView's
        // default colour and has no background.
        if (type == 1) {
            textView.setBackground(giftBackground);
            textView.setTextColor(receiveTextColor);
        }
        if (type == 0) {
            textView.setBackground(hitBackground);
            textView.setTextColor(hitTextColor);
        }
        addItem(textView);
    }

}
