/*
 * Binds the sign-in progress layout, whose root is a RelativeLayout holding a day-count text, a
 * plain progress view and a gift image. Both inflate methods produce a detached or attached root
 * and pass it to bind. bind resolves the three children by id and throws, naming the id, if one is
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutSignInProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentDays;

  @NonNull
  public final View currentProgress;

  @NonNull
  public final ImageView giftImage;

  private LayoutSignInProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentDays, @NonNull View currentProgress, @NonNull ImageView giftImage) {
    this.rootView = rootView;
    this.currentDays = currentDays;
    this.currentProgress = currentProgress;
    this.giftImage = giftImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached but gives it parent's layout params when parent is
    // given. Attaching is done manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sign_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignInProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currentDays;
      TextView currentDays = rootView.findViewById(id);
      if (currentDays == null) {
        break missingId;
      }

      id = R.id.current_progress;
      // current_progress is looked up as a plain View, so any view type under that id satisfies
      // the binding.
      View currentProgress = rootView.findViewById(id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a RelativeLayout.
      return new LayoutSignInProgressBinding((RelativeLayout) rootView, currentDays,
          currentProgress, giftImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
