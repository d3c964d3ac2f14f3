/*
 * Binds a LinearLayout and three TextViews from the custom_up_down_text_view layout after
 * inflating it directly into a parent the caller gives. The parent becomes the binding's root, and
 * bind searches it for the four IDs in the order content_layout, up_down_text_one,
 * up_down_text_three, up_down_text_two, throwing with the resource name of the first one that is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class CustomUpDownTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by its own ID, unlike the root, so it can be reported missing if the layout lacks it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView upDownTextOne;

  @NonNull
  public final TextView upDownTextThree;

  @NonNull
  public final TextView upDownTextTwo;

  /**
   * Parameters run One, Three, Two, matching the field order; the three TextViews share a type, so
   * a swap would still compile and silently mislabel them.
   */
  private CustomUpDownTextViewBinding(@NonNull View rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView upDownTextOne,
      @NonNull TextView upDownTextThree, @NonNull TextView upDownTextTwo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.upDownTextOne = upDownTextOne;
    this.upDownTextThree = upDownTextThree;
    this.upDownTextTwo = upDownTextTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUpDownTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is attached directly to it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_up_down_text_view, parent);
    // parent, not a freshly inflated view, is bound, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static CustomUpDownTextViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: if up_down_text_three is missing, content_layout and up_down_text_one are found
      // first, id holds up_down_text_three at the break, and up_down_text_two is never searched.
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.up_down_text_one;
      TextView upDownTextOne = rootView.findViewById(id);
      if (upDownTextOne == null) {
        break missingId;
      }

      id = R.id.up_down_text_three;
      TextView upDownTextThree = rootView.findViewById(id);
      if (upDownTextThree == null) {
        break missingId;
      }

      id = R.id.up_down_text_two;
      TextView upDownTextTwo = rootView.findViewById(id);
      if (upDownTextTwo == null) {
        break missingId;
      }

      return new CustomUpDownTextViewBinding(rootView, contentLayout, upDownTextOne, upDownTextThree,
          upDownTextTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
