/*
 * Binds the views of the item_profile_user_gift_arrow_entry layout to typed fields so callers do
 * not repeat lookups. Each inflate overload inflates the layout, adds it to a parent if asked, and
 * hands the root to bind. bind looks up tvRedNum, then tvTitle, and builds the instance only when
 * both are found. Otherwise it throws an exception that names the first missing id. The fields are
 * final and set once in the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemProfileUserGiftArrowEntryBinding implements ViewBinding {

    /**
     * 根布局，即ConstraintLayout
     */
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvRedNum;

    public final AppCompatTextView tvTitle;

    private ItemProfileUserGiftArrowEntryBinding(ConstraintLayout rootView, AppCompatTextView tvRedNum,
                                                 AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvRedNum = tvRedNum;
        this.tvTitle = tvTitle;
    }

    /**
     * 取出控件并绑定view
     */
    public static ItemProfileUserGiftArrowEntryBinding bind(View view) {
        // Holds the id of the view being looked up at each step, so after a break it names the
        // view that was missing. For example, if tvRedNum is found but tvTitle is not, it holds
        // R.id.tvTitle.
        int id;
        missingId:
        {
            //取出控件，赋值给id变量
            id = R.id.tvRedNum;
            AppCompatTextView tvRedNum = view.findViewById(R.id.tvRedNum);
            if (tvRedNum != null) {
                id = R.id.tvTitle;
                AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    //控件绑定
                    return new ItemProfileUserGiftArrowEntryBinding((ConstraintLayout) view, tvRedNum, tvTitle);
                }
                //跳转至标签missingId
                break missingId;
            }
            //跳转至标签missingId
            break missingId;
        }

        //控件缺失，抛出异常
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过布局填充器设置view
     */
    public static ItemProfileUserGiftArrowEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 布局填充，view的加载
     */
    public static ItemProfileUserGiftArrowEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                               boolean attachToParent) {
        //布局填充
        View root = inflater.inflate(R.layout.item_profile_user_gift_arrow_entry, parent, false);
        // The parent is passed to the inflater only with attach set to false. When attachToParent
        // is true, the root is added here instead, and parent must then be non-null.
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
