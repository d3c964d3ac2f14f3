/*
 * Gives typed access to the couple_user_card layout, whose LinearLayout root holds two
 * FrameLayouts. Each FrameLayout contains a circular avatar and a border view. The inflate
 * overloads inflate the layout and pass it to bind, which looks up the six child views by ID. The
 * root is also exposed as llCpBg, so rootView and llCpBg always hold the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class CoupleUserCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatarFirst;

    @NonNull
    public final CircleWebImageProxyView avatarSecond;

    /**
     * Declared as a plain View, so any view type carrying border_first satisfies the lookup.
     */
    @NonNull
    public final View borderFirst;

    @NonNull
    public final View borderSecond;

    @NonNull
    public final FrameLayout flFirst;

    @NonNull
    public final FrameLayout flSecond;

    /**
     * The root LinearLayout itself, not a child. It is the same instance that getRoot returns.
     */
    @NonNull
    public final LinearLayout llCpBg;

    private CoupleUserCardBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView avatarFirst,
            @NonNull CircleWebImageProxyView avatarSecond, @NonNull View borderFirst,
            @NonNull View borderSecond, @NonNull FrameLayout flFirst,
            @NonNull FrameLayout flSecond, @NonNull LinearLayout llCpBg) {
        this.rootView = rootView;
        this.avatarFirst = avatarFirst;
        this.avatarSecond = avatarSecond;
        this.borderFirst = borderFirst;
        this.borderSecond = borderSecond;
        this.flFirst = flFirst;
        this.flSecond = flSecond;
        this.llCpBg = llCpBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoupleUserCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoupleUserCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params while inflating; attaching happens below when asked,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.couple_user_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoupleUserCardBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.avatar_first;
            // A view found with this ID but not a CircleWebImageProxyView throws
            // ClassCastException here instead of the missing-ID exception.
            CircleWebImageProxyView avatarFirst = rootView.findViewById(id);
            if (avatarFirst == null) {
                // Example: if avatar_first is absent, id stays at R.id.avatar_first and no further
                // lookups run, so the message names the first avatar.
                break missingId;
            }

            id = R.id.avatar_second;
            CircleWebImageProxyView avatarSecond = rootView.findViewById(id);
            if (avatarSecond == null) {
                break missingId;
            }

            id = R.id.border_first;
            View borderFirst = rootView.findViewById(id);
            if (borderFirst == null) {
                break missingId;
            }

            id = R.id.border_second;
            View borderSecond = rootView.findViewById(id);
            if (borderSecond == null) {
                break missingId;
            }

            id = R.id.fl_first;
            FrameLayout flFirst = rootView.findViewById(id);
            if (flFirst == null) {
                break missingId;
            }

            id = R.id.fl_second;
            FrameLayout flSecond = rootView.findViewById(id);
            if (flSecond == null) {
                break missingId;
            }

            // No lookup is needed because llCpBg is the root, so it can never be reported missing.
            // A root that is not a LinearLayout throws ClassCastException here.
            LinearLayout llCpBg = (LinearLayout) rootView;

            // Reached only when all six child lookups found a view.
            return new CoupleUserCardBinding((LinearLayout) rootView, avatarFirst, avatarSecond,
                    borderFirst, borderSecond, flFirst, flSecond, llCpBg);
        }
        // Resolves the failing numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
