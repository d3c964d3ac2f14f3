/*
 * Wraps one inflated item_daodao_like view tree and exposes its fifteen named child views as final
 * fields, so callers do not have to look them up again. Either inflate overload builds the tree
 * and passes its root to bind. bind finds every child by id in a fixed order and hands them all to
 * the private constructor. A binding exists only when every lookup succeeds; otherwise bind throws
 * a NullPointerException naming the first missing id. Instances hold nothing but these references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.circleprogress.ArcProgress;
import cn.velmeria.pengpeng.R;

import common.widget.PraiseView;

import image.view.CircleWebImageProxyView;

/**
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot.
 * Every view reference is a public final field set once, so a binding stays tied to the one tree
 * it was built from.
 */
public final class ItemDaodaoLikeBinding implements ViewBinding {
    /**
     * The layout root, typed as RelativeLayout because bind casts the view it is given to that
     * type. getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView alphaView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View daodaoLikeBg;

    @NonNull
    public final RecyclingImageView daodaoLikeFlowerView;

    @NonNull
    public final RecyclingImageView daodaoLikeGoodView;

    @NonNull
    public final RelativeLayout daodaoLikeGoodViewLayout;

    @NonNull
    public final TextView daodaoLikeOncePraise;

    @NonNull
    public final RecyclingImageView daodaoLikeOncePraiseImage;

    @NonNull
    public final ArcProgress daodaoLikeProgress;

    @NonNull
    public final TextView daodaoLikeTextview;

    @NonNull
    public final TextView daodaoLikeTipsTextview;

    @NonNull
    public final CircleWebImageProxyView daodaoThumbUpFlowerAvatar;

    @NonNull
    public final ImageView daodaoThumbUpFlowerCover;

    @NonNull
    public final RelativeLayout likeTextLayout;

    @NonNull
    public final PraiseView likeViewFlyAnim;

    /**
     * Private, so bind is the only way to build an instance. Every argument therefore comes from a
     * lookup that returned a non-null view.
     */
    private ItemDaodaoLikeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alphaView,
            @NonNull RelativeLayout contentLayout, @NonNull View daodaoLikeBg,
            @NonNull RecyclingImageView daodaoLikeFlowerView, @NonNull RecyclingImageView daodaoLikeGoodView,
            @NonNull RelativeLayout daodaoLikeGoodViewLayout, @NonNull TextView daodaoLikeOncePraise,
            @NonNull RecyclingImageView daodaoLikeOncePraiseImage, @NonNull ArcProgress daodaoLikeProgress,
            @NonNull TextView daodaoLikeTextview, @NonNull TextView daodaoLikeTipsTextview,
            @NonNull CircleWebImageProxyView daodaoThumbUpFlowerAvatar, @NonNull ImageView daodaoThumbUpFlowerCover,
            @NonNull RelativeLayout likeTextLayout, @NonNull PraiseView likeViewFlyAnim) {
        this.rootView = rootView;
        this.alphaView = alphaView;
        this.contentLayout = contentLayout;
        this.daodaoLikeBg = daodaoLikeBg;
        this.daodaoLikeFlowerView = daodaoLikeFlowerView;
        this.daodaoLikeGoodView = daodaoLikeGoodView;
        this.daodaoLikeGoodViewLayout = daodaoLikeGoodViewLayout;
        this.daodaoLikeOncePraise = daodaoLikeOncePraise;
        this.daodaoLikeOncePraiseImage = daodaoLikeOncePraiseImage;
        this.daodaoLikeProgress = daodaoLikeProgress;
        this.daodaoLikeTextview = daodaoLikeTextview;
        this.daodaoLikeTipsTextview = daodaoLikeTipsTextview;
        this.daodaoThumbUpFlowerAvatar = daodaoThumbUpFlowerAvatar;
        this.daodaoThumbUpFlowerCover = daodaoThumbUpFlowerCover;
        this.likeTextLayout = likeTextLayout;
        this.likeViewFlyAnim = likeViewFlyAnim;
    }

    /**
     * Returns the same RelativeLayout that was passed to bind, with the narrower return type so
     * callers need no cast.
     */
    @Override
    @NonNull
    @UiThread
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root's layout attributes are ignored because
     * there is no parent to build layout params from, and the caller must add the view to a
     * container itself.
     */
    @NonNull
    @UiThread
    public static ItemDaodaoLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent, optionally adds the root to it, then binds the result. parent may
     * be null only when attachToParent is false.
     */
    @NonNull
    @UiThread
    public static ItemDaodaoLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching, but a non-null parent still lets the
        // root's layout attributes become layout params for that parent's type. Attachment happens
        // separately below, so the inflated view is the layout root and never parent.
        View root = inflater.inflate(R.layout.item_daodao_like, parent, false);
        // When attachToParent is true and parent is null, addView throws a NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding from a tree that is already inflated, such as a recycled item view. It
     * finds each child in field order, and the first failed lookup ends the search without trying
     * the rest.
     */
    @NonNull
    public static ItemDaodaoLikeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            id = R.id.alpha_view;
            ImageView alphaView = rootView.findViewById(id);
            if (alphaView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.daodao_like_bg;
            View daodaoLikeBg = rootView.findViewById(id);
            if (daodaoLikeBg == null) {
                break missingId;
            }

            id = R.id.daodao_like_flower_view;
            RecyclingImageView daodaoLikeFlowerView = rootView.findViewById(id);
            if (daodaoLikeFlowerView == null) {
                break missingId;
            }

            id = R.id.daodao_like_good_view;
            RecyclingImageView daodaoLikeGoodView = rootView.findViewById(id);
            if (daodaoLikeGoodView == null) {
                break missingId;
            }

            id = R.id.daodao_like_good_view_layout;
            RelativeLayout daodaoLikeGoodViewLayout = rootView.findViewById(id);
            if (daodaoLikeGoodViewLayout == null) {
                break missingId;
            }

            id = R.id.daodao_like_once_praise;
            TextView daodaoLikeOncePraise = rootView.findViewById(id);
            if (daodaoLikeOncePraise == null) {
                break missingId;
            }

            id = R.id.daodao_like_once_praise_image;
            RecyclingImageView daodaoLikeOncePraiseImage = rootView.findViewById(id);
            if (daodaoLikeOncePraiseImage == null) {
                break missingId;
            }

            id = R.id.daodao_like_progress;
            ArcProgress daodaoLikeProgress = rootView.findViewById(id);
            if (daodaoLikeProgress == null) {
                break missingId;
            }

            id = R.id.daodao_like_textview;
            TextView daodaoLikeTextview = rootView.findViewById(id);
            if (daodaoLikeTextview == null) {
                break missingId;
            }

            id = R.id.daodao_like_tips_textview;
            TextView daodaoLikeTipsTextview = rootView.findViewById(id);
            if (daodaoLikeTipsTextview == null) {
                break missingId;
            }

            id = R.id.daodao_thumb_up_flower_avatar;
            CircleWebImageProxyView daodaoThumbUpFlowerAvatar = rootView.findViewById(id);
            if (daodaoThumbUpFlowerAvatar == null) {
                break missingId;
            }

            id = R.id.daodao_thumb_up_flower_cover;
            ImageView daodaoThumbUpFlowerCover = rootView.findViewById(id);
            if (daodaoThumbUpFlowerCover == null) {
                break missingId;
            }

            id = R.id.like_text_layout;
            RelativeLayout likeTextLayout = rootView.findViewById(id);
            if (likeTextLayout == null) {
                break missingId;
            }

            id = R.id.like_view_fly_anim;
            PraiseView likeViewFlyAnim = rootView.findViewById(id);
            if (likeViewFlyAnim == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after every lookup succeeds. A root of
            // another type therefore surfaces as a ClassCastException, not as the missing-view
            // error.
            return new ItemDaodaoLikeBinding((RelativeLayout) rootView, alphaView, contentLayout, daodaoLikeBg,
                    daodaoLikeFlowerView, daodaoLikeGoodView, daodaoLikeGoodViewLayout, daodaoLikeOncePraise,
                    daodaoLikeOncePraiseImage, daodaoLikeProgress, daodaoLikeTextview, daodaoLikeTipsTextview,
                    daodaoThumbUpFlowerAvatar, daodaoThumbUpFlowerCover, likeTextLayout, likeViewFlyAnim);
        }
        // getResourceName turns the numeric id into its full package:type/entry name. A missing
        // alpha_view therefore gives a message ending in id/alpha_view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
