/*
 * Holds typed references to the six text views of the ui_online_room_order layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and hands it to bind. bind looks each
 * view up by id in a fixed order and throws with the resource name of the first id it cannot find.
 * bind can also be called directly on a tree that is already inflated. The constructor is private
 * and only bind calls it, so every public field is non-null once an instance exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiOnlineRoomOrderBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView roomOrderCity;

    @NonNull
    public final TextView roomOrderCityDefine;

    @NonNull
    public final TextView roomOrderDefault;

    @NonNull
    public final TextView roomOrderNoneLocation;

    @NonNull
    public final TextView roomOrderOne;

    @NonNull
    public final TextView roomOrderTwo;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private UiOnlineRoomOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView roomOrderCity, @NonNull TextView roomOrderCityDefine, @NonNull TextView roomOrderDefault, @NonNull TextView roomOrderNoneLocation, @NonNull TextView roomOrderOne, @NonNull TextView roomOrderTwo) {
        this.rootView = rootView;
        this.roomOrderCity = roomOrderCity;
        this.roomOrderCityDefine = roomOrderCityDefine;
        this.roomOrderDefault = roomOrderDefault;
        this.roomOrderNoneLocation = roomOrderNoneLocation;
        this.roomOrderOne = roomOrderOne;
        this.roomOrderTwo = roomOrderTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiOnlineRoomOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiOnlineRoomOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so the inflater can build the root's layout
        // parameters from it; attaching, if asked for, is done by hand on the next lines.
        View root = inflater.inflate(R.layout.ui_online_room_order, parent, false);
        if (attachToParent) {
            // Precondition: when attachToParent is true, parent must be non-null, because addView
            // is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiOnlineRoomOrderBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup falls out of this labeled block to the throw below. id always holds
        // the id of the lookup in progress. For example, if room_order_city is found but
        // room_order_city_define is absent, id is left at room_order_city_define and the later
        // views are never searched.
        missingId: {
            id = R.id.room_order_city;
            TextView roomOrderCity = rootView.findViewById(R.id.room_order_city);
            if (roomOrderCity != null) {
                id = R.id.room_order_city_define;
                TextView roomOrderCityDefine = rootView.findViewById(R.id.room_order_city_define);
                if (roomOrderCityDefine != null) {
                    id = R.id.room_order_default;
                    TextView roomOrderDefault = rootView.findViewById(R.id.room_order_default);
                    if (roomOrderDefault != null) {
                        id = R.id.room_order_none_location;
                        TextView roomOrderNoneLocation = rootView.findViewById(R.id.room_order_none_location);
                        if (roomOrderNoneLocation != null) {
                            id = R.id.room_order_one;
                            TextView roomOrderOne = rootView.findViewById(R.id.room_order_one);
                            if (roomOrderOne != null) {
                                id = R.id.room_order_two;
                                TextView roomOrderTwo = rootView.findViewById(R.id.room_order_two);
                                if (roomOrderTwo != null) {
                                    // The cast throws ClassCastException if the given root is not
                                    // a LinearLayout.
                                    return new UiOnlineRoomOrderBinding((LinearLayout) rootView, roomOrderCity, roomOrderCityDefine, roomOrderDefault, roomOrderNoneLocation, roomOrderOne, roomOrderTwo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; turns the numeric id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
