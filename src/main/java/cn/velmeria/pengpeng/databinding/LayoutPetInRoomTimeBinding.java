/*
 * Binds a small LinearLayout with two TextViews, one for a pet's changed in-room time and one for
 * its remaining time. inflate loads the layout and calls bind. bind finds both TextViews by ID and
 * either builds the binding or throws naming the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutPetInRoomTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView petInRoomChangedTime;

  @NonNull
  public final TextView petInRoomRemainingTime;

  /**
   * Only bind calls this, after both text views were found.
   */
  private LayoutPetInRoomTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView petInRoomChangedTime, @NonNull TextView petInRoomRemainingTime) {
    this.rootView = rootView;
    this.petInRoomChangedTime = petInRoomChangedTime;
    this.petInRoomRemainingTime = petInRoomRemainingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetInRoomTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added after inflation, so parent must be non-null;
   * otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static LayoutPetInRoomTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pet_in_room_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetInRoomTimeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The changed-time view is checked first, so if both views are missing the message names
      // pet_in_room_changed_time.
      id = R.id.pet_in_room_changed_time;
      TextView petInRoomChangedTime = rootView.findViewById(id);
      if (petInRoomChangedTime == null) {
        break missingId;
      }

      id = R.id.pet_in_room_remaining_time;
      TextView petInRoomRemainingTime = rootView.findViewById(id);
      if (petInRoomRemainingTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutPetInRoomTimeBinding((LinearLayout) rootView, petInRoomChangedTime,
          petInRoomRemainingTime);
    }
    // getResourceName expands the int held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
