/*
 * Holds typed references to the three TextViews of the header_visitor_new_ui layout, whose root
 * must be a RelativeLayout. inflate creates the view tree and passes its root to bind, which finds
 * each TextView by id and throws if any is missing, so every field of a returned binding is
 * non-null. getRoot exposes the root for attaching.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class HeaderVisitorNewUiBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView todayVisitorNum;

    public final TextView totalVisitorNum;

    public final TextView yesterdayVisitorNum;

    private HeaderVisitorNewUiBinding(RelativeLayout rootView, TextView todayVisitorNum,
            TextView totalVisitorNum, TextView yesterdayVisitorNum) {
        this.rootView = rootView;
        this.todayVisitorNum = todayVisitorNum;
        this.totalVisitorNum = totalVisitorNum;
        this.yesterdayVisitorNum = yesterdayVisitorNum;
    }

    /**
     * Looks up today, total, then yesterday, in that order. If today_visitor_num is found but
     * total_visitor_num is not, the yesterday lookup never runs and the error names
     * total_visitor_num.
     */
    public static HeaderVisitorNewUiBinding bind(View view) {
        // id of the view looked up last, reported if it is missing
        int id = R.id.today_visitor_num;
        TextView todayVisitorNum = view.findViewById(R.id.today_visitor_num);
        if (todayVisitorNum != null) {
            id = R.id.total_visitor_num;
            TextView totalVisitorNum = view.findViewById(R.id.total_visitor_num);
            if (totalVisitorNum != null) {
                id = R.id.yesterday_visitor_num;
                TextView yesterdayVisitorNum = view.findViewById(R.id.yesterday_visitor_num);
                if (yesterdayVisitorNum != null) {
                    return new HeaderVisitorNewUiBinding((RelativeLayout) view, todayVisitorNum, totalVisitorNum, yesterdayVisitorNum);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static HeaderVisitorNewUiBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly. attachToParent true
     * therefore needs a non-null viewGroup, and the view is already attached if bind throws.
     */
    public static HeaderVisitorNewUiBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.header_visitor_new_ui, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
