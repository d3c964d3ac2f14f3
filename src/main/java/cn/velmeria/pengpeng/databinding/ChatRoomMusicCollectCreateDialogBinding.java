/*
 * Binds the chat_room_music_collect_create_dialog layout under a RelativeLayout root. The inflate
 * overloads build the tree from that layout, and bind resolves its five required children: an exit
 * image, a name label, a ClearableEditText input, and cancel and OK buttons. bind either returns a
 * binding with every field set or throws, naming the first child it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class ChatRoomMusicCollectCreateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonDialogExit;

  @NonNull
  public final TextView musicCollectCreateName;

  @NonNull
  public final ClearableEditText musicCollectNameEdit;

  @NonNull
  public final Button musicCollectNameEditCancel;

  @NonNull
  public final Button musicCollectNameEditOk;

  /**
   * Reached only from bind after all five lookups have succeeded; it stores the references
   * unchanged.
   */
  private ChatRoomMusicCollectCreateDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonDialogExit, @NonNull TextView musicCollectCreateName,
      @NonNull ClearableEditText musicCollectNameEdit,
      @NonNull Button musicCollectNameEditCancel, @NonNull Button musicCollectNameEditOk) {
    this.rootView = rootView;
    this.commonDialogExit = commonDialogExit;
    this.musicCollectCreateName = musicCollectCreateName;
    this.musicCollectNameEdit = musicCollectNameEdit;
    this.musicCollectNameEditCancel = musicCollectNameEditCancel;
    this.musicCollectNameEditOk = musicCollectNameEditOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMusicCollectCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params to the inflater, while attaching is done by addView below,
   * so bind always receives the inflated root. Passing attachToParent true with a null parent
   * fails at addView.
   */
  @NonNull
  public static ChatRoomMusicCollectCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_music_collect_create_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomMusicCollectCreateDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups follow field order, and the first null breaks out with id still set to the missing
    // view. For example, a layout lacking both buttons reports only
    // music_collect_name_edit_cancel.
    missingId: {
      id = R.id.common_dialog_exit;
      ImageView commonDialogExit = rootView.findViewById(id);
      if (commonDialogExit == null) {
        break missingId;
      }

      id = R.id.music_collect_create_name;
      TextView musicCollectCreateName = rootView.findViewById(id);
      if (musicCollectCreateName == null) {
        break missingId;
      }

      id = R.id.music_collect_name_edit;
      ClearableEditText musicCollectNameEdit = rootView.findViewById(id);
      if (musicCollectNameEdit == null) {
        break missingId;
      }

      id = R.id.music_collect_name_edit_cancel;
      Button musicCollectNameEditCancel = rootView.findViewById(id);
      if (musicCollectNameEditCancel == null) {
        break missingId;
      }

      id = R.id.music_collect_name_edit_ok;
      Button musicCollectNameEditOk = rootView.findViewById(id);
      if (musicCollectNameEditOk == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ChatRoomMusicCollectCreateDialogBinding((RelativeLayout) rootView,
          commonDialogExit, musicCollectCreateName, musicCollectNameEdit,
          musicCollectNameEditCancel, musicCollectNameEditOk);
    }
    // Resolves the id of the failed lookup to its full resource name, so the message identifies
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
