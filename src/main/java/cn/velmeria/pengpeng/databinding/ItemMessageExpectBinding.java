/*
 * Binds a layout with a ConstraintLayout root to three children: a ConstraintLayout, an ImageView
 * and a TextView. inflate loads R.layout.item_message_expect and passes it to bind. bind checks
 * bgView, iconExpect and tvExpectContent in that order. If all three are found it returns the
 * binding; otherwise it throws with the first id that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMessageExpectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the root are separate references with the same declared type, each filled from
   * its own lookup in bind.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ImageView iconExpect;

  @NonNull
  public final TextView tvExpectContent;

  private ItemMessageExpectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull ImageView iconExpect,
      @NonNull TextView tvExpectContent) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.iconExpect = iconExpect;
    this.tvExpectContent = tvExpectContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageExpectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView below attaches the view only
    // when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.item_message_expect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageExpectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // findViewById returns the first match in the hierarchy, so if several views shared this id
      // only one of them would be bound.
      id = R.id.bgView;
      ConstraintLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iconExpect;
      ImageView iconExpect = rootView.findViewById(id);
      if (iconExpect == null) {
        break missingId;
      }

      id = R.id.tvExpectContent;
      TextView tvExpectContent = rootView.findViewById(id);
      if (tvExpectContent == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; the cast fails with
      // ClassCastException if it is not.
      return new ItemMessageExpectBinding((ConstraintLayout) rootView, bgView, iconExpect,
          tvExpectContent);
    }
    // Example: with bgView and iconExpect present but tvExpectContent absent, id is
    // R.id.tvExpectContent, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
