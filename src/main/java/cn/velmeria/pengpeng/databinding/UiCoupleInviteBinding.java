/*
 * Binds ui_couple_invite, a LinearLayout root containing a RecyclerView and a FrameLayout. bind
 * checks couple_invite first and fl_container second, so when both are absent only couple_invite
 * is reported. inflate supplies the root and may attach it to a parent first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiCoupleInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coupleInvite;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Private and unchecked; bind is the only caller and has already verified that both views are
   * non-null.
   */
  private UiCoupleInviteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coupleInvite, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.coupleInvite = coupleInvite;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCoupleInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCoupleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. The addView below then attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_couple_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCoupleInviteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.couple_invite;
      RecyclerView coupleInvite = rootView.findViewById(id);
      if (coupleInvite == null) {
        break missingId;
      }

      // Reached only after the RecyclerView lookup succeeded; a failure here leaves the
      // fl_container id for the message.
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new UiCoupleInviteBinding((LinearLayout) rootView, coupleInvite, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
