/*
 * Binds the profile label details layout, a ConstraintLayout with a close icon, a FlexboxLayout
 * for labels and a title text. inflate reads the layout resource and calls bind. bind resolves the
 * three children by ID in order and either returns a binding holding them or throws naming the
 * first ID not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.google.android.flexbox.FlexboxLayout;

public final class LayoutProfileLabelDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final FlexboxLayout labelFlexBoxLayout;

  @NonNull
  public final AppCompatTextView tvLabelTitle;

  /**
   * Only bind calls this, after each child lookup has succeeded.
   */
  private LayoutProfileLabelDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull FlexboxLayout labelFlexBoxLayout,
      @NonNull AppCompatTextView tvLabelTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.labelFlexBoxLayout = labelFlexBoxLayout;
    this.tvLabelTitle = tvLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileLabelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileLabelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If given, parent supplies layout params for the root; attaching is a separate step and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_profile_label_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileLabelDetailsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // With ivClose and tvLabelTitle both absent, id is left at ivClose when the first break
      // fires, so that name appears in the message.
      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.labelFlexBoxLayout;
      FlexboxLayout labelFlexBoxLayout = rootView.findViewById(id);
      if (labelFlexBoxLayout == null) {
        break missingId;
      }

      id = R.id.tvLabelTitle;
      AppCompatTextView tvLabelTitle = rootView.findViewById(id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException at this cast.
      return new LayoutProfileLabelDetailsBinding((ConstraintLayout) rootView, ivClose,
          labelFlexBoxLayout, tvLabelTitle);
    }
    // id holds the ID whose lookup returned null; its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
