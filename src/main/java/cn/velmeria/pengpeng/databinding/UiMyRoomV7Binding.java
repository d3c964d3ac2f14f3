/*
 * Binds the ui_my_room_v7 layout to seven typed views: a WebImageProxyView, a Button, a
 * RelativeLayout, three TextViews and an ImageView. The two inflate overloads build the tree from
 * the layout resource and end in bind. bind performs seven ordered lookups and constructs the
 * binding only when none comes back null. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiMyRoomV7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView myRoomAvatar;

  @NonNull
  public final Button myRoomJoin;

  @NonNull
  public final RelativeLayout myRoomLayout;

  @NonNull
  public final TextView myRoomLike;

  @NonNull
  public final TextView myRoomName;

  @NonNull
  public final TextView myRoomRank;

  @NonNull
  public final ImageView roomManage;

  /**
   * Private constructor: every argument comes from bind after a null check, which is what backs
   * the NonNull annotations on the fields.
   */
  private UiMyRoomV7Binding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView myRoomAvatar, @NonNull Button myRoomJoin,
      @NonNull RelativeLayout myRoomLayout, @NonNull TextView myRoomLike,
      @NonNull TextView myRoomName, @NonNull TextView myRoomRank, @NonNull ImageView roomManage) {
    this.rootView = rootView;
    this.myRoomAvatar = myRoomAvatar;
    this.myRoomJoin = myRoomJoin;
    this.myRoomLayout = myRoomLayout;
    this.myRoomLike = myRoomLike;
    this.myRoomName = myRoomName;
    this.myRoomRank = myRoomRank;
    this.roomManage = roomManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyRoomV7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMyRoomV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps the root detached. Attaching is a separate step, so bind always receives the
    // same root whether or not it was added.
    View root = inflater.inflate(R.layout.ui_my_room_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyRoomV7Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first missing view. For example, if my_room_join is
    // absent, my_room_layout and the later IDs are never looked up.
    missingId: {
      WebImageProxyView myRoomAvatar = rootView.findViewById(R.id.my_room_avatar);
      if (myRoomAvatar == null) {
        id = R.id.my_room_avatar;
        break missingId;
      }
      Button myRoomJoin = rootView.findViewById(R.id.my_room_join);
      if (myRoomJoin == null) {
        id = R.id.my_room_join;
        break missingId;
      }
      RelativeLayout myRoomLayout = rootView.findViewById(R.id.my_room_layout);
      if (myRoomLayout == null) {
        id = R.id.my_room_layout;
        break missingId;
      }
      TextView myRoomLike = rootView.findViewById(R.id.my_room_like);
      if (myRoomLike == null) {
        id = R.id.my_room_like;
        break missingId;
      }
      TextView myRoomName = rootView.findViewById(R.id.my_room_name);
      if (myRoomName == null) {
        id = R.id.my_room_name;
        break missingId;
      }
      TextView myRoomRank = rootView.findViewById(R.id.my_room_rank);
      if (myRoomRank == null) {
        id = R.id.my_room_rank;
        break missingId;
      }
      ImageView roomManage = rootView.findViewById(R.id.room_manage);
      if (roomManage == null) {
        id = R.id.room_manage;
        break missingId;
      }
      // findViewById searches the root and its descendants, so each view may sit at any depth
      // inside the LinearLayout root.
      return new UiMyRoomV7Binding((LinearLayout) rootView, myRoomAvatar, myRoomJoin, myRoomLayout,
          myRoomLike, myRoomName, myRoomRank, roomManage);
    }
    // Only reached through a break, so id always holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
