/*
 * Wraps the stub_chat_room_warning layout, whose root is an AutoScrollTextView, so chatRoomWarning
 * and getRoot return the same instance. Inflating goes through the three-argument inflate, which
 * adds the view to the parent only when asked and then calls bind to build the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubChatRoomWarningBinding implements ViewBinding {

    /**
     * Identical to rootView, since the layout's root is the bound view itself.
     */
    @NonNull
    public final AutoScrollTextView chatRoomWarning;

    @NonNull
    private final AutoScrollTextView rootView;

    private StubChatRoomWarningBinding(@NonNull AutoScrollTextView rootView, @NonNull AutoScrollTextView chatRoomWarning) {
        this.rootView = rootView;
        this.chatRoomWarning = chatRoomWarning;
    }

    @NonNull
    public static StubChatRoomWarningBinding bind(@NonNull View view) {
        // Fails fast on null with the message rootView; the cast after it fails if the view is not
        // an AutoScrollTextView.
        Objects.requireNonNull(view, "rootView");
        AutoScrollTextView chatRoomWarning = (AutoScrollTextView) view;
        return new StubChatRoomWarningBinding(chatRoomWarning, chatRoomWarning);
    }

    @NonNull
    public static StubChatRoomWarningBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubChatRoomWarningBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; the optional parent is
        // used only for its layout params.
        View inflate = layoutInflater.inflate(R.layout.stub_chat_room_warning, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public AutoScrollTextView getRoot() {
        return this.rootView;
    }
}
