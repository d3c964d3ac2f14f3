/*
 * Binds the five views of the ptr_classic_header layout by id and holds them as public final
 * fields. The layout is inflated straight into a caller's parent, which then serves as the
 * binding's root, so bind searches that parent's whole subtree. A missing id stops binding with an
 * exception naming the resource instead of leaving a null field.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class PtrClassicHeaderBinding implements ViewBinding {
  private final View rootView;

  public final ImageView ptrClassicHeaderRotateView;

  public final TextView ptrClassicHeaderRotateViewHeaderLastUpdate;

  public final LinearLayout ptrClassicHeaderRotateViewHeaderText;

  public final TextView ptrClassicHeaderRotateViewHeaderTitle;

  public final ProgressBar ptrClassicHeaderRotateViewProgressbar;

  private PtrClassicHeaderBinding(View rootView, ImageView ptrClassicHeaderRotateView,
      TextView ptrClassicHeaderRotateViewHeaderLastUpdate,
      LinearLayout ptrClassicHeaderRotateViewHeaderText, TextView ptrClassicHeaderRotateViewHeaderTitle,
      ProgressBar ptrClassicHeaderRotateViewProgressbar) {
    this.rootView = rootView;
    this.ptrClassicHeaderRotateView = ptrClassicHeaderRotateView;
    this.ptrClassicHeaderRotateViewHeaderLastUpdate = ptrClassicHeaderRotateViewHeaderLastUpdate;
    this.ptrClassicHeaderRotateViewHeaderText = ptrClassicHeaderRotateViewHeaderText;
    this.ptrClassicHeaderRotateViewHeaderTitle = ptrClassicHeaderRotateViewHeaderTitle;
    this.ptrClassicHeaderRotateViewProgressbar = ptrClassicHeaderRotateViewProgressbar;
  }

  public static PtrClassicHeaderBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so when a view is missing the block exits with
    // exactly that id available for the error message.
    int id;
    // Lookups run in field order; the first null result breaks out of the labeled block, skipping
    // the constructor, and no later ids are checked.
    missingId: {
      id = R.id.ptr_classic_header_rotate_view;
      // findViewById returns the first match anywhere in rootView's subtree, including views the
      // parent held before inflation that share this id.
      ImageView ptrClassicHeaderRotateView = rootView.findViewById(id);
      if (ptrClassicHeaderRotateView == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_view_header_last_update;
      TextView ptrClassicHeaderRotateViewHeaderLastUpdate = rootView.findViewById(id);
      if (ptrClassicHeaderRotateViewHeaderLastUpdate == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_view_header_text;
      LinearLayout ptrClassicHeaderRotateViewHeaderText = rootView.findViewById(id);
      if (ptrClassicHeaderRotateViewHeaderText == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_view_header_title;
      TextView ptrClassicHeaderRotateViewHeaderTitle = rootView.findViewById(id);
      if (ptrClassicHeaderRotateViewHeaderTitle == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_view_progressbar;
      ProgressBar ptrClassicHeaderRotateViewProgressbar = rootView.findViewById(id);
      if (ptrClassicHeaderRotateViewProgressbar == null) {
        break missingId;
      }

      return new PtrClassicHeaderBinding(rootView, ptrClassicHeaderRotateView,
          ptrClassicHeaderRotateViewHeaderLastUpdate, ptrClassicHeaderRotateViewHeaderText,
          ptrClassicHeaderRotateViewHeaderTitle, ptrClassicHeaderRotateViewProgressbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message says
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PtrClassicHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A non-null parent is required because the layout is attached to it and then searched from
    // it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ptr_classic_header, parent);
    return PtrClassicHeaderBinding.bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
