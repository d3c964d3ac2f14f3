/*
 * Binds the item_room_rank layout: a LinearLayout root with six TextViews (intro, location, rank,
 * room name, value, value name) and one WebImageProxyView for the room avatar. Both inflate
 * overloads create the tree and pass it to bind. bind resolves the seven IDs in a fixed order, and
 * the first absent one stops it with a NullPointerException naming that ID. A binding is returned
 * only when all seven views are found, and the private constructor stores them in final fields.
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

import image.view.WebImageProxyView;

public final class ItemRoomRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView rank;

  @NonNull
  public final WebImageProxyView roomAvatar;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueName;

  private ItemRoomRankBinding(@NonNull LinearLayout rootView, @NonNull TextView intro,
      @NonNull TextView location, @NonNull TextView rank,
      @NonNull WebImageProxyView roomAvatar, @NonNull TextView roomName,
      @NonNull TextView value, @NonNull TextView valueName) {
    this.rootView = rootView;
    this.intro = intro;
    this.location = location;
    this.rank = rank;
    this.roomAvatar = roomAvatar;
    this.roomName = roomName;
    this.value = value;
    this.valueName = valueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only lends layout parameters. The explicit
    // addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomRankBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks run intro, location, rank, room_avatar, room_name, value, value_name. For example, if
    // room_avatar and value_name are both absent, the fourth check breaks out and only room_avatar
    // appears in the message.
    missingId: {
      id = R.id.intro;
      TextView intro = rootView.findViewById(id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      // The assignment casts the generic findViewById result, so a non-WebImageProxyView under
      // this ID throws ClassCastException.
      WebImageProxyView roomAvatar = rootView.findViewById(id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = rootView.findViewById(id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_name;
      TextView valueName = rootView.findViewById(id);
      if (valueName == null) {
        break missingId;
      }

      // Reached only with every lookup non-null. The root must be a LinearLayout for the cast to
      // pass.
      return new ItemRoomRankBinding((LinearLayout) rootView, intro, location, rank, roomAvatar,
          roomName, value, valueName);
    }
    // The failing integer id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
