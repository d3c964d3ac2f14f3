/*
 * Binds the item_farm_notice layout and holds eight child views: a user avatar, a divider, and
 * several text views for description, date, action and amounts. inflate passes the new root to
 * bind, which checks each ID in a fixed order and stops at the first one not found. When all eight
 * lookups succeed, the binding holds non-null references, so callers can set text and images
 * without checking for null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemFarmNoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView coinText;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView expText;

    /**
     * Typed as plain View, so its class in the layout does not matter; only a missing ID makes
     * bind throw.
     */
    @NonNull
    public final View line;

    @NonNull
    public final AppCompatTextView starText;

    @NonNull
    public final AppCompatTextView tvActionDescription;

    @NonNull
    public final AppCompatTextView tvDateTime;

    @NonNull
    public final WebImageProxyView userAvatar;

    /**
     * Six arguments share the AppCompatTextView type, so their order here and in the call from
     * bind must stay in step or views would be silently swapped.
     */
    private ItemFarmNoticeBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatTextView coinText, @NonNull AppCompatTextView description,
                                  @NonNull AppCompatTextView expText, @NonNull View line,
                                  @NonNull AppCompatTextView starText,
                                  @NonNull AppCompatTextView tvActionDescription,
                                  @NonNull AppCompatTextView tvDateTime,
                                  @NonNull WebImageProxyView userAvatar) {
        this.rootView = rootView;
        this.coinText = coinText;
        this.description = description;
        this.expText = expText;
        this.line = line;
        this.starText = starText;
        this.tvActionDescription = tvActionDescription;
        this.tvDateTime = tvDateTime;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does it only when asked, and then the parent
        // must be non-null.
        View root = inflater.inflate(R.layout.item_farm_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from coinText to userAvatar; findViewById searches the root and all nested
        // children.
        missingId: {
            id = R.id.coinText;
            AppCompatTextView coinText = rootView.findViewById(id);
            if (coinText == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.expText;
            AppCompatTextView expText = rootView.findViewById(id);
            if (expText == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.starText;
            AppCompatTextView starText = rootView.findViewById(id);
            if (starText == null) {
                break missingId;
            }

            id = R.id.tvActionDescription;
            AppCompatTextView tvActionDescription = rootView.findViewById(id);
            if (tvActionDescription == null) {
                break missingId;
            }

            id = R.id.tvDateTime;
            AppCompatTextView tvDateTime = rootView.findViewById(id);
            if (tvDateTime == null) {
                break missingId;
            }

            // The avatar is the last lookup, so it is reached only after the seven text and
            // divider views are found.
            id = R.id.userAvatar;
            WebImageProxyView userAvatar = rootView.findViewById(id);
            if (userAvatar == null) {
                break missingId;
            }

            // ClassCastException if the root is not a ConstraintLayout, even when every child was
            // found.
            return new ItemFarmNoticeBinding((ConstraintLayout) rootView, coinText, description,
                    expText, line, starText, tvActionDescription, tvDateTime, userAvatar);
        }
        // Turns id into its resource name, for example the tvDateTime entry when that view is the
        // first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
