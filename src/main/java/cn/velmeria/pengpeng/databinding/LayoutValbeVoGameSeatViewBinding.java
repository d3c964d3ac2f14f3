/*
 * Exposes the seven views of the layout_draw_guess_game_seat_view layout under a RelativeLayout
 * root: an AnswerStateView, an OrnamentAvatarView, a RippleView, two ImageViews and two TextViews.
 * inflate builds the layout detached, optionally adds it to a parent and passes it to bind. bind
 * finds each view by id and constructs the binding only when every one is present; otherwise it
 * throws naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import valbevo.widget.AnswerStateView;

/**
 * Four of its ids (expression, seat avatar, seat voice anim view, user name) are also looked up by
 * LayoutValbeVoReadySeatViewBinding, and the field names for them match in both classes.
 */
public final class LayoutValbeVoGameSeatViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AnswerStateView valbeVoDrawState;

    public final ImageView valbeVoExpression;

    public final ImageView valbeVoOnlineState;

    public final TextView valbeVoPoint;

    public final OrnamentAvatarView valbeVoSeatAvatar;

    public final RippleView valbeVoSeatVoiceAnimView;

    public final TextView valbeVoUserName;

    private LayoutValbeVoGameSeatViewBinding(RelativeLayout rootView,
                                               AnswerStateView valbeVoDrawState, ImageView valbeVoExpression,
                                               ImageView valbeVoOnlineState, TextView valbeVoPoint,
                                               OrnamentAvatarView valbeVoSeatAvatar,
                                               RippleView valbeVoSeatVoiceAnimView, TextView valbeVoUserName) {
        this.rootView = rootView;
        this.valbeVoDrawState = valbeVoDrawState;
        this.valbeVoExpression = valbeVoExpression;
        this.valbeVoOnlineState = valbeVoOnlineState;
        this.valbeVoPoint = valbeVoPoint;
        this.valbeVoSeatAvatar = valbeVoSeatAvatar;
        this.valbeVoSeatVoiceAnimView = valbeVoSeatVoiceAnimView;
        this.valbeVoUserName = valbeVoUserName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutValbeVoGameSeatViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutValbeVoGameSeatViewBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent, boolean attachToParent) {
        // Passing the parent only supplies layout params; attachment happens through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_draw_guess_game_seat_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order and stop at the first null, so when several views are
     * missing the message names only the earliest in this order, e.g. draw_state ahead of
     * user_name.
     */
    public static LayoutValbeVoGameSeatViewBinding bind(View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        missingId:
        {
            // No null check comes before this; a null rootView throws NullPointerException here,
            // right after id is set.
            id = R.id.draw_guess_draw_state;
            AnswerStateView valbeVoDrawState = rootView.findViewById(id);
            if (valbeVoDrawState == null) {
                break missingId;
            }

            id = R.id.draw_guess_expression;
            ImageView valbeVoExpression = rootView.findViewById(id);
            if (valbeVoExpression == null) {
                break missingId;
            }

            id = R.id.draw_guess_online_state;
            ImageView valbeVoOnlineState = rootView.findViewById(id);
            if (valbeVoOnlineState == null) {
                break missingId;
            }

            id = R.id.draw_guess_point;
            TextView valbeVoPoint = rootView.findViewById(id);
            if (valbeVoPoint == null) {
                break missingId;
            }

            id = R.id.draw_guess_seat_avatar;
            OrnamentAvatarView valbeVoSeatAvatar = rootView.findViewById(id);
            if (valbeVoSeatAvatar == null) {
                break missingId;
            }

            id = R.id.draw_guess_seat_voice_anim_view;
            RippleView valbeVoSeatVoiceAnimView = rootView.findViewById(id);
            if (valbeVoSeatVoiceAnimView == null) {
                break missingId;
            }

            id = R.id.draw_guess_user_name;
            TextView valbeVoUserName = rootView.findViewById(id);
            if (valbeVoUserName == null) {
                break missingId;
            }

            // Reached only with all seven views found; the cast requires the layout's root to be a
            // RelativeLayout.
            return new LayoutValbeVoGameSeatViewBinding((RelativeLayout) rootView, valbeVoDrawState,
                    valbeVoExpression, valbeVoOnlineState, valbeVoPoint, valbeVoSeatAvatar,
                    valbeVoSeatVoiceAnimView, valbeVoUserName);
        }
        // id still holds the failed lookup, and getResourceName turns it into the readable
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
