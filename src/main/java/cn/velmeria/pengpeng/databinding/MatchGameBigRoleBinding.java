/*
 * Binds a large role seat layout rooted in a RelativeLayout with nine required children: a dislike
 * image, a tools view, role image and name, seat bubble text, seat holder and number images, and a
 * voice bubble image with a RippleView. bind checks the nine IDs in a fixed nested order and
 * builds the binding only at the innermost level, throwing with the first missing ID otherwise.
 * Both inflate overloads end in bind, so a binding either has every field set or does not exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import call.matchgame.widget.MatchGameToolsView;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

public final class MatchGameBigRoleBinding implements ViewBinding {

    public final ImageView dislike;

    /**
     * A MatchGameToolsView, not a standard widget; the lookup's generic return type adapts to it,
     * and a view of another class under this ID would throw ClassCastException during the
     * assignment.
     */
    public final MatchGameToolsView matchGameTools;

    public final ImageView roleImage;

    public final TextView roleName;

    /**
     * Kept separate from roleName; both are plain TextViews resolved by their own IDs.
     */
    public final TextView seatBubbleText;

    public final ImageView seatHolder;

    public final ImageView seatNumber;

    /**
     * Private and reached through getRoot, which returns the RelativeLayout produced by the cast
     * in bind.
     */
    private final RelativeLayout rootView;

    public final ImageView voiceAnimBubble;

    /**
     * A RippleView from the common widget package, found by ID like the standard views.
     */
    public final RippleView voiceAnimView;

    /**
     * Private, so instances come only from bind after all nine lookups succeed.
     */
    private MatchGameBigRoleBinding(RelativeLayout rootView, ImageView dislike, MatchGameToolsView matchGameTools, ImageView roleImage, TextView roleName, TextView seatBubbleText, ImageView seatHolder, ImageView seatNumber, ImageView voiceAnimBubble, RippleView voiceAnimView) {
        this.rootView = rootView;
        this.dislike = dislike;
        this.matchGameTools = matchGameTools;
        this.roleImage = roleImage;
        this.roleName = roleName;
        this.seatBubbleText = seatBubbleText;
        this.seatHolder = seatHolder;
        this.seatNumber = seatNumber;
        this.voiceAnimBubble = voiceAnimBubble;
        this.voiceAnimView = voiceAnimView;
    }

    public static MatchGameBigRoleBinding bind(View view) {
        // id is updated before each lookup so the exception below reports the view that was
        // actually missing.
        int id = R.id.dislike;
        ImageView dislike = view.findViewById(R.id.dislike);
        if (dislike != null) {
            id = R.id.match_game_tools;
            MatchGameToolsView matchGameTools = view.findViewById(R.id.match_game_tools);
            if (matchGameTools != null) {
                id = R.id.role_image;
                ImageView roleImage = view.findViewById(R.id.role_image);
                if (roleImage != null) {
                    id = R.id.role_name;
                    TextView roleName = view.findViewById(R.id.role_name);
                    if (roleName != null) {
                        id = R.id.seat_bubble_text;
                        TextView seatBubbleText = view.findViewById(R.id.seat_bubble_text);
                        if (seatBubbleText != null) {
                            id = R.id.seat_holder;
                            ImageView seatHolder = view.findViewById(R.id.seat_holder);
                            if (seatHolder != null) {
                                id = R.id.seat_number;
                                ImageView seatNumber = view.findViewById(R.id.seat_number);
                                if (seatNumber != null) {
                                    id = R.id.voice_anim_bubble;
                                    ImageView voiceAnimBubble = view.findViewById(R.id.voice_anim_bubble);
                                    if (voiceAnimBubble != null) {
                                        id = R.id.voice_anim_view;
                                        RippleView voiceAnimView = view.findViewById(R.id.voice_anim_view);
                                        if (voiceAnimView != null) {
                                            // The root cast throws ClassCastException if view is
                                            // not a RelativeLayout, even with every child present.
                                            return new MatchGameBigRoleBinding((RelativeLayout) view, dislike, matchGameTools, roleImage, roleName, seatBubbleText, seatHolder, seatNumber, voiceAnimBubble, voiceAnimView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the nine lookups returned null; getResourceName gives the readable
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static MatchGameBigRoleBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the root gets no parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    public static MatchGameBigRoleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflated view as the return value; the parent, when given, only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.match_game_big_role, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true, otherwise this throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
