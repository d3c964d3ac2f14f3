/*
 * Binds the ui_group_setup_edit layout, rooted in a LinearLayout, giving typed access to two edit
 * fields, a grid and two other views. inflate builds the tree and passes it to bind, which checks
 * the five ids in order and throws with the name of the first one missing, so a finished binding
 * never holds a null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiGroupSetupEditBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText edittext;

  /**
   * Typed as the ClearableEditText class from the lmkit package, so the layout must declare that
   * class or a subclass under edittext2.
   */
  public final ClearableEditText edittext2;

  public final WrapHeightGridView groupSetupEditCategory;

  public final LinearLayout groupSetupEditTextLayout;

  public final TextView textNumOfChar;

  private UiGroupSetupEditBinding(LinearLayout rootView, EditText edittext,
      ClearableEditText edittext2, WrapHeightGridView groupSetupEditCategory,
      LinearLayout groupSetupEditTextLayout, TextView textNumOfChar) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.edittext2 = edittext2;
    this.groupSetupEditCategory = groupSetupEditCategory;
    this.groupSetupEditTextLayout = groupSetupEditTextLayout;
    this.textNumOfChar = textNumOfChar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiGroupSetupEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiGroupSetupEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root but is not attached here; addView below does that
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_group_setup_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiGroupSetupEditBinding bind(View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, so edittext is the one reported when several are
      // absent.
      id = R.id.edittext;
      EditText edittext = rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.edittext2;
      ClearableEditText edittext2 = rootView.findViewById(id);
      if (edittext2 == null) {
        break missingId;
      }

      id = R.id.group_setup_edit_category;
      WrapHeightGridView groupSetupEditCategory = rootView.findViewById(id);
      if (groupSetupEditCategory == null) {
        break missingId;
      }

      id = R.id.group_setup_edit_text_layout;
      LinearLayout groupSetupEditTextLayout = rootView.findViewById(id);
      if (groupSetupEditTextLayout == null) {
        break missingId;
      }

      id = R.id.text_num_of_char;
      TextView textNumOfChar = rootView.findViewById(id);
      if (textNumOfChar == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if a view of another class is
      // passed to bind.
      return new UiGroupSetupEditBinding((LinearLayout) rootView, edittext, edittext2,
          groupSetupEditCategory, groupSetupEditTextLayout, textNumOfChar);
    }
    // Reached only through a break, with id holding the first id not found; its resource name
    // makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
