/*
 * Binds the item_group_category layout, a LinearLayout root with one required TextView for the
 * category name. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the ID when that TextView is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemGroupCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemGroupCategoryName;

  private ItemGroupCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemGroupCategoryName) {
    this.rootView = rootView;
    this.itemGroupCategoryName = itemGroupCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupCategoryBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the ID is repeated in the error path
    // instead of being kept in a variable.
    TextView itemGroupCategoryName = rootView.findViewById(R.id.item_group_category_name);
    if (itemGroupCategoryName == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.item_group_category_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException.
    return new ItemGroupCategoryBinding((LinearLayout) rootView, itemGroupCategoryName);
  }
}
