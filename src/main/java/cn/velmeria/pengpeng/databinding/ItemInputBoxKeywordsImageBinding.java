/*
 * Binds the item_input_box_keywords_image layout, a LinearLayout root holding a single
 * RecyclingImageView. inflate builds the tree, and bind finds that one child, throwing if it is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemInputBoxKeywordsImageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclingImageView itemKeywordsImageview;

  private ItemInputBoxKeywordsImageBinding(LinearLayout rootView,
      RecyclingImageView itemKeywordsImageview) {
    this.rootView = rootView;
    this.itemKeywordsImageview = itemKeywordsImageview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemInputBoxKeywordsImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemInputBoxKeywordsImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching even when a parent is given. The parent only supplies layout
    // parameters, and addView below attaches the view when attachToParent is true.
    View root = inflater.inflate(R.layout.item_input_box_keywords_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInputBoxKeywordsImageBinding bind(View rootView) {
    int id;
    // With only one required view the block has one outcome each way. Either
    // item_keywords_imageview is found and the holder is returned, or the break leads to the
    // exception naming it.
    missingId: {
      id = R.id.item_keywords_imageview;
      RecyclingImageView itemKeywordsImageview = rootView.findViewById(id);
      if (itemKeywordsImageview == null) {
        break missingId;
      }

      return new ItemInputBoxKeywordsImageBinding((LinearLayout) rootView, itemKeywordsImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
