/*
 * Binds R.layout.item_draw_guess_game_member, whose root view is a GameSeatView. bind does no
 * child lookup: it checks for null, casts the view and stores it in both fields. The inflate
 * overloads build the view before calling bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import valbevo.widget.GameSeatView;

import java.util.Objects;

/**
 * Binding whose layout root is itself the GameSeatView; rootView and valbeVoGameSeat always
 * refer to the same object.
 */
public final class ItemValbeVoGameMemberBinding implements ViewBinding {

    @NonNull
    private final GameSeatView rootView;

    @NonNull
    public final GameSeatView valbeVoGameSeat;

    private ItemValbeVoGameMemberBinding(@NonNull GameSeatView rootView, @NonNull GameSeatView valbeVoGameSeat) {
        this.rootView = rootView;
        this.valbeVoGameSeat = valbeVoGameSeat;
    }

    @NonNull
    public static ItemValbeVoGameMemberBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView". A root that is not a GameSeatView
        // fails the next cast with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        GameSeatView valbeVoGameSeat = (GameSeatView) view;
        return new ItemValbeVoGameMemberBinding(valbeVoGameSeat, valbeVoGameSeat);
    }

    @NonNull
    public static ItemValbeVoGameMemberBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemValbeVoGameMemberBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the GameSeatView itself; with true it
        // would return the parent, and bind would cast that instead.
        View inflate = layoutInflater.inflate(R.layout.item_draw_guess_game_member, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public GameSeatView getRoot() {
        return this.rootView;
    }
}
