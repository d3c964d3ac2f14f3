/*
 * Binds view_official_menu_layout, a LinearLayout root holding three RelativeLayout menu buttons
 * and three TextViews named activity, feedback and torvedor. inflate creates the hierarchy
 * detached and adds it to the parent on request. bind then fetches the six children by id and
 * either returns a holder with final fields or throws, naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewOfficialMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activity;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final RelativeLayout menuBtnActivity;

  @NonNull
  public final RelativeLayout menuBtnFeedback;

  @NonNull
  public final RelativeLayout menuBtnTorvedor;

  @NonNull
  public final TextView torvedor;

  private ViewOfficialMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activity, @NonNull TextView feedback,
      @NonNull RelativeLayout menuBtnActivity, @NonNull RelativeLayout menuBtnFeedback,
      @NonNull RelativeLayout menuBtnTorvedor, @NonNull TextView torvedor) {
    this.rootView = rootView;
    this.activity = activity;
    this.feedback = feedback;
    this.menuBtnActivity = menuBtnActivity;
    this.menuBtnFeedback = menuBtnFeedback;
    this.menuBtnTorvedor = menuBtnTorvedor;
    this.torvedor = torvedor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfficialMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfficialMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the view is added to the parent only once, below, and only when
    // requested. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_official_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfficialMenuLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      // The six lookups run in the order activity, feedback, menuBtnActivity, menuBtnFeedback,
      // menuBtnTorvedor, torvedor; the first null stops the search.
      id = R.id.activity;
      TextView activity = rootView.findViewById(R.id.activity);
      if (activity == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = rootView.findViewById(R.id.feedback);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.menuBtnActivity;
      RelativeLayout menuBtnActivity = rootView.findViewById(R.id.menuBtnActivity);
      if (menuBtnActivity == null) {
        break missingId;
      }

      id = R.id.menuBtnFeedback;
      RelativeLayout menuBtnFeedback = rootView.findViewById(R.id.menuBtnFeedback);
      if (menuBtnFeedback == null) {
        break missingId;
      }

      id = R.id.menuBtnTorvedor;
      RelativeLayout menuBtnTorvedor = rootView.findViewById(R.id.menuBtnTorvedor);
      if (menuBtnTorvedor == null) {
        break missingId;
      }

      id = R.id.torvedor;
      TextView torvedor = rootView.findViewById(R.id.torvedor);
      if (torvedor == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ViewOfficialMenuLayoutBinding((LinearLayout) rootView, activity, feedback,
          menuBtnActivity, menuBtnFeedback, menuBtnTorvedor, torvedor);
    }
    // Converts the missing id to its resource name, so the exception message names the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
