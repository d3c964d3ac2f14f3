/*
 * Binds the ui_ranking_room_order layout, a LinearLayout root that must contain four TextViews
 * with the room_order_* ids. Both inflate overloads end in bind. bind looks the ids up in a fixed
 * order and either returns a binding with all four views or throws NullPointerException naming the
 * first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiRankingRoomOrderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView roomOrderCity;

    public final TextView roomOrderCityDefine;

    public final TextView roomOrderDefault;

    public final TextView roomOrderNoneLocation;

    /**
     * Only bind calls this, with all four views already found, so no field is ever null.
     */
    private UiRankingRoomOrderBinding(LinearLayout rootView,
            TextView roomOrderCity, TextView roomOrderCityDefine,
            TextView roomOrderDefault, TextView roomOrderNoneLocation) {
        this.rootView = rootView;
        this.roomOrderCity = roomOrderCity;
        this.roomOrderCityDefine = roomOrderCityDefine;
        this.roomOrderDefault = roomOrderDefault;
        this.roomOrderNoneLocation = roomOrderNoneLocation;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiRankingRoomOrderBinding inflate(LayoutInflater inflater) {
        // A null parent and false leave the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    public static UiRankingRoomOrderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself; attaching is then done by addView,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ui_ranking_room_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiRankingRoomOrderBinding bind(View rootView) {
        int id;
        // The order of the checks decides which id is reported: if both room_order_city and
        // room_order_default are absent, the break happens at room_order_city, and only that one
        // is named.
        missingId: {
            id = R.id.room_order_city;
            TextView roomOrderCity = rootView.findViewById(id);
            if (roomOrderCity == null) {
                break missingId;
            }

            id = R.id.room_order_city_define;
            TextView roomOrderCityDefine = rootView.findViewById(id);
            if (roomOrderCityDefine == null) {
                break missingId;
            }

            id = R.id.room_order_default;
            TextView roomOrderDefault = rootView.findViewById(id);
            if (roomOrderDefault == null) {
                break missingId;
            }

            id = R.id.room_order_none_location;
            TextView roomOrderNoneLocation = rootView.findViewById(id);
            if (roomOrderNoneLocation == null) {
                break missingId;
            }

            // The root is cast here, after all lookups; a root that is not a LinearLayout throws
            // ClassCastException rather than NullPointerException.
            return new UiRankingRoomOrderBinding((LinearLayout) rootView, roomOrderCity,
                    roomOrderCityDefine, roomOrderDefault, roomOrderNoneLocation);
        }
        // id still holds the id whose lookup failed, and getResourceName turns it into a readable
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
