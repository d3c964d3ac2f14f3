/*
 * Binds a small role layout that has no root of its own here: inflate adds the layout's content
 * straight into a caller's parent, and the binding then treats that parent as its root. bind looks
 * up five required children in a fixed order and throws naming the first one absent. Unlike the
 * other bindings, only a single inflate overload exists, and it requires the parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import java.util.Objects;

public final class MatchGameLittleRoleBinding implements ViewBinding {

    public final ImageView dislike;

    public final ImageView roleImage;

    public final TextView selectTimer;

    /**
     * Typed as View because bind stores whatever view it is given without a cast; after inflate
     * this is the parent ViewGroup.
     */
    private final View rootView;

    public final ImageView voiceAnimBubble;

    public final RippleView voiceAnimView;

    private MatchGameLittleRoleBinding(View rootView, ImageView dislike, ImageView roleImage, TextView selectTimer, ImageView voiceAnimBubble, RippleView voiceAnimView) {
        this.rootView = rootView;
        this.dislike = dislike;
        this.roleImage = roleImage;
        this.selectTimer = selectTimer;
        this.voiceAnimBubble = voiceAnimBubble;
        this.voiceAnimView = voiceAnimView;
    }

    public static MatchGameLittleRoleBinding bind(View view) {
        int id = R.id.dislike;
        ImageView dislike = view.findViewById(R.id.dislike);
        if (dislike != null) {
            id = R.id.role_image;
            ImageView roleImage = view.findViewById(R.id.role_image);
            if (roleImage != null) {
                id = R.id.select_timer;
                TextView selectTimer = view.findViewById(R.id.select_timer);
                if (selectTimer != null) {
                    id = R.id.voice_anim_bubble;
                    ImageView voiceAnimBubble = view.findViewById(R.id.voice_anim_bubble);
                    if (voiceAnimBubble != null) {
                        id = R.id.voice_anim_view;
                        RippleView voiceAnimView = view.findViewById(R.id.voice_anim_view);
                        if (voiceAnimView != null) {
                            // No cast on the root, so any View containing all five children is
                            // accepted.
                            return new MatchGameLittleRoleBinding(view, dislike, roleImage, selectTimer, voiceAnimBubble, voiceAnimView);
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null; id holds the ID that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * There is no overload without a parent and no attach flag, since the content is always added
     * to the parent.
     */
    public static MatchGameLittleRoleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent throws NullPointerException with the message parent before any inflating
        // happens.
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate with a non-null root attaches the inflated content to
        // viewGroup.
        layoutInflater.inflate(R.layout.match_game_little_role, viewGroup);
        // Binding the parent rather than the inflate return value means the lookups search the
        // whole parent, which now contains the new children.
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
