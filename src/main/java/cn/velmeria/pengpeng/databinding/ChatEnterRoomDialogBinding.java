/*
 * Binds chat_enter_room_dialog: a FrameLayout root holding a content RelativeLayout, three
 * LinearLayout room options and two text views. inflate builds the view tree and hands it to bind.
 * bind resolves all six ids in order and either returns a fully populated binding or throws for
 * the first id that is absent. The references are final, so a binding stays tied to the one view
 * tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ChatEnterRoomDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accompanyRoomView;

  @NonNull
  public final TextView commonRoomManager;

  @NonNull
  public final LinearLayout commonRoomView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView iconRoomDetailArrowText;

  @NonNull
  public final LinearLayout musicRoomView;

  private ChatEnterRoomDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accompanyRoomView, @NonNull TextView commonRoomManager,
      @NonNull LinearLayout commonRoomView, @NonNull RelativeLayout contentLayout,
      @NonNull TextView iconRoomDetailArrowText, @NonNull LinearLayout musicRoomView) {
    this.rootView = rootView;
    this.accompanyRoomView = accompanyRoomView;
    this.commonRoomManager = commonRoomManager;
    this.commonRoomView = commonRoomView;
    this.contentLayout = contentLayout;
    this.iconRoomDetailArrowText = iconRoomDetailArrowText;
    this.musicRoomView = musicRoomView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEnterRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEnterRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView so that bind gets the
    // dialog's own root, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.chat_enter_room_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEnterRoomDialogBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is accompany, common manager text, common, content, arrow text, music; a break
    // leaves id at the first of these that is missing.
    missingId: {
      id = R.id.accompany_room_view;
      LinearLayout accompanyRoomView = rootView.findViewById(id);
      if (accompanyRoomView == null) {
        break missingId;
      }

      id = R.id.common_room_manager;
      TextView commonRoomManager = rootView.findViewById(id);
      if (commonRoomManager == null) {
        break missingId;
      }

      id = R.id.common_room_view;
      LinearLayout commonRoomView = rootView.findViewById(id);
      if (commonRoomView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_room_detail_arrow_text;
      TextView iconRoomDetailArrowText = rootView.findViewById(id);
      if (iconRoomDetailArrowText == null) {
        break missingId;
      }

      id = R.id.music_room_view;
      LinearLayout musicRoomView = rootView.findViewById(id);
      if (musicRoomView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException after all
      // six lookups have succeeded.
      return new ChatEnterRoomDialogBinding((FrameLayout) rootView, accompanyRoomView,
          commonRoomManager, commonRoomView, contentLayout, iconRoomDetailArrowText,
          musicRoomView);
    }
    // E.g. if only music_room_view is missing, the five earlier lookups pass and the message names
    // music_room_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
