/*
 * Binds the ui_send_distribute_gift_set layout, whose root must be a LinearLayout and which must
 * contain a ViewPager with id gift_viewpager. inflate creates the tree and bind checks that single
 * child, so an instance always holds a non-null pager.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class UiSendDistributeGiftSetBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ViewPager giftViewpager;

    private UiSendDistributeGiftSetBinding(LinearLayout rootView, ViewPager giftViewpager) {
        this.rootView = rootView;
        this.giftViewpager = giftViewpager;
    }

    /**
     * With only one required view, a single null check replaces the chain of nested lookups used
     * by the larger bindings.
     */
    public static UiSendDistributeGiftSetBinding bind(View view) {
        ViewPager giftViewpager = view.findViewById(R.id.gift_viewpager);
        if (giftViewpager == null) {
            String resourceName = view.getResources().getResourceName(R.id.gift_viewpager);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new UiSendDistributeGiftSetBinding((LinearLayout) view, giftViewpager);
    }

    public static UiSendDistributeGiftSetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiSendDistributeGiftSetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the root comes back itself, then adds it by hand when
        // asked; a null viewGroup with attachToParent true fails at addView.
        View root = layoutInflater.inflate(R.layout.ui_send_distribute_gift_set, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
