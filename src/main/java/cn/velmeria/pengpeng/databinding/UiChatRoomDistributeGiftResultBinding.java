/*
 * Turns the ui_chat_room_distribute_gift_result layout into an object holding typed references to
 * its required views, following the AndroidX ViewBinding pattern. Both inflate overloads build the
 * view tree and then pass its root to bind. bind looks up each child by id, wraps the included
 * header in its own binding, and then either returns a new instance or throws an exception naming
 * the id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiChatRoomDistributeGiftResultBinding implements ViewBinding {
    @NonNull
    public final PtrWithListView distributeFlowerStatList;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Holds the binding of the included header rather than its raw view, so callers reach the
     * header's children through that object.
     */
    @NonNull
    public final ProfileCommonHeaderBinding profileCommonHeader;
    @NonNull
    public final FrameLayout v5CommonHeader;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has succeeded.
     */
    private UiChatRoomDistributeGiftResultBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull PtrWithListView distributeFlowerStatList, @NonNull ProfileCommonHeaderBinding profileCommonHeader,
                                                  @NonNull FrameLayout v5CommonHeader) {
        this.rootView = rootView;
        this.distributeFlowerStatList = distributeFlowerStatList;
        this.profileCommonHeader = profileCommonHeader;
        this.v5CommonHeader = v5CommonHeader;
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so a parent only supplies layout parameters, then adds the
     * root itself when asked; attachToParent true therefore requires a non-null parent.
     */
    @NonNull
    public static UiChatRoomDistributeGiftResultBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the id it was
        // looking for, so the code after the block reports exactly that view.
        missingId:
        {
            id = R.id.distribute_flower_stat_list;
            PtrWithListView distributeFlowerStatList = rootView.findViewById(id);
            if (distributeFlowerStatList == null) {
                break missingId;
            }

            id = R.id.profile_common_header;
            View profileCommonHeader = rootView.findViewById(id);
            if (profileCommonHeader == null) {
                break missingId;
            }
            // Lookups inside the header are delegated to ProfileCommonHeaderBinding.bind, and its
            // result is stored instead of the raw view.
            ProfileCommonHeaderBinding binding_profileCommonHeader = ProfileCommonHeaderBinding.bind(profileCommonHeader);

            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            return new UiChatRoomDistributeGiftResultBinding((RelativeLayout) rootView,
                    distributeFlowerStatList, binding_profileCommonHeader, v5CommonHeader);
        }
        // Example: if the stat list is found but profile_common_header is not, id is
        // R.id.profile_common_header here, and the message ends with id/profile_common_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
