// Stand-in (stubs/) for MagicIndicator, which no registry here serves; see README "stubs/".
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.b;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's BadgePagerTitleView (MagicIndicator is not served): wraps a title
 * view, passes selection on to it, and lays a badge view out at its content's edges as the x and y
 * rules say (RIGHT: the badge starts at the content's right edge; TOP: its top is the content's
 * top; each plus the rule's offset).
 */
public class BadgePagerTitleView extends FrameLayout implements b {
    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        xBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yBadgeRule = rule;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int contentRight = inner.getRight();
        int contentTop = inner.getTop();
        if (innerPagerTitleView instanceof b) {
            contentRight = ((b) innerPagerTitleView).getContentRight();
            contentTop = inner.getTop() + ((b) innerPagerTitleView).getContentTop();
        }
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        // Only RIGHT and TOP are acted on here, since the stub's BadgeAnchor has no other values;
        // MagicIndicator's BadgePagerTitleView handles more anchors, such as LEFT, BOTTOM and the
        // content edges.
        if (xBadgeRule != null && xBadgeRule.getAnchor() == BadgeAnchor.RIGHT) {
            x = contentRight + xBadgeRule.getOffset();
        }
        if (yBadgeRule != null && yBadgeRule.getAnchor() == BadgeAnchor.TOP) {
            y = contentTop + yBadgeRule.getOffset();
        }
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    @Override
    public void a(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.a(index, totalCount);
        }
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.b(index, totalCount, leavePercent, leftToRight);
        }
    }

    /**
     * The badge stays after selection here, unlike MagicIndicator, whose autoCancelBadge (on by
     * default) removes the badge when the title is selected.
     */
    @Override
    public void c(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.c(index, totalCount);
        }
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.d(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        return innerPagerTitleView instanceof b ? getLeft() + ((b) innerPagerTitleView).getContentLeft() : getLeft();
    }

    @Override
    public int getContentTop() {
        return innerPagerTitleView instanceof b ? ((b) innerPagerTitleView).getContentTop() : 0;
    }

    @Override
    public int getContentRight() {
        return innerPagerTitleView instanceof b ? getLeft() + ((b) innerPagerTitleView).getContentRight() : getRight();
    }

    @Override
    public int getContentBottom() {
        return innerPagerTitleView instanceof b ? ((b) innerPagerTitleView).getContentBottom() : getHeight();
    }
}
