/*
 * Wraps a layout whose root view is itself an AllRoomReceiveGiftView, so rootView and
 * allRoomReceiveGiftAnimLayer refer to the same object. bind does no lookup by ID; it performs
 * only a null check and a cast.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AllRoomReceiveGiftView;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubAllRoomReceiveGiftAnimLayerBinding implements ViewBinding {
    @NonNull
    private final AllRoomReceiveGiftView rootView;

    @NonNull
    public final AllRoomReceiveGiftView allRoomReceiveGiftAnimLayer;

    private StubAllRoomReceiveGiftAnimLayerBinding(@NonNull AllRoomReceiveGiftView rootView,
            @NonNull AllRoomReceiveGiftView allRoomReceiveGiftAnimLayer) {
        this.rootView = rootView;
        this.allRoomReceiveGiftAnimLayer = allRoomReceiveGiftAnimLayer;
    }

    @Override
    @NonNull
    public AllRoomReceiveGiftView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubAllRoomReceiveGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubAllRoomReceiveGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; when attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.stub_all_room_receive_gift_anim_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubAllRoomReceiveGiftAnimLayerBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView", before
        // the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root is any other view type; the same reference is then
        // passed to the constructor twice.
        AllRoomReceiveGiftView allRoomReceiveGiftAnimLayer = (AllRoomReceiveGiftView) rootView;

        return new StubAllRoomReceiveGiftAnimLayerBinding((AllRoomReceiveGiftView) rootView, allRoomReceiveGiftAnimLayer);
    }
}
