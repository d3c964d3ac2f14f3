/*
 * A horizontal indicator whose children are tabs. setSelection marks only the child at the given
 * index as selected. Clicks on children that carry an Integer under the
 * tag_group_children_indicator_child key are reported to an OnChildClickListener together with
 * selectedIndex.
 */
package common.widget.groupviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

/**
 * 组内子项标签指示view
 */

public class GroupChildrenIndicator extends LinearLayout  implements View.OnClickListener{

    private int selectedIndex;

    private OnChildClickListener childClickListener;

    public GroupChildrenIndicator(Context context) {
        super(context);
    }

    public GroupChildrenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Children without an Integer under this key are ignored. The tagged value is passed as
        // the target position.
        if (childClickListener != null && view.getTag(R.id.tag_group_children_indicator_child) instanceof Integer) {
            childClickListener.onChildClick(selectedIndex, (Integer) (view.getTag(R.id.tag_group_children_indicator_child)));
        }
    }

    // ===========================================================
    // PUBLIC METHOD
    // ===========================================================

    public void setOnClickChildrenListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * Every other child is deselected, so an index outside 0..N-1 leaves no child selected.
     */
    public void setSelection(int index){
        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
