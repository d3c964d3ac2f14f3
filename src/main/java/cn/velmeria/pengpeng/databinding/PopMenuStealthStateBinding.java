/*
 * Binds the pop_menu_stealth_state layout, a ConstraintLayout root with two TextViews, btnOnline
 * and btnStealth. The inflate overloads produce the view tree, and bind looks up both TextViews by
 * ID, returning a binding only when both exist and otherwise throwing a NullPointerException named
 * after the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class PopMenuStealthStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOnline;

  @NonNull
  public final TextView btnStealth;

  private PopMenuStealthStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOnline, @NonNull TextView btnStealth) {
    this.rootView = rootView;
    this.btnOnline = btnOnline;
    this.btnStealth = btnStealth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuStealthStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuStealthStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_menu_stealth_state, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of letting the inflater attach it, keeps root pointing at
      // the inflated layout, which bind needs as its root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuStealthStateBinding bind(@NonNull View rootView) {
    int id;
    // btnOnline is checked before btnStealth, so if both are missing the exception names
    // btnOnline.
    missingId: {
      id = R.id.btnOnline;
      TextView btnOnline = rootView.findViewById(id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.btnStealth;
      TextView btnStealth = rootView.findViewById(id);
      if (btnStealth == null) {
        break missingId;
      }

      return new PopMenuStealthStateBinding((ConstraintLayout) rootView, btnOnline, btnStealth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
