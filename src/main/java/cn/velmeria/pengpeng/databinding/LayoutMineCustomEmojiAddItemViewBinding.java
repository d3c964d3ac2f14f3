/*
 * Wraps the layout_mine_custom_emoji_add_item_view layout, holding its ConstraintLayout root and
 * the ivAdd image view. The one-argument inflate creates it without a parent; the three-argument
 * form can also add the result to parent; both end in bind, which throws if ivAdd is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutMineCustomEmojiAddItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivAdd;

  private LayoutMineCustomEmojiAddItemViewBinding(ConstraintLayout rootView,
      AppCompatImageView ivAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutMineCustomEmojiAddItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMineCustomEmojiAddItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mine_custom_emoji_add_item_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMineCustomEmojiAddItemViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivAdd;
      AppCompatImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new LayoutMineCustomEmojiAddItemViewBinding((ConstraintLayout) rootView, ivAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
