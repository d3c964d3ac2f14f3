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

/**
 * Binds the large role seat view: seat graphics, role image and name, voice animation and the
 * match game tools strip, all required.
 */
public final class MatchGameBigRoleBinding implements ViewBinding {

    public final ImageView dislike;

    public final MatchGameToolsView matchGameTools;

    public final ImageView roleImage;

    public final TextView roleName;

    public final TextView seatBubbleText;

    public final ImageView seatHolder;

    public final ImageView seatNumber;

    private final RelativeLayout rootView;

    public final ImageView voiceAnimBubble;

    public final RippleView voiceAnimView;

    private MatchGameBigRoleBinding(RelativeLayout relativeLayout, ImageView imageView, MatchGameToolsView matchGameToolsView, ImageView imageView2, TextView textView, TextView textView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, RippleView rippleView) {
        this.rootView = relativeLayout;
        this.dislike = imageView;
        this.matchGameTools = matchGameToolsView;
        this.roleImage = imageView2;
        this.roleName = textView;
        this.seatBubbleText = textView2;
        this.seatHolder = imageView3;
        this.seatNumber = imageView4;
        this.voiceAnimBubble = imageView5;
        this.voiceAnimView = rippleView;
    }

    public static MatchGameBigRoleBinding bind(View view) {
        // i is updated before each lookup so the exception below reports the view that was
        // actually missing.
        int i = R.id.dislike;
        ImageView imageView = (ImageView) view.findViewById(R.id.dislike);
        if (imageView != null) {
            i = R.id.match_game_tools;
            // The custom tools view is looked up by ID like the rest; a view of another class
            // under this ID throws ClassCastException, not a null result.
            MatchGameToolsView matchGameToolsView = (MatchGameToolsView) view.findViewById(R.id.match_game_tools);
            if (matchGameToolsView != null) {
                i = R.id.role_image;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.role_image);
                if (imageView2 != null) {
                    i = R.id.role_name;
                    TextView textView = (TextView) view.findViewById(R.id.role_name);
                    if (textView != null) {
                        i = R.id.seat_bubble_text;
                        TextView textView2 = (TextView) view.findViewById(R.id.seat_bubble_text);
                        if (textView2 != null) {
                            i = R.id.seat_holder;
                            ImageView imageView3 = (ImageView) view.findViewById(R.id.seat_holder);
                            if (imageView3 != null) {
                                i = R.id.seat_number;
                                ImageView imageView4 = (ImageView) view.findViewById(R.id.seat_number);
                                if (imageView4 != null) {
                                    i = R.id.voice_anim_bubble;
                                    ImageView imageView5 = (ImageView) view.findViewById(R.id.voice_anim_bubble);
                                    if (imageView5 != null) {
                                        i = R.id.voice_anim_view;
                                        RippleView rippleView = (RippleView) view.findViewById(R.id.voice_anim_view);
                                        if (rippleView != null) {
                                            // The root must be a RelativeLayout; the cast fails
                                            // for any other type.
                                            return new MatchGameBigRoleBinding((RelativeLayout) view, imageView, matchGameToolsView, imageView2, textView, textView2, imageView3, imageView4, imageView5, rippleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing child aborts the whole bind; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static MatchGameBigRoleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MatchGameBigRoleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params unless attachToParent asks
        // for more.
        View inflate = layoutInflater.inflate(R.layout.match_game_big_role, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
