/*
 * Shows one view per adapter group, stacked full-size in this layout, and drives each view's
 * active state, selection and scroll offset from pager callbacks. setGroupPagerAdapter copies the
 * titles and rebuilds the views into the children array by group index. selectGroup settles on one
 * group and child. onPageScrolled slides the current and next group views during a drag.
 */
package common.widget.groupviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GroupPagerIndicator extends RelativeLayout implements OnGroupPageChangeListener {
    /**
     * Indexed by group position. A slot is null when the adapter made no view for that group, and
     * the array stays null until a non-null adapter is set.
     */
    private PagerGroupView[] children;
    private GroupPagerAdapter adapter;
    private OnClickChildrenListener onClickChildrenListener;

    public GroupPagerIndicator(Context context) {
        super(context);
    }

    public GroupPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setGroupPagerAdapter(GroupPagerAdapter adapter) {
        this.adapter = adapter;

        // A null adapter is stored but leaves the existing views in place.
        if (adapter != null) {
            // For example, one group with four children gives a groups array of length 1 and a
            // children[0] of length 4.
            CharSequence[] groups = new CharSequence[adapter.getGroupCount()];
            CharSequence[][] children = new CharSequence[adapter.getGroupCount()][];

            for (int i = 0; i < adapter.getGroupCount(); i++) {
                groups[i] = adapter.getGroupTitle(i);
                children[i] = new CharSequence[adapter.getChildCount(i)];

                for (int j = 0; j < adapter.getChildCount(i); j++) {
                    children[i][j] = adapter.getChildTitle(i, j);
                }
            }

            rebuild(groups, children);
        }
    }

    public PagerGroupView getChild(int index) {
        PagerGroupView v = null;

        if (index >= 0 && index < children.length) {
            v = children[index];
        }

        return v;
    }

    private void rebuild(CharSequence[] groups, CharSequence[][] children) {
        removeAllViews();
        createChildren(groups, children);
    }

    private void createChildren(CharSequence[] groups, CharSequence[][] children) {
        // Sized by group count, not by views added, so indices keep matching group positions.
        this.children = new PagerGroupView[groups.length];

        for (int i = 0; i < groups.length; i++) {
            PagerGroupView v = adapter.createChildView(getContext(), i);
            if (v != null) {
                v.setChildren(i, children[i]);
                v.setOnClickChildrenListener(onClickChildrenListener);
                addView(v.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            this.children[i] = v;
        }
    }

    @Override
    public void selectGroup(int groupPosition, int childPosition) {
        selectItem(groupPosition, childPosition);
    }

    private void selectItem(int groupPosition, int childPosition) {
        // Only the group equal to groupPosition stays active and gets the child selection, and
        // every view's offset resets to 0.
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null) {
                children[i].setActive(i == groupPosition);
                children[i].setScrollOffset(0);

                if (i == groupPosition) {
                    children[i].setSelection(childPosition);
                }
            }
        }
    }

    private void applyScrollOffset(int position, float positionOffset) {
        // The last group has no next neighbour to slide in.
        if (position >= children.length - 1)
            return;

        // A near-zero offset means the pager rests on position, so the offsets set by selectItem
        // stand.
        if (positionOffset < 0.000001f)
            return;

        // For example, position 0 with offset 0.25 shifts group 0 by -0.25 and group 1 by 0.75,
        // keeping them one page apart.
        PagerGroupView active = children[position];
        PagerGroupView next = children[position + 1];

        if (active != null) {
            active.setActive(true);
            active.setScrollOffset(-positionOffset);
        }

        if (next != null) {
            next.setActive(true);
            next.setScrollOffset(1 - positionOffset);
        }
    }

    public void setOnClickChildrenListener(OnClickChildrenListener groupListener) {
        this.onClickChildrenListener = groupListener;
        // Views built later get the listener in createChildren.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (children[i] != null) {
                    children[i].setOnClickChildrenListener(onClickChildrenListener);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, int positionOffsetPixels,
                               float positionOffset, int screenOffsetPixels, boolean selected) {
        if (selected) {
            applyScrollOffset(position, positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
