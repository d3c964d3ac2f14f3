/*
 * Binds the LinearLayout of R.layout.ui_audio_mode_test, holding three center-prefixed views (two
 * TextViews and an ImageView), two RelativeLayouts and three TextViews whose names end in Btn.
 * Both inflate overloads route to bind, which checks the eight ids in field order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiAudioModeTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * centerGuide, centerIcon and centerTip share a prefix but differ in type: centerIcon is an
   * ImageView, the other two TextViews.
   */
  @NonNull
  public final TextView centerGuide;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final TextView centerTip;

  @NonNull
  public final RelativeLayout layoutBottom1;

  @NonNull
  public final RelativeLayout layoutBottom2;

  /**
   * leftBtn, rightBtn and saveBtn are declared as TextView, not Button, so only TextView members
   * are available on them without a cast.
   */
  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView saveBtn;

  private UiAudioModeTestBinding(@NonNull LinearLayout rootView, @NonNull TextView centerGuide,
      @NonNull ImageView centerIcon, @NonNull TextView centerTip,
      @NonNull RelativeLayout layoutBottom1, @NonNull RelativeLayout layoutBottom2,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.centerGuide = centerGuide;
    this.centerIcon = centerIcon;
    this.centerTip = centerTip;
    this.layoutBottom1 = layoutBottom1;
    this.layoutBottom2 = layoutBottom2;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAudioModeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAudioModeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root pointing at the layout itself; with
    // attachToParent true and parent null, addView throws.
    View root = inflater.inflate(R.layout.ui_audio_mode_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAudioModeTestBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.center_guide;
      TextView centerGuide = rootView.findViewById(id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = rootView.findViewById(id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.center_tip;
      TextView centerTip = rootView.findViewById(id);
      if (centerTip == null) {
        break missingId;
      }

      // Ids here carry an underscore before the digit (layout_bottom_1) while the fields drop it
      // (layoutBottom1); the lookup must use the resource id spelling.
      id = R.id.layout_bottom_1;
      RelativeLayout layoutBottom1 = rootView.findViewById(id);
      if (layoutBottom1 == null) {
        break missingId;
      }

      id = R.id.layout_bottom_2;
      RelativeLayout layoutBottom2 = rootView.findViewById(id);
      if (layoutBottom2 == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      // Only reached after all eight checks pass; the root is cast to LinearLayout with no prior
      // type check.
      return new UiAudioModeTestBinding((LinearLayout) rootView, centerGuide, centerIcon, centerTip,
          layoutBottom1, layoutBottom2, leftBtn, rightBtn, saveBtn);
    }
    // getResourceName resolves the recorded id against rootView's resources, and the resulting
    // name is appended to the fixed message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
