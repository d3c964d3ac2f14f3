/*
 * Binds the views of the dialog_pet_cp_head layout: a RelativeLayout root holding two
 * CircleWebImageProxyView avatars with their border views and FrameLayout holders, a background
 * view and a wing ImageView. Callers either inflate the layout through an inflate overload, which
 * then calls bind, or pass an already inflated root straight to bind. bind looks up each child by
 * ID once, so the public fields keep fixed references for the life of the binding and callers need
 * no further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class DialogPetCpHeadBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, so the ViewBinding interface hands back the root
     * with its concrete RelativeLayout type.
     */
    private final RelativeLayout rootView;
    public final CircleWebImageProxyView avatarFirst;
    public final CircleWebImageProxyView avatarSecond;
    public final View borderFirst;
    public final View borderSecond;
    public final View cpHeadBg;
    public final FrameLayout flFirst;
    public final FrameLayout flSecond;
    public final ImageView wingLeft;

    private DialogPetCpHeadBinding(RelativeLayout rootView, CircleWebImageProxyView avatarFirst, CircleWebImageProxyView avatarSecond, View borderFirst, View borderSecond, View cpHeadBg, FrameLayout flFirst, FrameLayout flSecond, ImageView wingLeft) {
        this.rootView = rootView;
        this.avatarFirst = avatarFirst;
        this.avatarSecond = avatarSecond;
        this.borderFirst = borderFirst;
        this.borderSecond = borderSecond;
        this.cpHeadBg = cpHeadBg;
        this.flFirst = flFirst;
        this.flSecond = flSecond;
        this.wingLeft = wingLeft;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogPetCpHeadBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied, and the caller must attach getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    public static DialogPetCpHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, even when a parent is given; the parent only
        // supplies layout params here, and any attaching is done separately just below.
        View inflate = layoutInflater.inflate(R.layout.dialog_pet_cp_head, viewGroup, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then viewGroup must be non-null or
            // addView throws a NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogPetCpHeadBinding bind(View view) {
        // missingId is set before each lookup, so a null result reports the ID just searched. The
        // checks run in field order and stop at the first gap: if border_first and fl_second are
        // both absent, only border_first is named.
        int missingId = R.id.avatar_first;
        CircleWebImageProxyView avatarFirst = view.findViewById(R.id.avatar_first);
        if (avatarFirst != null) {
            missingId = R.id.avatar_second;
            CircleWebImageProxyView avatarSecond = view.findViewById(R.id.avatar_second);
            if (avatarSecond != null) {
                missingId = R.id.border_first;
                View borderFirst = view.findViewById(R.id.border_first);
                if (borderFirst != null) {
                    missingId = R.id.border_second;
                    View borderSecond = view.findViewById(R.id.border_second);
                    if (borderSecond != null) {
                        missingId = R.id.cp_head_bg;
                        View cpHeadBg = view.findViewById(R.id.cp_head_bg);
                        if (cpHeadBg != null) {
                            missingId = R.id.fl_first;
                            FrameLayout flFirst = view.findViewById(R.id.fl_first);
                            if (flFirst != null) {
                                missingId = R.id.fl_second;
                                FrameLayout flSecond = view.findViewById(R.id.fl_second);
                                if (flSecond != null) {
                                    missingId = R.id.wing_left;
                                    ImageView wingLeft = view.findViewById(R.id.wing_left);
                                    if (wingLeft != null) {
                                        // The cast assumes the root is a RelativeLayout, and any
                                        // other root type throws ClassCastException here.
                                        return new DialogPetCpHeadBinding((RelativeLayout) view, avatarFirst, avatarSecond, borderFirst, borderSecond, cpHeadBg, flFirst, flSecond, wingLeft);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message points to the
        // exact ID that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
