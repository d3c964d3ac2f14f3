/*
 * Gives typed access to the five required children of view_official_input_box under a
 * RelativeLayout root: back, camera and send ImageViews, an EmojiEditText and a ConstraintLayout.
 * Inflation always creates the view detached and attaches it only on request. bind then resolves
 * every child by id in a fixed order and throws on the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;

public final class ViewOfficialInputBoxBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final EmojiEditText editText;

  @NonNull
  public final ConstraintLayout layoutChat;

  @NonNull
  public final ImageView send;

  private ViewOfficialInputBoxBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView camera, @NonNull EmojiEditText editText,
      @NonNull ConstraintLayout layoutChat, @NonNull ImageView send) {
    this.rootView = rootView;
    this.back = back;
    this.camera = camera;
    this.editText = editText;
    this.layoutChat = layoutChat;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfficialInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfficialInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the root is added with addView only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_official_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfficialInputBoxBinding bind(@NonNull View rootView) {
    // Tracks the id currently sought, so the error path can name the missing view.
    int id;
    missingId: {
      // Lookups run in the fixed order back, camera, edit_text, layout_chat, send, so when several
      // are absent the error names the first in that order.
      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = rootView.findViewById(R.id.camera);
      if (camera == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EmojiEditText editText = rootView.findViewById(R.id.edit_text);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      ConstraintLayout layoutChat = rootView.findViewById(R.id.layout_chat);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = rootView.findViewById(R.id.send);
      if (send == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the root cast fails if the view is not a
      // RelativeLayout.
      return new ViewOfficialInputBoxBinding((RelativeLayout) rootView, back, camera, editText,
          layoutChat, send);
    }
    // The id's resource name, not its number, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
