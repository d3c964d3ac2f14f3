/*
 * Turns the ui_renlalia_filter_dialog layout into a typed holder of its views. Both inflate
 * overloads build the view tree and end in bind. bind looks up four views by id and passes them,
 * with the root, to the private constructor, so a layout lacking any of those ids fails the same
 * way however the binding was made.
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

/**
 * Holds the all, cancel, female and male choices of ui_renlalia_filter_dialog; every field is
 * non-null once bind returns.
 */
public final class UiRenlaliaFilterDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind and handed out only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView renlaliaFilterAll;

  @NonNull
  public final TextView renlaliaFilterCancel;

  @NonNull
  public final LinearLayout renlaliaFilterFemale;

  @NonNull
  public final LinearLayout renlaliaFilterMale;

  private UiRenlaliaFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renlaliaFilterAll, @NonNull TextView renlaliaFilterCancel,
      @NonNull LinearLayout renlaliaFilterFemale, @NonNull LinearLayout renlaliaFilterMale) {
    this.rootView = rootView;
    this.renlaliaFilterAll = renlaliaFilterAll;
    this.renlaliaFilterCancel = renlaliaFilterCancel;
    this.renlaliaFilterFemale = renlaliaFilterFemale;
    this.renlaliaFilterMale = renlaliaFilterMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRenlaliaFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRenlaliaFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's root rather than the
    // parent. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ui_renlalia_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRenlaliaFilterDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Views are found in field order, and the first null breaks out with id still naming it, so
    // only one missing view is reported. Example: if renlalia_filter_all is found but
    // renlalia_filter_cancel is not, the block ends with id equal to R.id.renlalia_filter_cancel.
    missingId: {
      id = R.id.renlalia_filter_all;
      TextView renlaliaFilterAll = rootView.findViewById(id);
      if (renlaliaFilterAll == null) {
        break missingId;
      }

      id = R.id.renlalia_filter_cancel;
      TextView renlaliaFilterCancel = rootView.findViewById(id);
      if (renlaliaFilterCancel == null) {
        break missingId;
      }

      id = R.id.renlalia_filter_female;
      LinearLayout renlaliaFilterFemale = rootView.findViewById(id);
      if (renlaliaFilterFemale == null) {
        break missingId;
      }

      id = R.id.renlalia_filter_male;
      LinearLayout renlaliaFilterMale = rootView.findViewById(id);
      if (renlaliaFilterMale == null) {
        break missingId;
      }

      return new UiRenlaliaFilterDialogBinding((LinearLayout) rootView, renlaliaFilterAll,
          renlaliaFilterCancel, renlaliaFilterFemale, renlaliaFilterMale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
