/*
 * Holds the four required children of a ladder user item rooted in a LinearLayout: an avatar
 * background, a decoration image, a circular avatar view and a name text. bind resolves them in a
 * fixed order and throws on the first one missing, and both inflate overloads end in bind, so
 * every path yields either a fully populated binding or an exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutWerewolfLadderUserBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed as plain View, so callers get no widget-specific methods on it without a cast.
     */
    public final View avatarBg;
    public final RecyclingImageView avatarDecoration;
    public final CircleWebImageProxyView rivAvatar;
    public final TextView tvName;

    private LayoutWerewolfLadderUserBinding(LinearLayout rootView, View avatarBg, RecyclingImageView avatarDecoration, CircleWebImageProxyView rivAvatar, TextView tvName) {
        this.rootView = rootView;
        this.avatarBg = avatarBg;
        this.avatarDecoration = avatarDecoration;
        this.rivAvatar = rivAvatar;
        this.tvName = tvName;
    }

    public static LayoutWerewolfLadderUserBinding bind(View view) {
        int id = R.id.avatar_bg;
        View avatarBg = view.findViewById(R.id.avatar_bg);
        if (avatarBg != null) {
            id = R.id.avatar_decoration;
            RecyclingImageView avatarDecoration = view.findViewById(R.id.avatar_decoration);
            if (avatarDecoration != null) {
                id = R.id.riv_avatar;
                CircleWebImageProxyView rivAvatar = view.findViewById(R.id.riv_avatar);
                if (rivAvatar != null) {
                    id = R.id.tv_name;
                    TextView tvName = view.findViewById(R.id.tv_name);
                    if (tvName != null) {
                        // The cast throws ClassCastException if the root is not a LinearLayout.
                        return new LayoutWerewolfLadderUserBinding((LinearLayout) view, avatarBg, avatarDecoration, rivAvatar, tvName);
                    }
                }
            }
        }
        // id names the first missing view; lookups stop at the first null, so later missing views
        // go unreported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutWerewolfLadderUserBinding inflate(LayoutInflater layoutInflater) {
        // No parent means no parent-derived layout params and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutWerewolfLadderUserBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the returned view as the item root while
        // still taking layout params from the parent.
        View inflate = layoutInflater.inflate(R.layout.layout_werewolf_ladder_user, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
