/*
 * Wraps the stub_music_room_seat_left_top layout, whose root is a RecyclingImageView. The binding
 * exposes that view both as chatRoomSeatLeftTopGift and through getRoot. Callers either inflate
 * through an inflate overload, which may add the view to a parent before binding, or call bind on
 * an existing view, which only null-checks and casts it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomSeatLeftTopBinding implements ViewBinding {

    /**
     * Identical to rootView, since the layout root is the bound view.
     */
    @NonNull
    public final RecyclingImageView chatRoomSeatLeftTopGift;

    @NonNull
    private final RecyclingImageView rootView;

    private StubMusicRoomSeatLeftTopBinding(@NonNull RecyclingImageView rootView, @NonNull RecyclingImageView chatRoomSeatLeftTopGift) {
        this.rootView = rootView;
        this.chatRoomSeatLeftTopGift = chatRoomSeatLeftTopGift;
    }

    @NonNull
    public static StubMusicRoomSeatLeftTopBinding bind(@NonNull View view) {
        // A null view throws here with the message rootView; any view other than a
        // RecyclingImageView throws ClassCastException on the cast.
        Objects.requireNonNull(view, "rootView");
        RecyclingImageView chatRoomSeatLeftTopGift = (RecyclingImageView) view;
        return new StubMusicRoomSeatLeftTopBinding(chatRoomSeatLeftTopGift, chatRoomSeatLeftTopGift);
    }

    @NonNull
    public static StubMusicRoomSeatLeftTopBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomSeatLeftTopBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the returned object is the RecyclingImageView root, with layout
        // params taken from the parent if one is given.
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_seat_left_top, viewGroup, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and viewGroup must then be non-null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RecyclingImageView getRoot() {
        return this.rootView;
    }
}
