/*
 * Wraps the item_gift_locker layout, rooted in a ConstraintLayout, exposing its gift image, top
 * and bottom containers and five text views as typed fields. inflate builds the tree without
 * attaching it and then calls bind, which finds each child by id and returns a binding only when
 * all eight are present. Callers that already hold an inflated root can call bind directly. The
 * root is cast to ConstraintLayout, so a root of any other type fails at that cast.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemGiftLockerBinding implements ViewBinding {
    public final RecyclingImageView imgGift;
    public final LinearLayoutCompat layoutBottom;
    public final ConstraintLayout layoutTop;
    private final ConstraintLayout rootView;
    public final TextView tvCoinValue;
    public final TextView tvGiftCount;
    public final TextView tvGiftLeftTime;
    public final TextView tvGiftName;
    public final TextView tvProductTag;

    private ItemGiftLockerBinding(ConstraintLayout rootView, RecyclingImageView imgGift, LinearLayoutCompat layoutBottom, ConstraintLayout layoutTop, TextView tvCoinValue, TextView tvGiftCount, TextView tvGiftLeftTime, TextView tvGiftName, TextView tvProductTag) {
        this.rootView = rootView;
        this.imgGift = imgGift;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.tvCoinValue = tvCoinValue;
        this.tvGiftCount = tvGiftCount;
        this.tvGiftLeftTime = tvGiftLeftTime;
        this.tvGiftName = tvGiftName;
        this.tvProductTag = tvProductTag;
    }

    /**
     * Each nested check records the next id before looking it up, so the exception names the first
     * absent child in this order: image, bottom container, top container, coin value, count, time
     * left, name, product tag. For instance, a layout missing both tvGiftName and tvProductTag
     * reports only R.id.tvGiftName, because the search stops there.
     */
    public static ItemGiftLockerBinding bind(View view) {
        int id = R.id.imgGift;
        RecyclingImageView imgGift = view.findViewById(R.id.imgGift);
        if (imgGift != null) {
            id = R.id.layoutBottom;
            LinearLayoutCompat layoutBottom = view.findViewById(R.id.layoutBottom);
            if (layoutBottom != null) {
                id = R.id.layoutTop;
                ConstraintLayout layoutTop = view.findViewById(R.id.layoutTop);
                if (layoutTop != null) {
                    id = R.id.tvCoinValue;
                    TextView tvCoinValue = view.findViewById(R.id.tvCoinValue);
                    if (tvCoinValue != null) {
                        id = R.id.tvGiftCount;
                        TextView tvGiftCount = view.findViewById(R.id.tvGiftCount);
                        if (tvGiftCount != null) {
                            id = R.id.tvGiftLeftTime;
                            TextView tvGiftLeftTime = view.findViewById(R.id.tvGiftLeftTime);
                            if (tvGiftLeftTime != null) {
                                id = R.id.tvGiftName;
                                TextView tvGiftName = view.findViewById(R.id.tvGiftName);
                                if (tvGiftName != null) {
                                    id = R.id.tvProductTag;
                                    TextView tvProductTag = view.findViewById(R.id.tvProductTag);
                                    if (tvProductTag != null) {
                                        return new ItemGiftLockerBinding((ConstraintLayout) view, imgGift, layoutBottom, layoutTop, tvCoinValue, tvGiftCount, tvGiftLeftTime, tvGiftName, tvProductTag);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored int id into
        // its full resource name so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGiftLockerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation passes false to LayoutInflater and attaches afterwards, because with attachment on
     * LayoutInflater returns the parent rather than the new root, and bind needs the root; with
     * attachToParent true, viewGroup must be non-null.
     */
    public static ItemGiftLockerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_locker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
