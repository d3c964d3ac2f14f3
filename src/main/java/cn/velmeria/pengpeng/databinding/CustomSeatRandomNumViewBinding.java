/*
 * Binds first_text, second_text and third_text, all UpDownTextView, from the
 * custom_seat_random_num_view layout under a RelativeLayout root. The inflate overloads produce
 * the root and call bind. bind checks each ID in order, builds the holder only when all three are
 * found, and otherwise throws with the resource name of the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import chatroom.expression.widget.UpDownTextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomSeatRandomNumViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UpDownTextView firstText;

  @NonNull
  public final UpDownTextView secondText;

  @NonNull
  public final UpDownTextView thirdText;

  /**
   * The three views share one type, so a swapped argument would compile; the order must stay
   * first, second, third.
   */
  private CustomSeatRandomNumViewBinding(@NonNull RelativeLayout rootView,
      @NonNull UpDownTextView firstText, @NonNull UpDownTextView secondText,
      @NonNull UpDownTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSeatRandomNumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, container-dependent layout attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSeatRandomNumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root for bind; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_seat_random_num_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSeatRandomNumViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    // Example: if first_text is missing, the block exits at once with id set to first_text, so the
    // later IDs are never searched.
    missingId: {
      id = R.id.first_text;
      UpDownTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      UpDownTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      UpDownTextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CustomSeatRandomNumViewBinding((RelativeLayout) rootView, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
