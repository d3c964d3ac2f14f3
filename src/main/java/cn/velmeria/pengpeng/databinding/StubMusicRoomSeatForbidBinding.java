/*
 * Wraps the stub_music_room_seat_forbid layout, whose root is an ImageButton.
 * chatRoomSeatForbidBtn and getRoot therefore return the same button. bind null-checks and casts
 * the view, and the inflate overloads inflate the layout, attach it only on request, and then call
 * bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatForbidBinding implements ViewBinding {

    /**
     * The same object as rootView, as the layout has no child views to bind.
     */
    @NonNull
    public final ImageButton chatRoomSeatForbidBtn;

    @NonNull
    private final ImageButton rootView;

    private StubMusicRoomSeatForbidBinding(@NonNull ImageButton rootView, @NonNull ImageButton chatRoomSeatForbidBtn) {
        this.rootView = rootView;
        this.chatRoomSeatForbidBtn = chatRoomSeatForbidBtn;
    }

    @NonNull
    public static StubMusicRoomSeatForbidBinding bind(@NonNull View view) {
        // Throws NullPointerException with the message rootView on null; a view that is not an
        // ImageButton fails on the cast.
        Objects.requireNonNull(view, "rootView");
        ImageButton chatRoomSeatForbidBtn = (ImageButton) view;
        return new StubMusicRoomSeatForbidBinding(chatRoomSeatForbidBtn, chatRoomSeatForbidBtn);
    }

    @NonNull
    public static StubMusicRoomSeatForbidBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatForbidBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the parent only for layout params; the inflated button is returned unattached so
        // bind gets it directly.
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_forbid, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ImageButton getRoot() {
        return this.rootView;
    }
}
