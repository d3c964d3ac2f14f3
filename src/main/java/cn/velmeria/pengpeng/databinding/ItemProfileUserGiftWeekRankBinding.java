/*
 * Binds the item_profile_user_gift_week_rank layout, which needs only the tvTitle text view under
 * a ConstraintLayout root. The inflate methods create the view hierarchy and pass its root to
 * bind. bind either returns a filled instance or throws when tvTitle is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * 周礼物排行条目的视图绑定
 */
public final class ItemProfileUserGiftWeekRankBinding implements ViewBinding {

    /**
     * 根布局
     */
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvTitle;

    private ItemProfileUserGiftWeekRankBinding(ConstraintLayout rootView, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    /**
     * 绑定view和对应的控件
     */
    public static ItemProfileUserGiftWeekRankBinding bind(View view) {
        // Searched within the whole hierarchy under view, so tvTitle need not be a direct child of
        // the root.
        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            String missingId = view.getResources().getResourceName(R.id.tvTitle);
            //执行到此行，则认为view中tvTitle控件为null，抛出异常
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        //返回ItemProfileUserGiftWeekRankBinding对象
        return new ItemProfileUserGiftWeekRankBinding((ConstraintLayout) view, tvTitle);
    }

    /**
     * 通过布局填充器创建绑定
     */
    public static ItemProfileUserGiftWeekRankBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, so the returned root is detached and has no
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    public static ItemProfileUserGiftWeekRankBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent, boolean attachToParent) {
        //布局填充
        View root = inflater.inflate(R.layout.item_profile_user_gift_week_rank, parent, false);
        if (attachToParent) {
            //添加到父布局
            parent.addView(root);
        }
        // Binding after the optional addView means the instance is built whether or not the root
        // was attached.
        return bind(root);
    }

    //返回rootView，即ConstraintLayout
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
