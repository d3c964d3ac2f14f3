/*
 * Binds the fragment_gift_locker layout to typed fields so callers use its views without their own
 * lookups. Both inflate overloads end in bind, which finds each required view under the root and
 * calls the private constructor only when all are present, so every field of a returned instance
 * is non-null. An absent view stops binding with a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import gift.widget.GiftSendView;

public final class FragmentGiftLockerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final RecyclerView giftRecyclerView;

    @NonNull
    public final GiftSendView giftSendView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final AutoScrollTextView productDesc;

    /**
     * Not looked up: bind stores the root itself here, so this field and getRoot return the same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView tvMoreInfo;

    /**
     * Reached only from bind, after every null check has passed.
     */
    private FragmentGiftLockerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout emptyLayout, @NonNull RecyclerView giftRecyclerView,
            @NonNull GiftSendView giftSendView, @NonNull ImageView iconView,
            @NonNull AutoScrollTextView productDesc, @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView tvMoreInfo) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.giftRecyclerView = giftRecyclerView;
        this.giftSendView = giftSendView;
        this.iconView = iconView;
        this.productDesc = productDesc;
        this.rootLayout = rootLayout;
        this.tvMoreInfo = tvMoreInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftLockerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftLockerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the root get layout params suited to
        // parent; adding it is left to the step below, so it happens at most once.
        View root = inflater.inflate(R.layout.fragment_gift_locker, parent, false);
        // A true flag with a null parent throws NullPointerException at addView; the one-argument
        // overload always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftLockerBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order, so only the first absent view is named: if iconView and
        // tvMoreInfo are both missing, id holds the iconView id at the break.
        missingId: {
            id = R.id.emptyLayout;
            ConstraintLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.giftRecyclerView;
            RecyclerView giftRecyclerView = rootView.findViewById(id);
            if (giftRecyclerView == null) {
                break missingId;
            }

            id = R.id.giftSendView;
            GiftSendView giftSendView = rootView.findViewById(id);
            if (giftSendView == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.productDesc;
            AutoScrollTextView productDesc = rootView.findViewById(id);
            if (productDesc == null) {
                break missingId;
            }

            // This cast runs before tvMoreInfo is sought, so a root that is not a ConstraintLayout
            // throws ClassCastException even if tvMoreInfo is missing too.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tvMoreInfo;
            ImageView tvMoreInfo = rootView.findViewById(id);
            if (tvMoreInfo == null) {
                break missingId;
            }

            return new FragmentGiftLockerBinding((ConstraintLayout) rootView, emptyLayout,
                    giftRecyclerView, giftSendView, iconView, productDesc, rootLayout, tvMoreInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
