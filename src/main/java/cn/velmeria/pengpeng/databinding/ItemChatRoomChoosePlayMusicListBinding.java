/*
 * Binds the item_chat_room_choose_play_music_list layout, rooted in a RelativeLayout, to typed
 * references for its eight named children: three ImageViews, one CircleWebImageProxyView, a
 * ProgressBar and three TextViews. A caller either inflates through one of the two inflate
 * overloads or passes an existing view to bind, and both paths meet in bind. bind resolves all
 * eight children in a fixed order and stops at the first absent one. Once built, the binding only
 * hands out the references it was given and keeps no other state.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemChatRoomChoosePlayMusicListBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomPlayMusicListItemAnima;

  @NonNull
  public final ImageView chatRoomPlayMusicListItemNext;

  @NonNull
  public final ImageView chatRoomPlayMusicListItemTopIcon;

  @NonNull
  public final CircleWebImageProxyView chatRoomPlayMusicListItwemAvatar;

  @NonNull
  public final ProgressBar chatRoomPlayMusicWaitingDialogProgressbar;

  @NonNull
  public final TextView itemMusicPlaylistComeFrom;

  @NonNull
  public final TextView itemMusicPlaylistName;

  @NonNull
  public final TextView itemMusicPlaylistShareNumber;

  /**
   * Private so only bind can build a binding, after all eight lookups have succeeded.
   */
  private ItemChatRoomChoosePlayMusicListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomPlayMusicListItemAnima,
      @NonNull ImageView chatRoomPlayMusicListItemNext,
      @NonNull ImageView chatRoomPlayMusicListItemTopIcon,
      @NonNull CircleWebImageProxyView chatRoomPlayMusicListItwemAvatar,
      @NonNull ProgressBar chatRoomPlayMusicWaitingDialogProgressbar,
      @NonNull TextView itemMusicPlaylistComeFrom, @NonNull TextView itemMusicPlaylistName,
      @NonNull TextView itemMusicPlaylistShareNumber) {
    this.rootView = rootView;
    this.chatRoomPlayMusicListItemAnima = chatRoomPlayMusicListItemAnima;
    this.chatRoomPlayMusicListItemNext = chatRoomPlayMusicListItemNext;
    this.chatRoomPlayMusicListItemTopIcon = chatRoomPlayMusicListItemTopIcon;
    this.chatRoomPlayMusicListItwemAvatar = chatRoomPlayMusicListItwemAvatar;
    this.chatRoomPlayMusicWaitingDialogProgressbar = chatRoomPlayMusicWaitingDialogProgressbar;
    this.itemMusicPlaylistComeFrom = itemMusicPlaylistComeFrom;
    this.itemMusicPlaylistName = itemMusicPlaylistName;
    this.itemMusicPlaylistShareNumber = itemMusicPlaylistShareNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomChoosePlayMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomChoosePlayMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the inflated root itself; the
    // later addView keeps attachment optional while bind still gets the right view.
    View root = inflater.inflate(R.layout.item_chat_room_choose_play_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomChoosePlayMusicListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns any failed lookup into a jump to the exception below, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.chat_room_play_music_list_item_anima;
      ImageView chatRoomPlayMusicListItemAnima = rootView.findViewById(id);
      if (chatRoomPlayMusicListItemAnima == null) {
        break missingId;
      }

      id = R.id.chat_room_play_music_list_item_next;
      ImageView chatRoomPlayMusicListItemNext = rootView.findViewById(id);
      if (chatRoomPlayMusicListItemNext == null) {
        break missingId;
      }

      id = R.id.chat_room_play_music_list_item_top_icon;
      ImageView chatRoomPlayMusicListItemTopIcon = rootView.findViewById(id);
      if (chatRoomPlayMusicListItemTopIcon == null) {
        break missingId;
      }

      // The id is spelled chat_room_play_music_list_itwem_avatar; renaming it in the layout
      // without changing this line makes the lookup return null and bind throw.
      id = R.id.chat_room_play_music_list_itwem_avatar;
      CircleWebImageProxyView chatRoomPlayMusicListItwemAvatar = rootView.findViewById(id);
      if (chatRoomPlayMusicListItwemAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_play_music_waiting_dialog_progressbar;
      ProgressBar chatRoomPlayMusicWaitingDialogProgressbar = rootView.findViewById(id);
      if (chatRoomPlayMusicWaitingDialogProgressbar == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_come_from;
      TextView itemMusicPlaylistComeFrom = rootView.findViewById(id);
      if (itemMusicPlaylistComeFrom == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_name;
      TextView itemMusicPlaylistName = rootView.findViewById(id);
      if (itemMusicPlaylistName == null) {
        break missingId;
      }

      id = R.id.item_music_playlist_share_number;
      TextView itemMusicPlaylistShareNumber = rootView.findViewById(id);
      if (itemMusicPlaylistShareNumber == null) {
        break missingId;
      }

      // Reaching here means all eight views were found; the cast then requires the root view to be
      // a RelativeLayout.
      return new ItemChatRoomChoosePlayMusicListBinding((RelativeLayout) rootView,
          chatRoomPlayMusicListItemAnima, chatRoomPlayMusicListItemNext,
          chatRoomPlayMusicListItemTopIcon, chatRoomPlayMusicListItwemAvatar,
          chatRoomPlayMusicWaitingDialogProgressbar, itemMusicPlaylistComeFrom,
          itemMusicPlaylistName, itemMusicPlaylistShareNumber);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows a
    // readable resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
