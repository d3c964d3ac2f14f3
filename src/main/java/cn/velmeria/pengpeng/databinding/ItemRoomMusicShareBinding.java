/*
 * Binds the item_room_music_share layout: a RelativeLayout root with two TextViews, one
 * WebImageProxyView and three ImageViews. Both inflate overloads create the tree and pass it to
 * bind. bind looks up the six IDs in a fixed order and either returns a binding holding all of
 * them or throws a NullPointerException naming the first absent one, so no binding is ever
 * returned with a field left null. Every field is final and set only by the private constructor.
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

import image.view.WebImageProxyView;

public final class ItemRoomMusicShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView musicGotoShareRoomList;

  @NonNull
  public final TextView musicNameArtist;

  @NonNull
  public final TextView roomMasterInfo;

  @NonNull
  public final WebImageProxyView shareMusicRoomAvatar;

  @NonNull
  public final ImageView shareMusicRoomAvatarOverlay;

  @NonNull
  public final ImageView shareMusicRoomAvatarPlay;

  private ItemRoomMusicShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView musicGotoShareRoomList, @NonNull TextView musicNameArtist,
      @NonNull TextView roomMasterInfo, @NonNull WebImageProxyView shareMusicRoomAvatar,
      @NonNull ImageView shareMusicRoomAvatarOverlay,
      @NonNull ImageView shareMusicRoomAvatarPlay) {
    this.rootView = rootView;
    this.musicGotoShareRoomList = musicGotoShareRoomList;
    this.musicNameArtist = musicNameArtist;
    this.roomMasterInfo = roomMasterInfo;
    this.shareMusicRoomAvatar = shareMusicRoomAvatar;
    this.shareMusicRoomAvatarOverlay = shareMusicRoomAvatarOverlay;
    this.shareMusicRoomAvatarPlay = shareMusicRoomAvatarPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMusicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMusicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only shapes layout parameters. The
    // explicit addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_music_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMusicShareBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The six lookups run from music_goto_share_room_list to share_music_room_avatar_play. For
    // example, if room_master_info and share_music_room_avatar_play are both missing, the first
    // two lookups succeed and the message names room_master_info, the third ID checked.
    missingId: {
      id = R.id.music_goto_share_room_list;
      ImageView musicGotoShareRoomList = rootView.findViewById(id);
      if (musicGotoShareRoomList == null) {
        break missingId;
      }

      id = R.id.music_name_artist;
      TextView musicNameArtist = rootView.findViewById(id);
      if (musicNameArtist == null) {
        break missingId;
      }

      id = R.id.room_master_info;
      TextView roomMasterInfo = rootView.findViewById(id);
      if (roomMasterInfo == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar;
      // The generic result of findViewById is cast to WebImageProxyView on assignment, so a view
      // of another class under this ID throws ClassCastException instead of reaching the null
      // check.
      WebImageProxyView shareMusicRoomAvatar = rootView.findViewById(id);
      if (shareMusicRoomAvatar == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar_overlay;
      ImageView shareMusicRoomAvatarOverlay = rootView.findViewById(id);
      if (shareMusicRoomAvatarOverlay == null) {
        break missingId;
      }

      id = R.id.share_music_room_avatar_play;
      ImageView shareMusicRoomAvatarPlay = rootView.findViewById(id);
      if (shareMusicRoomAvatarPlay == null) {
        break missingId;
      }

      // All six children were found, but a root that is not a RelativeLayout still throws
      // ClassCastException at this cast.
      return new ItemRoomMusicShareBinding((RelativeLayout) rootView, musicGotoShareRoomList,
          musicNameArtist, roomMasterInfo, shareMusicRoomAvatar, shareMusicRoomAvatarOverlay,
          shareMusicRoomAvatarPlay);
    }
    // id holds whichever resource failed last, and getResourceName makes it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
