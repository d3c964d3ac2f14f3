/*
 * Caches the arrow image, share icon button and share title of the custom_room_invite layout,
 * whose root is a RelativeLayout. Either inflate overload produces the root view and passes it to
 * bind. bind resolves the three IDs in the order the fields are declared, and either returns a
 * filled holder or throws, naming the first ID that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.RoundImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomRoomInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundImageButton shareIcon;

  @NonNull
  public final TextView shareTitle;

  private CustomRoomInviteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RoundImageButton shareIcon, @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.shareIcon = shareIcon;
    this.shareTitle = shareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRoomInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that depend on a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRoomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the inflater returns the
    // layout's own root, which bind needs; the root is then added by hand. A true flag with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.custom_room_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRoomInviteBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.share_icon;
      // findViewById is generic, so its result is cast to RoundImageButton on assignment; a view
      // of another type carrying share_icon would throw ClassCastException here rather than reach
      // the null check.
      RoundImageButton shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CustomRoomInviteBinding((RelativeLayout) rootView, arrow, shareIcon, shareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
