/*
 * Holds the three children of the item_input_new_box_func layout (a RedDotView, an ImageView and a
 * TextView) under a LinearLayout root. inflate creates that tree, and bind resolves the children
 * by ID in order. bind returns a holder with all three set, or throws for the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class ItemInputNewBoxFuncBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower LinearLayout type, which the View return type of the
   * ViewBinding interface allows as a covariant override.
   */
  private final LinearLayout rootView;

  public final RedDotView itemFuncFlag;

  public final ImageView itemFuncImg;

  public final TextView itemFuncText;

  private ItemInputNewBoxFuncBinding(LinearLayout rootView, RedDotView itemFuncFlag,
      ImageView itemFuncImg, TextView itemFuncText) {
    this.rootView = rootView;
    this.itemFuncFlag = itemFuncFlag;
    this.itemFuncImg = itemFuncImg;
    this.itemFuncText = itemFuncText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemInputNewBoxFuncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInputNewBoxFuncBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_input_new_box_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInputNewBoxFuncBinding bind(View rootView) {
    int id;
    // Suppose item_func_flag is found but item_func_img is not. Then id holds item_func_img, and
    // the exception reads "Missing required view with ID: " followed by that resource's full name.
    // item_func_text is never checked.
    missingId: {
      id = R.id.item_func_flag;
      RedDotView itemFuncFlag = rootView.findViewById(id);
      if (itemFuncFlag == null) {
        break missingId;
      }

      id = R.id.item_func_img;
      ImageView itemFuncImg = rootView.findViewById(id);
      if (itemFuncImg == null) {
        break missingId;
      }

      id = R.id.item_func_text;
      TextView itemFuncText = rootView.findViewById(id);
      if (itemFuncText == null) {
        break missingId;
      }

      return new ItemInputNewBoxFuncBinding((LinearLayout) rootView, itemFuncFlag, itemFuncImg,
          itemFuncText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
