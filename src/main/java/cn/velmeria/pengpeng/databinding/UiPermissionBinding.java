/*
 * Gives typed access to a permission-explanation screen: logo, titles, location and phone-state
 * texts, a phone-state checkbox row and a next button, all under a ConstraintLayout root. Callers
 * either inflate the layout through one of the two inflate methods or bind an existing tree. bind
 * finds eleven views by id in a set order and stops at the first one missing, reporting it by
 * resource name in a NullPointerException. When all are found, it casts the root and builds the
 * holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPermissionBinding implements ViewBinding {
  /**
   * The layout root; unlike the other fields, it is not looked up by id but taken from the view
   * handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatCheckBox checkboxPhoneStatePermission;

  /**
   * A nested ConstraintLayout found by id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contentLocation;

  @NonNull
  public final TextView contentPhoneState;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layoutPhoneStatePermission;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleLocation;

  @NonNull
  public final TextView titlePhoneState;

  /**
   * Reached only from bind, which passes views it has already checked for null.
   */
  private UiPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull AppCompatCheckBox checkboxPhoneStatePermission,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView contentLocation,
      @NonNull TextView contentPhoneState, @NonNull ImageView imgLogo,
      @NonNull LinearLayout layoutPhoneStatePermission, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull TextView titleLocation, @NonNull TextView titlePhoneState) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.checkboxPhoneStatePermission = checkboxPhoneStatePermission;
    this.contentLayout = contentLayout;
    this.contentLocation = contentLocation;
    this.contentPhoneState = contentPhoneState;
    this.imgLogo = imgLogo;
    this.layoutPhoneStatePermission = layoutPhoneStatePermission;
    this.subTitle = subTitle;
    this.title = title;
    this.titleLocation = titleLocation;
    this.titlePhoneState = titlePhoneState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-specific layout params and
    // returns the root itself, which bind needs. An attachToParent of true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.ui_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPermissionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so leaving the block early leaves the failing id
      // behind for the message.
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox_phone_state_permission;
      AppCompatCheckBox checkboxPhoneStatePermission = rootView.findViewById(id);
      if (checkboxPhoneStatePermission == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_location;
      TextView contentLocation = rootView.findViewById(id);
      if (contentLocation == null) {
        break missingId;
      }

      id = R.id.content_phone_state;
      TextView contentPhoneState = rootView.findViewById(id);
      if (contentPhoneState == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layout_phone_state_permission;
      LinearLayout layoutPhoneStatePermission = rootView.findViewById(id);
      if (layoutPhoneStatePermission == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_location;
      TextView titleLocation = rootView.findViewById(id);
      if (titleLocation == null) {
        break missingId;
      }

      id = R.id.title_phone_state;
      TextView titlePhoneState = rootView.findViewById(id);
      if (titlePhoneState == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only when every child was found.
      return new UiPermissionBinding((ConstraintLayout) rootView, btnNext,
          checkboxPhoneStatePermission, contentLayout, contentLocation, contentPhoneState, imgLogo,
          layoutPhoneStatePermission, subTitle, title, titleLocation, titlePhoneState);
    }
    // Runs only after a break, converting the stored id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
