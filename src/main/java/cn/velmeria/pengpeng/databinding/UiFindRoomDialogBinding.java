/*
 * Holds typed references to the ui_find_room_dialog layout, whose root is a RelativeLayout: two
 * image views, a LinearLayout container, a plain view and the root again as container. The inflate
 * overloads build the tree and pass it to bind. bind checks four ids in order and constructs the
 * binding only when all of them resolve, so every public field is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiFindRoomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cityRoom;

  /**
   * Not looked up: bind assigns the root itself, so container and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView oppositeSexRoom;

  @NonNull
  public final LinearLayout recommendRoomContainer;

  /**
   * Typed as plain View, so any view class with the id space is accepted without a cast failure.
   */
  @NonNull
  public final View space;

  private UiFindRoomDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cityRoom,
      @NonNull RelativeLayout container, @NonNull ImageView oppositeSexRoom,
      @NonNull LinearLayout recommendRoomContainer, @NonNull View space) {
    this.rootView = rootView;
    this.cityRoom = cityRoom;
    this.container = container;
    this.oppositeSexRoom = oppositeSexRoom;
    this.recommendRoomContainer = recommendRoomContainer;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFindRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFindRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters, then added by hand. This
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_find_room_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFindRoomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.city_room;
      ImageView cityRoom = rootView.findViewById(id);
      if (cityRoom == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after city_room was
      // already found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.opposite_sex_room;
      ImageView oppositeSexRoom = rootView.findViewById(id);
      if (oppositeSexRoom == null) {
        break missingId;
      }

      id = R.id.recommend_room_container;
      LinearLayout recommendRoomContainer = rootView.findViewById(id);
      if (recommendRoomContainer == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      return new UiFindRoomDialogBinding((RelativeLayout) rootView, cityRoom, container,
          oppositeSexRoom, recommendRoomContainer, space);
    }
    // The name of the first missing id among city_room, opposite_sex_room,
    // recommend_room_container and space, in that order, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
