/*
 * Binds the item_country_rule layout: a LinearLayout root with three TextViews, alpha, code and
 * name. inflate builds the tree and bind resolves the three children by id into final fields,
 * throwing on the first one it cannot find.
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

public final class ItemCountryRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alpha;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  private ItemCountryRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView alpha,
      @NonNull TextView code, @NonNull TextView name) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.code = code;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflate time; attaching happens afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_country_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryRuleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // R.id.alpha is also used by the contact item layout; findViewById only searches this root's
      // subtree, so the two do not clash.
      id = R.id.alpha;
      TextView alpha = rootView.findViewById(id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The ClassCastException here fires when the root is not a LinearLayout.
      return new ItemCountryRuleBinding((LinearLayout) rootView, alpha, code, name);
    }
    // If code were missing, id would hold R.id.code and the message would end with the entry name
    // code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
