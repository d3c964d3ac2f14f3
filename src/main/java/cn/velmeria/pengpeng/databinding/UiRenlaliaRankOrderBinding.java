/*
 * Binds the ui_renlalia_rank_order layout, a LinearLayout root with four TextViews. inflate
 * creates the view tree detached, optionally adds it to a parent, then hands it to bind, which
 * resolves all four children or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiRenlaliaRankOrderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView roomOrderCity;
    public final TextView roomOrderCityDefine;
    public final TextView roomOrderDefault;
    public final TextView roomOrderNoneLocation;

    private UiRenlaliaRankOrderBinding(LinearLayout rootView, TextView roomOrderCity, TextView roomOrderCityDefine, TextView roomOrderDefault, TextView roomOrderNoneLocation) {
        this.rootView = rootView;
        this.roomOrderCity = roomOrderCity;
        this.roomOrderCityDefine = roomOrderCityDefine;
        this.roomOrderDefault = roomOrderDefault;
        this.roomOrderNoneLocation = roomOrderNoneLocation;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaRankOrderBinding inflate(LayoutInflater layoutInflater) {
        // Same as inflate(layoutInflater, null, false): with no parent the root gets no
        // parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaRankOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true, viewGroup must be non-null for
        // the addView call below.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_rank_order, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaRankOrderBinding bind(View view) {
        // Lookups run in declaration order and stop at the first null; id tracks the current
        // lookup, so with every view present except room_order_none_location the message ends with
        // that view's resource name.
        int id = R.id.room_order_city;
        TextView roomOrderCity = view.findViewById(R.id.room_order_city);
        if (roomOrderCity != null) {
            id = R.id.room_order_city_define;
            TextView roomOrderCityDefine = view.findViewById(R.id.room_order_city_define);
            if (roomOrderCityDefine != null) {
                id = R.id.room_order_default;
                TextView roomOrderDefault = view.findViewById(R.id.room_order_default);
                if (roomOrderDefault != null) {
                    id = R.id.room_order_none_location;
                    TextView roomOrderNoneLocation = view.findViewById(R.id.room_order_none_location);
                    if (roomOrderNoneLocation != null) {
                        return new UiRenlaliaRankOrderBinding((LinearLayout) view, roomOrderCity, roomOrderCityDefine, roomOrderDefault, roomOrderNoneLocation);
                    }
                }
            }
        }
        // getResourceName turns the integer id into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
