/*
 * Binds the item_farm_backpack_gift layout and holds typed references to ten child views: text
 * labels, a gift image, and two nested containers. Both inflate overloads route through bind,
 * which checks the children one at a time in a fixed order and stops at the first gap. The binding
 * is created only after all ten lookups succeed, so every public field is non-null for its whole
 * life.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemFarmBackpackGiftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and set once in the constructor, so a binding always refers to
     * the same view objects it was built with.
     */
    @NonNull
    public final TextView cover;

    @NonNull
    public final WebImageProxyView imgGift;

    @NonNull
    public final LinearLayoutCompat layoutBottom;

    /**
     * Typed ConstraintLayout; its own children are also descendants of the root, so bind finds
     * them with the same search.
     */
    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final AppCompatTextView sellLabel;

    @NonNull
    public final TextView tvCoinValue;

    @NonNull
    public final TextView tvGiftCount;

    @NonNull
    public final TextView tvGiftLeftTime;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvProductTag;

    /**
     * Argument order must match the call in bind; several arguments share the TextView type, so a
     * swapped order would still compile but wire the wrong views.
     */
    private ItemFarmBackpackGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cover,
                                        @NonNull WebImageProxyView imgGift, @NonNull LinearLayoutCompat layoutBottom,
                                        @NonNull ConstraintLayout layoutTop, @NonNull AppCompatTextView sellLabel,
                                        @NonNull TextView tvCoinValue, @NonNull TextView tvGiftCount,
                                        @NonNull TextView tvGiftLeftTime, @NonNull TextView tvGiftName,
                                        @NonNull TextView tvProductTag) {
        this.rootView = rootView;
        this.cover = cover;
        this.imgGift = imgGift;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.sellLabel = sellLabel;
        this.tvCoinValue = tvCoinValue;
        this.tvGiftCount = tvGiftCount;
        this.tvGiftLeftTime = tvGiftLeftTime;
        this.tvGiftName = tvGiftName;
        this.tvProductTag = tvProductTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmBackpackGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmBackpackGiftBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false is always given to the inflater; the later addView does the
        // attaching, so a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.item_farm_backpack_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmBackpackGiftBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup; if, say, the first seven views are found and
        // tvGiftLeftTime is not, the break leaves id equal to R.id.tvGiftLeftTime.
        missingId: {
            id = R.id.cover;
            TextView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.imgGift;
            WebImageProxyView imgGift = rootView.findViewById(id);
            if (imgGift == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayoutCompat layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            ConstraintLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.sellLabel;
            // The assignment casts the found view to AppCompatTextView, so a view of another class
            // under this ID throws ClassCastException rather than breaking.
            AppCompatTextView sellLabel = rootView.findViewById(id);
            if (sellLabel == null) {
                break missingId;
            }

            id = R.id.tvCoinValue;
            TextView tvCoinValue = rootView.findViewById(id);
            if (tvCoinValue == null) {
                break missingId;
            }

            id = R.id.tvGiftCount;
            TextView tvGiftCount = rootView.findViewById(id);
            if (tvGiftCount == null) {
                break missingId;
            }

            id = R.id.tvGiftLeftTime;
            TextView tvGiftLeftTime = rootView.findViewById(id);
            if (tvGiftLeftTime == null) {
                break missingId;
            }

            id = R.id.tvGiftName;
            TextView tvGiftName = rootView.findViewById(id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.tvProductTag;
            TextView tvProductTag = rootView.findViewById(id);
            if (tvProductTag == null) {
                break missingId;
            }

            // Only reached when all ten lookups are non-null; the root itself must also be a
            // ConstraintLayout for the cast to succeed.
            return new ItemFarmBackpackGiftBinding((ConstraintLayout) rootView, cover, imgGift,
                    layoutBottom, layoutTop, sellLabel, tvCoinValue, tvGiftCount, tvGiftLeftTime,
                    tvGiftName, tvProductTag);
        }
        // Reports only the first missing ID; later views are never checked once one lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
