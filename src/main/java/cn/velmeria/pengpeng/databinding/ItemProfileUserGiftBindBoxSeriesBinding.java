/*
 * Holds typed references to the subtitle and title text views of the
 * item_profile_user_gift_bind_box_series layout. The inflate overloads inflate the layout with the
 * given parent for layout parameters, attach it themselves when asked, and pass the root to bind.
 * bind requires both views to be present and the root to be a ConstraintLayout. The resulting
 * instance exposes those three views and never reassigns them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemProfileUserGiftBindBoxSeriesBinding implements ViewBinding {

    /**
     * 根布局，即ConstraintLayout
     */
    private final ConstraintLayout rootView;

    // 两个TextView
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvTitle;

    private ItemProfileUserGiftBindBoxSeriesBinding(ConstraintLayout rootView,
                                                    AppCompatTextView tvSubtitle,
                                                    AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * 绑定view
     */
    public static ItemProfileUserGiftBindBoxSeriesBinding bind(View view) {
        // Updated before each findViewById, so that when a lookup returns null and the block is
        // left, getResourceName reports exactly that id. tvSubtitle is checked first, so if both
        // views are absent the message names tvSubtitle.
        int id;
        missingId:
        {
            //取出控件，赋值给id
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = view.findViewById(R.id.tvSubtitle);
            if (tvSubtitle != null) {
                id = R.id.tvTitle;
                AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                   // 控件绑定
                    return new ItemProfileUserGiftBindBoxSeriesBinding((ConstraintLayout) view,
                            tvSubtitle, tvTitle);
                }
                //跳转至missingId
                break missingId;
            }
            //跳转至missingId
            break missingId;
        }
        //控件缺失，抛出异常
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 设置view
     */
    public static ItemProfileUserGiftBindBoxSeriesBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    /**
     * 布局填充，view的加载
     */
    public static ItemProfileUserGiftBindBoxSeriesBinding inflate(LayoutInflater inflater,
                                                                  ViewGroup parent, boolean attachToParent) {
        //布局填充
        View root = inflater.inflate(R.layout.item_profile_user_gift_bind_box_series, parent, false);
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
