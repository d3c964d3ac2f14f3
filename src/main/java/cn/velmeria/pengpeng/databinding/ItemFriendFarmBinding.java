/*
 * Wraps a view tree inflated from R.layout.item_friend_farm, exposing its root ConstraintLayout
 * and seven descendant views as final fields. inflate builds the tree and passes its root to bind,
 * which resolves each view by ID and then calls the private constructor; a missing view stops
 * construction with an exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemFriendFarmBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView arrowView;
    public final CircleWebImageProxyView avatar;
    /**
     * Typed as plain View, so any view class carrying R.id.avatarBg satisfies the lookup.
     */
    public final View avatarBg;
    public final TextView growingTime;
    public final TextView level;
    public final ImageView stealImage;
    public final TextView userName;

    private ItemFriendFarmBinding(ConstraintLayout rootView, AppCompatImageView arrowView,
                                  CircleWebImageProxyView avatar, View avatarBg, TextView growingTime,
                                  TextView level, ImageView stealImage, TextView userName) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.growingTime = growingTime;
        this.level = level;
        this.stealImage = stealImage;
        this.userName = userName;
    }

    /**
     * Resolves the seven IDs in field order, storing each ID in id just before its lookup so the
     * first null result is the one reported. For example, a missing R.id.level leaves the four
     * earlier views found and the two later ones never looked up.
     */
    public static ItemFriendFarmBinding bind(View view) {
        int id = R.id.arrowView;
        AppCompatImageView arrowView = view.findViewById(R.id.arrowView);
        if (arrowView != null) {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = view.findViewById(R.id.avatar);
            if (avatar != null) {
                id = R.id.avatarBg;
                View avatarBg = view.findViewById(R.id.avatarBg);
                if (avatarBg != null) {
                    id = R.id.growingTime;
                    TextView growingTime = view.findViewById(R.id.growingTime);
                    if (growingTime != null) {
                        id = R.id.level;
                        TextView level = view.findViewById(R.id.level);
                        if (level != null) {
                            id = R.id.stealImage;
                            ImageView stealImage = view.findViewById(R.id.stealImage);
                            if (stealImage != null) {
                                id = R.id.userName;
                                TextView userName = view.findViewById(R.id.userName);
                                if (userName != null) {
                                    // The root is cast only after all seven views are found; a
                                    // root of another class throws ClassCastException.
                                    return new ItemFriendFarmBinding((ConstraintLayout) view, arrowView, avatar, avatarBg, growingTime,
                                            level, stealImage, userName);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemFriendFarmBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the returned root is the item itself, then adds it to
     * viewGroup only when asked; attachToParent true with a null viewGroup throws
     * NullPointerException.
     */
    public static ItemFriendFarmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_friend_farm, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
