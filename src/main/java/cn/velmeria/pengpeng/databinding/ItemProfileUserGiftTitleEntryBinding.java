/*
 * Turns the item_profile_user_gift_title_entry layout into a binding with a title and a subtitle
 * text view. Either inflate overload leads to bind, and bind can also be called directly on a view
 * already inflated from the same layout. Lookups go subtitle first, then title. The first miss
 * aborts construction with an exception naming the missing id, so a returned instance always has
 * both fields non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemProfileUserGiftTitleEntryBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    // 其他 TextView
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvTitle;

    private ItemProfileUserGiftTitleEntryBinding(ConstraintLayout rootView,
                                                 AppCompatTextView tvSubtitle,
                                                 AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * 从父布局查找对应id的控件，将其绑定到ItemProfileUserGiftTitleEntryBinding的对象上
     * @param view 父视图
     */
    public static ItemProfileUserGiftTitleEntryBinding bind(View view) {
        // Declared without a value but always set before the first lookup, so it is defined
        // whenever the code after the block reads it.
        int id;
        missingId:
        {
            //取出tvSubtitle控件
            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = view.findViewById(R.id.tvSubtitle);
            if (tvSubtitle != null) {
                //取出tvTitle控件
                id = R.id.tvTitle;
                AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    //两个控件一起绑定
                    return new ItemProfileUserGiftTitleEntryBinding((ConstraintLayout) view, tvSubtitle, tvTitle);
                }
                //跳转！
                break missingId;
            }
            //跳转！
            break missingId;
        }
        //控件缺失，抛出异常
        String missingId = view.getResources().getResourceName(id);
        // Resources.getResourceName gives the full package:type/entry name of the id, so the
        // message identifies which layout child was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 将真实的view对象和对应控件绑定起来，得到XXXBinding类
     * @param inflater 布局加载工具类，加载xml，生成view对象
     */
    public static ItemProfileUserGiftTitleEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 将真实的view对象和对应控件绑定起来，得到XXXBinding类
     * @param inflater 布局加载工具类，加载xml，生成view对象
     * @param parent 父视图
     * @param attachToParent 是否添加到父视图
     */
    public static ItemProfileUserGiftTitleEntryBinding inflate(LayoutInflater inflater,
                                                               ViewGroup parent, boolean attachToParent) {
        //填充根布局
        View root = inflater.inflate(R.layout.item_profile_user_gift_title_entry, parent, false);
        // When true, parent receives the root here. The single-argument inflate skips this branch
        // because it passes false.
        if (attachToParent) {
            //将根布局添加到父视图层级中
            parent.addView(root);
        }
        //将根布局中的组件绑定到Binding类中
        return bind(root);
    }

    //直接返回rootView
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
