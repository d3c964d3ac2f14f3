/*
 * Binds the layout_draw_guess_ready_seat_view layout after inflating it into a required parent, so
 * the binding's root is that parent. bind finds five views by id: an ImageView, two TextViews, an
 * OrnamentAvatarView and a RippleView. It builds the binding only when each is present; otherwise
 * it throws naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import java.util.Objects;

/**
 * Compared with LayoutValbeVoGameSeatViewBinding, it has the ready text view instead of the draw
 * state, online state and point views; the other four ids are the same.
 */
public final class LayoutValbeVoReadySeatViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView valbeVoExpression;

    public final TextView valbeVoReadyText;

    public final OrnamentAvatarView valbeVoSeatAvatar;

    public final RippleView valbeVoSeatVoiceAnimView;

    public final TextView valbeVoUserName;

    private LayoutValbeVoReadySeatViewBinding(View rootView,
                                                ImageView valbeVoExpression, TextView valbeVoReadyText,
                                                OrnamentAvatarView valbeVoSeatAvatar,
                                                RippleView valbeVoSeatVoiceAnimView, TextView valbeVoUserName) {
        this.rootView = rootView;
        this.valbeVoExpression = valbeVoExpression;
        this.valbeVoReadyText = valbeVoReadyText;
        this.valbeVoSeatAvatar = valbeVoSeatAvatar;
        this.valbeVoSeatVoiceAnimView = valbeVoSeatVoiceAnimView;
        this.valbeVoUserName = valbeVoUserName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutValbeVoReadySeatViewBinding inflate(LayoutInflater inflater,
                                                              ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent, which bind then searches as the root.
        inflater.inflate(R.layout.layout_draw_guess_ready_seat_view, parent);
        return bind(parent);
    }

    /**
     * If the parent already holds a game-seat layout, shared ids such as draw_guess_seat_avatar
     * may resolve to views from that layout rather than this one, since findViewById searches the
     * whole subtree.
     */
    public static LayoutValbeVoReadySeatViewBinding bind(View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        missingId:
        {
            // A null rootView throws NullPointerException at this first lookup; the order of
            // lookups decides which id is reported when several are missing.
            id = R.id.draw_guess_expression;
            ImageView valbeVoExpression = rootView.findViewById(id);
            if (valbeVoExpression == null) {
                break missingId;
            }

            id = R.id.draw_guess_ready_text;
            TextView valbeVoReadyText = rootView.findViewById(id);
            if (valbeVoReadyText == null) {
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

            return new LayoutValbeVoReadySeatViewBinding(rootView, valbeVoExpression, valbeVoReadyText,
                    valbeVoSeatAvatar, valbeVoSeatVoiceAnimView, valbeVoUserName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
