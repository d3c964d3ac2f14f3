/*
 * Vertical container for gift bulletin rows that animates layout changes as rows are added or
 * removed. It accepts only children that implement DeliveryActionListener and drops other views
 * without error. As a DeliveryActionListener itself, it accepts every bulletin and refuses none.
 */
package chatroom.core.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import chatroom.core.model.GiftMessageBulletin;

public class GiftMessageBulletinAnimGroupLayout extends LinearLayout implements DeliveryActionListener {

    public GiftMessageBulletinAnimGroupLayout(Context context) {
        this(context, null);
    }

    public GiftMessageBulletinAnimGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageBulletinAnimGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        // With clipping off, children can draw past this layout's bounds and padding while they
        // animate.
        setClipChildren(false);
        setClipToPadding(false);

        //LayoutTransition负责在此ViewGroup中的子View增加或者删除时，播放动画。
        LayoutTransition transition = new LayoutTransition();

        // When several children appear or disappear together, each one starts 50 ms after the
        // previous one.
        transition.setStagger(LayoutTransition.APPEARING, 50);
        transition.setStagger(LayoutTransition.DISAPPEARING, 50);

        // 增加、删除子View时不使用单独的动画
        transition.setAnimator(LayoutTransition.APPEARING, null);
        // With these animators set to null, the added or removed child is not animated itself,
        // while the default change animations still move its siblings.
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);

        setLayoutTransition(transition);
    }

    @Override
    public boolean shouldAccept(GiftMessageBulletin bulletin) {
        return true;
    }

    @Override
    public boolean shouldRefuse(GiftMessageBulletin bulletin) {
        return false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads route into this three-argument one, so a child that
        // is not a listener is never added, and no error is raised.
        if (!(child instanceof DeliveryActionListener)) {
            return;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
