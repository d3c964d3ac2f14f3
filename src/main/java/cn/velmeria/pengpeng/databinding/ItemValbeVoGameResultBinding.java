/*
 * Binds R.layout.item_draw_guess_game_result, a LinearLayout root holding three TextViews and an
 * OrnamentAvatarView. bind finds the four children under the draw_guess_game_result_* ids, stores
 * them in the matching valbeVoGameResult* fields and throws on the first one missing. The inflate
 * overloads create the tree and end in bind, and getRoot returns the root bind was given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

public final class ItemValbeVoGameResultBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView valbeVoGameResultAdd;

    @NonNull
    public final OrnamentAvatarView valbeVoGameResultAvatar;

    @NonNull
    public final TextView valbeVoGameResultPoint;

    @NonNull
    public final TextView valbeVoGameResultRanking;

    private ItemValbeVoGameResultBinding(@NonNull LinearLayout rootView, @NonNull TextView valbeVoGameResultAdd, @NonNull OrnamentAvatarView valbeVoGameResultAvatar, @NonNull TextView valbeVoGameResultPoint, @NonNull TextView valbeVoGameResultRanking) {
        this.rootView = rootView;
        this.valbeVoGameResultAdd = valbeVoGameResultAdd;
        this.valbeVoGameResultAvatar = valbeVoGameResultAvatar;
        this.valbeVoGameResultPoint = valbeVoGameResultPoint;
        this.valbeVoGameResultRanking = valbeVoGameResultRanking;
    }

    @NonNull
    public static ItemValbeVoGameResultBinding bind(@NonNull View view) {
        // Lookups go add, avatar, point, ranking; id is set before each so the exception names the
        // first one absent.
        int id = R.id.draw_guess_game_result_add;
        TextView valbeVoGameResultAdd = view.findViewById(R.id.draw_guess_game_result_add);
        if (valbeVoGameResultAdd != null) {
            id = R.id.draw_guess_game_result_avatar;
            // The avatar must be an OrnamentAvatarView or a subclass of it; any other view under
            // this id throws ClassCastException on assignment.
            OrnamentAvatarView valbeVoGameResultAvatar = view.findViewById(R.id.draw_guess_game_result_avatar);
            if (valbeVoGameResultAvatar != null) {
                id = R.id.draw_guess_game_result_point;
                TextView valbeVoGameResultPoint = view.findViewById(R.id.draw_guess_game_result_point);
                if (valbeVoGameResultPoint != null) {
                    id = R.id.draw_guess_game_result_ranking;
                    TextView valbeVoGameResultRanking = view.findViewById(R.id.draw_guess_game_result_ranking);
                    if (valbeVoGameResultRanking != null) {
                        // Arguments follow the constructor order: add, avatar, point, ranking. The
                        // root cast to LinearLayout happens only here, after every child is found.
                        return new ItemValbeVoGameResultBinding((LinearLayout) view, valbeVoGameResultAdd, valbeVoGameResultAvatar, valbeVoGameResultPoint, valbeVoGameResultRanking);
                    }
                }
            }
        }
        // Example: with add and avatar present but point absent, id is
        // R.id.draw_guess_game_result_point here and ranking is never checked. The message then
        // ends in ":id/draw_guess_game_result_point".
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemValbeVoGameResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached until a
        // caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemValbeVoGameResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent provides layout params only. Attaching is done by addView, so the inflater
        // still returns the LinearLayout that bind must receive.
        View inflate = layoutInflater.inflate(R.layout.item_draw_guess_game_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
