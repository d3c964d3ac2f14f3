/*
 * Binds the item_mission_detail layout: a LinearLayout root with three TextViews, gold_value,
 * mission_name and mission_start_time. inflate creates the tree and passes it to bind. bind checks
 * all three and either returns a complete binding or throws. getRoot returns the root for the
 * caller to place.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMissionDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView goldValue;

    public final TextView missionName;

    public final TextView missionStartTime;

    private ItemMissionDetailBinding(LinearLayout rootView, TextView goldValue, TextView missionName, TextView missionStartTime) {
        this.rootView = rootView;
        this.goldValue = goldValue;
        this.missionName = missionName;
        this.missionStartTime = missionStartTime;
    }

    /**
     * Checks run gold_value, mission_name, mission_start_time, and the first failure stops the
     * search. For example, if mission_name and mission_start_time are both absent, only
     * mission_name is reported.
     */
    public static ItemMissionDetailBinding bind(View view) {
        int id;
        TextView goldValue = view.findViewById(R.id.gold_value);
        if (goldValue != null) {
            TextView missionName = view.findViewById(R.id.mission_name);
            if (missionName != null) {
                TextView missionStartTime = view.findViewById(R.id.mission_start_time);
                if (missionStartTime != null) {
                    // The root is cast to LinearLayout, so a layout with another root type throws
                    // ClassCastException.
                    return new ItemMissionDetailBinding((LinearLayout) view, goldValue, missionName, missionStartTime);
                }
                id = R.id.mission_start_time;
            } else {
                id = R.id.mission_name;
            }
        } else {
            id = R.id.gold_value;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemMissionDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, then calls addView only when attachToParent is true; a null
     * viewGroup in that case throws NullPointerException.
     */
    public static ItemMissionDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_mission_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
