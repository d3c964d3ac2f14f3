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

/**
 * Binding for item_gift_locker. The root and layoutTop are both ConstraintLayouts but are distinct
 * views: layoutTop is a child found by its own id.
 */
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

    /**
     * Parameter order follows bind: root, image, bottom, top, then the five text views in the
     * order their ids are checked.
     */
    private ItemGiftLockerBinding(ConstraintLayout constraintLayout, RecyclingImageView recyclingImageView, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = constraintLayout;
        this.imgGift = recyclingImageView;
        this.layoutBottom = linearLayoutCompat;
        this.layoutTop = constraintLayout2;
        this.tvCoinValue = textView;
        this.tvGiftCount = textView2;
        this.tvGiftLeftTime = textView3;
        this.tvGiftName = textView4;
        this.tvProductTag = textView5;
    }

    /**
     * Eight lookups, nested in a fixed order. id is reassigned before each one, so the message
     * names the first missing child. findViewById searches the whole subtree, so these views need
     * not be direct children.
     */
    public static ItemGiftLockerBinding bind(View view) {
        int id = R.id.imgGift;
        RecyclingImageView recyclingImageView = (RecyclingImageView) view.findViewById(R.id.imgGift);
        if (recyclingImageView != null) {
            id = R.id.layoutBottom;
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.layoutBottom);
            if (linearLayoutCompat != null) {
                id = R.id.layoutTop;
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layoutTop);
                if (constraintLayout != null) {
                    id = R.id.tvCoinValue;
                    TextView textView = (TextView) view.findViewById(R.id.tvCoinValue);
                    if (textView != null) {
                        id = R.id.tvGiftCount;
                        TextView textView2 = (TextView) view.findViewById(R.id.tvGiftCount);
                        if (textView2 != null) {
                            id = R.id.tvGiftLeftTime;
                            TextView textView3 = (TextView) view.findViewById(R.id.tvGiftLeftTime);
                            if (textView3 != null) {
                                id = R.id.tvGiftName;
                                TextView textView4 = (TextView) view.findViewById(R.id.tvGiftName);
                                if (textView4 != null) {
                                    id = R.id.tvProductTag;
                                    TextView textView5 = (TextView) view.findViewById(R.id.tvProductTag);
                                    if (textView5 != null) {
                                        // The root cast throws ClassCastException if the layout's
                                        // root is not a ConstraintLayout.
                                        return new ItemGiftLockerBinding((ConstraintLayout) view, recyclingImageView, linearLayoutCompat, constraintLayout, textView, textView2, textView3, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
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
     * Inflates with attach false so layout params still come from the parent. addView then runs
     * only when requested, and a null parent fails there.
     */
    public static ItemGiftLockerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_locker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
