/*
 * Binds the item_contact layout: a LinearLayout root holding seven children, among them two inner
 * LinearLayouts, a plain View, an ImageView and three TextViews. bind resolves them in a fixed
 * order and fails on the first missing one; the inflate overloads only build the tree and then
 * call bind. Since findViewById searches the whole subtree, children may sit at any depth under
 * the root, and the first match wins if an id repeats.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alpha;

  @NonNull
  public final TextView displayName;

  /**
   * Typed as plain View, so any view class in the layout with this id binds without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutAlphaDivider;

  @NonNull
  public final LinearLayout layoutContactInfo;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final ImageView radioBtn;

  private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull TextView alpha,
      @NonNull TextView displayName, @NonNull View divider,
      @NonNull LinearLayout layoutAlphaDivider, @NonNull LinearLayout layoutContactInfo,
      @NonNull TextView phoneNum, @NonNull ImageView radioBtn) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.displayName = displayName;
    this.divider = divider;
    this.layoutAlphaDivider = layoutAlphaDivider;
    this.layoutContactInfo = layoutContactInfo;
    this.phoneNum = phoneNum;
    this.radioBtn = radioBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in every case. parent, when given, only shapes the root's layout params,
    // and addView below attaches it on request.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Seven lookups follow in the order alpha, display_name, divider, layout_alpha_divider,
      // layout_contact_info, phone_num, radio_btn; only the first missing id is reported.
      id = R.id.alpha;
      TextView alpha = rootView.findViewById(id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = rootView.findViewById(id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_alpha_divider;
      LinearLayout layoutAlphaDivider = rootView.findViewById(id);
      if (layoutAlphaDivider == null) {
        break missingId;
      }

      id = R.id.layout_contact_info;
      LinearLayout layoutContactInfo = rootView.findViewById(id);
      if (layoutContactInfo == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      ImageView radioBtn = rootView.findViewById(id);
      if (radioBtn == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Only types are checked by the
      // compiler, so swapping two TextViews here would still compile but bind the wrong views.
      return new ItemContactBinding((LinearLayout) rootView, alpha, displayName, divider,
          layoutAlphaDivider, layoutContactInfo, phoneNum, radioBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
