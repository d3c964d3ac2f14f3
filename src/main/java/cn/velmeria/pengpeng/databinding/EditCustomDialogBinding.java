/*
 * Binds the edit_custom_dialog layout, whose root view is itself an EditText. inflate creates it,
 * optionally adds it to parent, and calls bind, which performs no child lookups: it checks the
 * view for null, casts it, and keeps it as the only field, returned by getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class EditCustomDialogBinding implements ViewBinding {
  private final EditText rootView;

  private EditCustomDialogBinding(EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  public EditText getRoot() {
    return rootView;
  }

  public static EditCustomDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditCustomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attachment happens only through the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.edit_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditCustomDialogBinding bind(View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView", before the
    // cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    // A non-null view that is not an EditText throws ClassCastException at this cast.
    return new EditCustomDialogBinding((EditText) rootView);
  }
}
