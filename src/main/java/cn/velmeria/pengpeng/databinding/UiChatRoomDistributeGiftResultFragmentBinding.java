/*
 * Wraps the ui_chat_room_distribute_gift_result_fragment layout so code can reach its one required
 * child, a FrameLayout, without calling findViewById itself. inflate builds the tree and passes
 * the root to bind. bind looks the FrameLayout up and either returns the binding or throws a
 * NullPointerException that names the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomDistributeGiftResultFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout distributeGiftListHeaderContainer;
    @NonNull
    private final LinearLayout rootView;

    private UiChatRoomDistributeGiftResultFragmentBinding(@NonNull LinearLayout rootView,
                                                          @NonNull FrameLayout distributeGiftListHeaderContainer) {
        this.rootView = rootView;
        this.distributeGiftListHeaderContainer = distributeGiftListHeaderContainer;
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below means that a parent, when given, shapes the
        // layout parameters, while the view is attached only when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The generic findViewById casts to FrameLayout, so a view with this id but of another
            // class throws ClassCastException instead of taking the break below.
            id = R.id.distribute_gift_list_header_container;
            FrameLayout distributeGiftListHeaderContainer = rootView.findViewById(id);
            if (distributeGiftListHeaderContainer == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout; any other root type fails at this cast
            // with ClassCastException.
            return new UiChatRoomDistributeGiftResultFragmentBinding((LinearLayout) rootView,
                    distributeGiftListHeaderContainer);
        }
        // getResourceName turns the int id back into a package:type/entry string, so the message
        // names the view by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
