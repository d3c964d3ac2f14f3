/*
 * Wraps a LinearLayout that holds an image view and a text view, looked up by id in bind either
 * after inflate or on an existing view. Both children must exist, and construction happens only
 * after the second lookup succeeds. Otherwise the first absent child is reported by its resource
 * name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseHeartBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCanCollect;

  @NonNull
  public final AppCompatTextView tvBubbleCpValue;

  private LayoutCpHouseHeartBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCanCollect, @NonNull AppCompatTextView tvBubbleCpValue) {
    this.rootView = rootView;
    this.ivCanCollect = ivCanCollect;
    this.tvBubbleCpValue = tvBubbleCpValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseHeartBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseHeartBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root. The
    // addView call below does the attaching, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_cp_house_heart_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseHeartBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor with id still set to the
    // id that failed, for example R.id.tvBubbleCpValue when only the text view is absent.
    missingId: {
      id = R.id.ivCanCollect;
      AppCompatImageView ivCanCollect = rootView.findViewById(id);
      if (ivCanCollect == null) {
        break missingId;
      }

      id = R.id.tvBubbleCpValue;
      AppCompatTextView tvBubbleCpValue = rootView.findViewById(id);
      if (tvBubbleCpValue == null) {
        break missingId;
      }

      return new LayoutCpHouseHeartBubbleBinding((LinearLayout) rootView, ivCanCollect,
          tvBubbleCpValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
