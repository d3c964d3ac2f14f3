/*
 * Binds the dialog_draw_guess_member_info_dialog layout, a RelativeLayout that shows one member.
 * It holds an avatar, a user name, a game score with an arrows image and a score row, a divider, a
 * close image, and text views for adding a friend, sending a gift, reporting and kicking out.
 * inflate creates the tree and passes it to bind, which resolves the eleven children by their
 * draw_guess ids in a fixed order. The binding is built only when all eleven are present;
 * otherwise a NullPointerException names the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

public final class DialogValbeVoMemberInfoDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final TextView valbeVoAddFriend;
    /**
     * Typed as OrnamentAvatarView from common.widget, so the element with id draw_guess_avatar
     * must be that type or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final OrnamentAvatarView valbeVoAvatar;
    @NonNull
    public final ImageView valbeVoClose;
    /**
     * Held as a plain View, so any widget type in the layout satisfies the lookup, and callers get
     * only View methods for it.
     */
    @NonNull
    public final View valbeVoDivider;
    @NonNull
    public final TextView valbeVoGameScore;
    @NonNull
    public final ImageView valbeVoGameScoreArrows;
    /**
     * The score row is bound as its own LinearLayout, in addition to valbeVoGameScore and
     * valbeVoGameScoreArrows. This lets the row as a whole be addressed separately from those two
     * views.
     */
    @NonNull
    public final LinearLayout valbeVoGameScoreLayout;
    @NonNull
    public final TextView valbeVoKickOut;
    @NonNull
    public final TextView valbeVoReport;
    @NonNull
    public final TextView valbeVoSendGift;
    @NonNull
    public final TextView valbeVoUserName;

    /**
     * Private, so instances come only from bind. The eleven arguments follow the same order as the
     * lookups there.
     */
    private DialogValbeVoMemberInfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView valbeVoAddFriend, @NonNull OrnamentAvatarView valbeVoAvatar, @NonNull ImageView valbeVoClose, @NonNull View valbeVoDivider, @NonNull TextView valbeVoGameScore, @NonNull ImageView valbeVoGameScoreArrows, @NonNull LinearLayout valbeVoGameScoreLayout, @NonNull TextView valbeVoKickOut, @NonNull TextView valbeVoReport, @NonNull TextView valbeVoSendGift, @NonNull TextView valbeVoUserName) {
        this.rootView = rootView;
        this.valbeVoAddFriend = valbeVoAddFriend;
        this.valbeVoAvatar = valbeVoAvatar;
        this.valbeVoClose = valbeVoClose;
        this.valbeVoDivider = valbeVoDivider;
        this.valbeVoGameScore = valbeVoGameScore;
        this.valbeVoGameScoreArrows = valbeVoGameScoreArrows;
        this.valbeVoGameScoreLayout = valbeVoGameScoreLayout;
        this.valbeVoKickOut = valbeVoKickOut;
        this.valbeVoReport = valbeVoReport;
        this.valbeVoSendGift = valbeVoSendGift;
        this.valbeVoUserName = valbeVoUserName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogValbeVoMemberInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogValbeVoMemberInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The class name differs from this resource, and the views inside it carry draw_guess ids.
        // Because the inflater does not attach, bind always gets the layout root; addView handles
        // the attachment when it is requested.
        View root = inflater.inflate(R.layout.dialog_draw_guess_member_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogValbeVoMemberInfoDialogBinding bind(@NonNull View rootView) {
        String missingId;
        // Eleven lookups are chained so that each runs only after the previous one succeeded. For
        // example, if draw_guess_report is absent, the first eight views are found, id is left at
        // R.id.draw_guess_report when that branch fails, and its resource name goes into the
        // exception.
        int id = R.id.draw_guess_add_friend;
        TextView valbeVoAddFriend = rootView.findViewById(R.id.draw_guess_add_friend);
        if (valbeVoAddFriend != null) {
            id = R.id.draw_guess_avatar;
            OrnamentAvatarView valbeVoAvatar = rootView.findViewById(R.id.draw_guess_avatar);
            if (valbeVoAvatar != null) {
                id = R.id.draw_guess_close;
                ImageView valbeVoClose = rootView.findViewById(R.id.draw_guess_close);
                if (valbeVoClose != null) {
                    id = R.id.draw_guess_divider;
                    View valbeVoDivider = rootView.findViewById(R.id.draw_guess_divider);
                    if (valbeVoDivider != null) {
                        id = R.id.draw_guess_game_score;
                        TextView valbeVoGameScore = rootView.findViewById(R.id.draw_guess_game_score);
                        if (valbeVoGameScore != null) {
                            id = R.id.draw_guess_game_score_arrows;
                            ImageView valbeVoGameScoreArrows = rootView.findViewById(R.id.draw_guess_game_score_arrows);
                            if (valbeVoGameScoreArrows != null) {
                                id = R.id.draw_guess_game_score_layout;
                                LinearLayout valbeVoGameScoreLayout = rootView.findViewById(R.id.draw_guess_game_score_layout);
                                if (valbeVoGameScoreLayout != null) {
                                    id = R.id.draw_guess_kick_out;
                                    TextView valbeVoKickOut = rootView.findViewById(R.id.draw_guess_kick_out);
                                    if (valbeVoKickOut != null) {
                                        id = R.id.draw_guess_report;
                                        TextView valbeVoReport = rootView.findViewById(R.id.draw_guess_report);
                                        if (valbeVoReport != null) {
                                            id = R.id.draw_guess_send_gift;
                                            TextView valbeVoSendGift = rootView.findViewById(R.id.draw_guess_send_gift);
                                            if (valbeVoSendGift != null) {
                                                id = R.id.draw_guess_user_name;
                                                TextView valbeVoUserName = rootView.findViewById(R.id.draw_guess_user_name);
                                                if (valbeVoUserName != null) {
                                                    // The root must be a RelativeLayout, otherwise this
                                                    // cast throws ClassCastException.
                                                    return new DialogValbeVoMemberInfoDialogBinding((RelativeLayout) rootView, valbeVoAddFriend, valbeVoAvatar, valbeVoClose, valbeVoDivider, valbeVoGameScore, valbeVoGameScoreArrows, valbeVoGameScoreLayout, valbeVoKickOut, valbeVoReport, valbeVoSendGift, valbeVoUserName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
