/*
 * Binds the item_recommend_room layout to typed fields: a CheckBox, a LinearLayoutCompat named
 * layoutName, three TextViews and a CircleWebImageProxyView avatar. inflate builds the view tree
 * and delegates to bind. bind resolves six views in a fixed order and builds the binding only when
 * every one exists. The first absent view stops the lookups and raises a NullPointerException that
 * carries its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRecommendRoomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayoutCompat layoutName;

    @NonNull
    public final TextView roomGenderAndAge;

    @NonNull
    public final TextView roomType;

    @NonNull
    public final CircleWebImageProxyView userAvatar;

    @NonNull
    public final TextView userName;

    /**
     * Reachable only from bind, after each view has passed its null check.
     */
    private ItemRecommendRoomBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
            @NonNull LinearLayoutCompat layoutName, @NonNull TextView roomGenderAndAge,
            @NonNull TextView roomType, @NonNull CircleWebImageProxyView userAvatar,
            @NonNull TextView userName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.layoutName = layoutName;
        this.roomGenderAndAge = roomGenderAndAge;
        this.roomType = roomType;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommendRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommendRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here means the return value is the inflated root and not the parent, which
        // is the view bind searches.
        View root = inflater.inflate(R.layout.item_recommend_room, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, so callers that attach must
            // pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommendRoomBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // The lookups run in field order. If check_box resolves but layoutName does not, the break
        // leaves id at R.id.layoutName and the later lookups never run.
        missingId: {
            id = R.id.check_box;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.layoutName;
            LinearLayoutCompat layoutName = rootView.findViewById(id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.room_gender_and_age;
            TextView roomGenderAndAge = rootView.findViewById(id);
            if (roomGenderAndAge == null) {
                break missingId;
            }

            id = R.id.room_type;
            TextView roomType = rootView.findViewById(id);
            if (roomType == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            CircleWebImageProxyView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // The root is cast only after all six checks pass; a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new ItemRecommendRoomBinding((RelativeLayout) rootView, checkBox, layoutName,
                    roomGenderAndAge, roomType, userAvatar, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
