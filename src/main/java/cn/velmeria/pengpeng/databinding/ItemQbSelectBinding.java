/*
 * Binds the item_qb_select layout, whose RelativeLayout root holds an arrow image and two text
 * views for a price and a name. bind finds the arrow, then the price, then the name, and builds
 * the instance only when all three exist. On the first miss it leaves the labelled block with id
 * naming that view and throws. The inflate overloads inflate the layout detached, add it to parent
 * when asked, and return the result of bind on the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemQbSelectBinding implements ViewBinding {

    /**
     * 根布局
     */
    private final RelativeLayout rootView;

    /**
     * 其他UI组件
     */
    public final ImageView itemQbSelectArrow;

    public final TextView itemQbSelectPrice;

    public final TextView itemQbSelectTextName;

    //构造函数
    private ItemQbSelectBinding(RelativeLayout rootView, ImageView itemQbSelectArrow,
                                TextView itemQbSelectPrice, TextView itemQbSelectTextName) {
        this.rootView = rootView;
        this.itemQbSelectArrow = itemQbSelectArrow;
        this.itemQbSelectPrice = itemQbSelectPrice;
        this.itemQbSelectTextName = itemQbSelectTextName;
    }



    /**
     * 从view中取出控件并绑定
     */
    public static ItemQbSelectBinding bind(View view) {
        // Tracks the id being searched. If the arrow and price are found but the name is not, it
        // ends as R.id.item_qb_select_text_name, which getResourceName turns into the exception
        // message.
        int id;
        missingId: {
            // 逐个获取组件
            id = R.id.item_qb_select_arrow;
            ImageView itemQbSelectArrow = view.findViewById(R.id.item_qb_select_arrow);
            if (itemQbSelectArrow != null) {
                id = R.id.item_qb_select_price;
                TextView itemQbSelectPrice = view.findViewById(R.id.item_qb_select_price);
                if (itemQbSelectPrice != null) {
                    id = R.id.item_qb_select_text_name;
                    TextView itemQbSelectTextName = view.findViewById(R.id.item_qb_select_text_name);
                    if (itemQbSelectTextName != null) {

                        // 构建一个当前组件实体
                        return new ItemQbSelectBinding((RelativeLayout) view, itemQbSelectArrow, itemQbSelectPrice,
                                itemQbSelectTextName);
                    }
                    // Each break leaves the block from a different depth but reaches the same
                    // throw below.
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String missingId1 = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    /**
     * 一个静态方法，实现对layout的加载
     */
    public static ItemQbSelectBinding inflate(LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is neither attached nor given layout
        // parameters by a container.
        return inflate(inflater, null, false);
    }

    /**
     * 一个静态方法，实现对layout的加载
     */
    public static ItemQbSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        //填充根布局
        View root = inflater.inflate(R.layout.item_qb_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        //返回绑定了其他组件的ItemQbSelectBinding对象
        return bind(root);
    }

    /**
     * 获取根布局
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
