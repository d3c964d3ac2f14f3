/*
 * Binds a layout whose root is a LinearLayout holding one required ListView. bind works from an
 * already inflated view, and inflate builds the layout first and then calls bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiChatRoomChangeBackgroundBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ListView roomChangeBgList;
    private UiChatRoomChangeBackgroundBinding(LinearLayout rootView, ListView roomChangeBgList) {
        this.rootView = rootView;
        this.roomChangeBgList = roomChangeBgList;
    }
    @NonNull
    public static UiChatRoomChangeBackgroundBinding bind(@NonNull View root) {
        int id;
        View view;
        // Labelled block: a missing view breaks out to the exception below instead of returning. A
        // view of the wrong type fails at the cast with ClassCastException instead.
        missingId: {
            id = R.id.room_change_bg_list;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            return new UiChatRoomChangeBackgroundBinding((LinearLayout) root, (ListView) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static UiChatRoomChangeBackgroundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomChangeBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root;

        // Inflates against the parent so layout params are built for it, but attaches separately
        // so the returned root is the layout's own view. Passing attachToParent true requires a
        // non-null parent.
        root = inflater.inflate(R.layout.ui_chat_room_change_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
