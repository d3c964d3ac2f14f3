/*
 * Binds the in-room notification list layout, a LinearLayout root with one PtrWithListView. The
 * inflate overloads create the root detached, optionally add it to a parent, and pass it to bind.
 * bind requires list_message and otherwise throws with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

/**
 * 房间内通知列表
 */

public final class UiRoomNotifyListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PtrWithListView listMessage;

    private UiRoomNotifyListBinding(@NonNull LinearLayout rootView,
            @NonNull PtrWithListView listMessage) {
        this.rootView = rootView;
        this.listMessage = listMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomNotifyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so attaching happens only on request below. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.ui_room_notify_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomNotifyListBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break always leaves id equal to R.id.list_message.
        missingId: {
            id = R.id.list_message;
            PtrWithListView listMessage = rootView.findViewById(id);
            if (listMessage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new UiRoomNotifyListBinding((LinearLayout) rootView, listMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
