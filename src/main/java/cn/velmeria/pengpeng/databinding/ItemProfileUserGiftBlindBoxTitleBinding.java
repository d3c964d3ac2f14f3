/*
 * Wraps the item_profile_user_gift_blind_box_title layout, whose only required child is tvTitle,
 * in a binding object. inflate produces the root view and delegates to bind. bind checks for
 * tvTitle and casts the root to ConstraintLayout before calling the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemProfileUserGiftBlindBoxTitleBinding implements ViewBinding {

    // 根布局 ConstraintLayout
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvTitle;

    private ItemProfileUserGiftBlindBoxTitleBinding(ConstraintLayout rootView, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    /**
     * 取出控件并绑定
     */
    public static ItemProfileUserGiftBlindBoxTitleBinding bind(View view) {

        //取出控件
        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        // With a single required view no labelled block is needed; the id is already known, so the
        // error message is built from R.id.tvTitle directly.
        if (tvTitle == null) {
            // 若控件为null，则抛出异常
            String missingId = view.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 绑定控件
        return new ItemProfileUserGiftBlindBoxTitleBinding((ConstraintLayout) view, tvTitle);
    }

    /**
     * 载入view
     */
    public static ItemProfileUserGiftBlindBoxTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached. When attachToParent is true it is added to parent
     * afterwards, and bind runs on the root either way.
     */
    public static ItemProfileUserGiftBlindBoxTitleBinding inflate(LayoutInflater inflater,
                                                                  ViewGroup parent, boolean attachToParent) {
        //布局填充
        View root = inflater.inflate(R.layout.item_profile_user_gift_blind_box_title, parent, false);
        if (attachToParent) {
            //添加布局
            parent.addView(root);
        }
        //布局绑定
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
