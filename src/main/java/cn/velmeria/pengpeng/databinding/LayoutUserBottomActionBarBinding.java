/*
 * Binds the user bottom action bar, a FrameLayout root with four DrawableCenterTextView actions.
 * Inflation yields the root, optionally adds it to a parent, and hands it to bind, which resolves
 * tvAddFriend, tvCall, tvInRoom and tvSendMsg in that order. A binding is returned only when all
 * four are present; otherwise the first missing id is reported by resource name in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;

public final class LayoutUserBottomActionBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableCenterTextView tvAddFriend;

  @NonNull
  public final DrawableCenterTextView tvCall;

  @NonNull
  public final DrawableCenterTextView tvInRoom;

  @NonNull
  public final DrawableCenterTextView tvSendMsg;

  private LayoutUserBottomActionBarBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableCenterTextView tvAddFriend, @NonNull DrawableCenterTextView tvCall,
      @NonNull DrawableCenterTextView tvInRoom, @NonNull DrawableCenterTextView tvSendMsg) {
    this.rootView = rootView;
    this.tvAddFriend = tvAddFriend;
    this.tvCall = tvCall;
    this.tvInRoom = tvInRoom;
    this.tvSendMsg = tvSendMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserBottomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the bar itself. Attaching
    // afterwards is manual and expects parent to be non-null.
    View root = inflater.inflate(R.layout.layout_user_bottom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserBottomActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for error reporting: if tvCall and tvSendMsg are both absent, the
    // exception names tvCall because the block exits there.
    missingId: {
      id = R.id.tvAddFriend;
      DrawableCenterTextView tvAddFriend = rootView.findViewById(id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tvCall;
      DrawableCenterTextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvInRoom;
      DrawableCenterTextView tvInRoom = rootView.findViewById(id);
      if (tvInRoom == null) {
        break missingId;
      }

      id = R.id.tvSendMsg;
      DrawableCenterTextView tvSendMsg = rootView.findViewById(id);
      if (tvSendMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new LayoutUserBottomActionBarBinding((FrameLayout) rootView, tvAddFriend, tvCall,
          tvInRoom, tvSendMsg);
    }
    // getResourceName gives the id's full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
