/*
 * Binds the wolf_death_card layout: a RelativeLayout root holding an avatar view, a background
 * image, a nested RelativeLayout, a name text and a seat StateButton. Callers get the tree from an
 * inflate overload or bind one they already have. bind resolves the five ids in a fixed order and
 * builds the binding only when all of them are found. The first missing id ends the lookups and is
 * named in a NullPointerException. The root must be a RelativeLayout for the final cast to
 * succeed.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class WolfDeathCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The view with this id must be a CircleWebImageProxyView; findViewById is generic, so a view
     * of another class throws ClassCastException when it is assigned in bind.
     */
    @NonNull
    public final CircleWebImageProxyView imgWolfDeathCardAvatar;
    @NonNull
    public final ImageView imgWolfDeathCardBg;
    /**
     * Found by id like the other views; findViewById also checks the root itself, so it is the
     * root only if the root carries this id.
     */
    @NonNull
    public final RelativeLayout relative1;
    @NonNull
    public final TextView textWolfDeathCardName;
    /**
     * Typed as StateButton, so the seat view in the layout must be of that class for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final StateButton textWolfDeathCardSeat;

    /**
     * Private, so every instance comes from bind with all five views already checked for null.
     */
    private WolfDeathCardBinding(@NonNull RelativeLayout rootView,
                                 @NonNull CircleWebImageProxyView imgWolfDeathCardAvatar,
                                 @NonNull ImageView imgWolfDeathCardBg, @NonNull RelativeLayout relative1,
                                 @NonNull TextView textWolfDeathCardName, @NonNull StateButton textWolfDeathCardSeat) {
        this.rootView = rootView;
        this.imgWolfDeathCardAvatar = imgWolfDeathCardAvatar;
        this.imgWolfDeathCardBg = imgWolfDeathCardBg;
        this.relative1 = relative1;
        this.textWolfDeathCardName = textWolfDeathCardName;
        this.textWolfDeathCardSeat = textWolfDeathCardSeat;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WolfDeathCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the card unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WolfDeathCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // With false, the inflater only borrows layout params from parent; the view is appended by
        // addView only when attachToParent is true, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.wolf_death_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WolfDeathCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // A failed check breaks out of this block past the return, so the throw below sees id set
        // to the first missing view, checked in the order avatar, background, relative1, name,
        // seat.
        missingId:
        {
            id = R.id.img_wolf_death_card_avatar;
            CircleWebImageProxyView imgWolfDeathCardAvatar = rootView.findViewById(id);
            if (imgWolfDeathCardAvatar == null) {
                break missingId;
            }

            id = R.id.img_wolf_death_card_bg;
            ImageView imgWolfDeathCardBg = rootView.findViewById(id);
            if (imgWolfDeathCardBg == null) {
                break missingId;
            }

            id = R.id.relative1;
            RelativeLayout relative1 = rootView.findViewById(id);
            if (relative1 == null) {
                break missingId;
            }

            id = R.id.text_wolf_death_card_name;
            TextView textWolfDeathCardName = rootView.findViewById(id);
            if (textWolfDeathCardName == null) {
                break missingId;
            }

            id = R.id.text_wolf_death_card_seat;
            StateButton textWolfDeathCardSeat = rootView.findViewById(id);
            if (textWolfDeathCardSeat == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new WolfDeathCardBinding((RelativeLayout) rootView, imgWolfDeathCardAvatar, imgWolfDeathCardBg,
                    relative1, textWolfDeathCardName, textWolfDeathCardSeat);
        }
        // Turns the numeric id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
