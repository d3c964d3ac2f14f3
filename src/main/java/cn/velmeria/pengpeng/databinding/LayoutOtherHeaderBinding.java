/*
 * Gives typed access to R.layout.layout_other_header, a FrameLayout root with three
 * AppCompatImageView children and one AppCompatTextView. Callers either inflate it, optionally
 * attaching it to a parent, or bind an already inflated tree. bind resolves each child by ID in a
 * fixed order, and the finished binding exposes the children alongside the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutOtherHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClearTrace;

  @NonNull
  public final AppCompatImageView ivOtherHeaderBack;

  @NonNull
  public final AppCompatImageView ivOtherMore;

  @NonNull
  public final AppCompatTextView tvAttention;

  private LayoutOtherHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClearTrace, @NonNull AppCompatImageView ivOtherHeaderBack,
      @NonNull AppCompatImageView ivOtherMore, @NonNull AppCompatTextView tvAttention) {
    this.rootView = rootView;
    this.ivClearTrace = ivClearTrace;
    this.ivOtherHeaderBack = ivOtherHeaderBack;
    this.ivOtherMore = ivOtherMore;
    this.tvAttention = tvAttention;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached, and no layout params come from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the header's own FrameLayout, which bind
    // expects to cast.
    View root = inflater.inflate(R.layout.layout_other_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // These IDs are camelCase and match the field names directly. The checking order
      // ivClearTrace, ivOtherHeaderBack, ivOtherMore, tvAttention decides which name the error
      // reports when several are missing.
      id = R.id.ivClearTrace;
      AppCompatImageView ivClearTrace = rootView.findViewById(id);
      if (ivClearTrace == null) {
        break missingId;
      }

      id = R.id.ivOtherHeaderBack;
      AppCompatImageView ivOtherHeaderBack = rootView.findViewById(id);
      if (ivOtherHeaderBack == null) {
        break missingId;
      }

      id = R.id.ivOtherMore;
      AppCompatImageView ivOtherMore = rootView.findViewById(id);
      if (ivOtherMore == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      AppCompatTextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      // The three image fields share a type, so argument position alone keeps each view in its own
      // field.
      return new LayoutOtherHeaderBinding((FrameLayout) rootView, ivClearTrace, ivOtherHeaderBack,
          ivOtherMore, tvAttention);
    }
    // For example, if only tvAttention is missing, id holds R.id.tvAttention and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
