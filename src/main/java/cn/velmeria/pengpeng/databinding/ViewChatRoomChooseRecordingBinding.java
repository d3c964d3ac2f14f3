/*
 * Gives typed access to a three-view recording chooser whose root is a FrameLayout. Both inflate
 * overloads create the layout as a separate view tree. The three-argument overload may add it to a
 * parent afterwards, and both then pass the new root to bind. bind looks up the close, video and
 * voice views in order and throws with the first missing ID's name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewChatRoomChooseRecordingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconChatRoomRecordingClose;

  @NonNull
  public final TextView iconChatRoomRecordingVideo;

  @NonNull
  public final TextView iconChatRoomRecordingVoice;

  private ViewChatRoomChooseRecordingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconChatRoomRecordingClose,
      @NonNull TextView iconChatRoomRecordingVideo, @NonNull TextView iconChatRoomRecordingVoice) {
    this.rootView = rootView;
    this.iconChatRoomRecordingClose = iconChatRoomRecordingClose;
    this.iconChatRoomRecordingVideo = iconChatRoomRecordingVideo;
    this.iconChatRoomRecordingVoice = iconChatRoomRecordingVoice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatRoomChooseRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not resolved into
    // LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatRoomChooseRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so here parent only supplies LayoutParams; the
    // actual attach is done by the explicit addView.
    View root = inflater.inflate(R.layout.view_chat_room_choose_recording, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatRoomChooseRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close, video, voice, so the first missing one is the ID reported.
    missingId: {
      id = R.id.icon_chat_room_recording_close;
      ImageView iconChatRoomRecordingClose = rootView.findViewById(id);
      if (iconChatRoomRecordingClose == null) {
        break missingId;
      }

      id = R.id.icon_chat_room_recording_video;
      TextView iconChatRoomRecordingVideo = rootView.findViewById(id);
      if (iconChatRoomRecordingVideo == null) {
        break missingId;
      }

      id = R.id.icon_chat_room_recording_voice;
      TextView iconChatRoomRecordingVoice = rootView.findViewById(id);
      if (iconChatRoomRecordingVoice == null) {
        break missingId;
      }

      // rootView must really be a FrameLayout; otherwise this cast throws ClassCastException even
      // when all three views were found.
      return new ViewChatRoomChooseRecordingBinding((FrameLayout) rootView,
          iconChatRoomRecordingClose, iconChatRoomRecordingVideo, iconChatRoomRecordingVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
