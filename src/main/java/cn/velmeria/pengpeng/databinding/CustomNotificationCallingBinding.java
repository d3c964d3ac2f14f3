/*
 * Binds the in-call notification layout, a RelativeLayout holding an avatar image, a name text and
 * a talking-duration text, to typed fields. inflate builds the tree from the layout resource,
 * optionally adds it to a parent, then delegates to bind, which resolves the three child ids and
 * builds the binding. The fields are final and set once, so a binding keeps referring to the views
 * found at bind time.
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

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomNotificationCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callNotificationAvatar;

  @NonNull
  public final TextView callNotificationName;

  @NonNull
  public final TextView callTalkingDuration;

  private CustomNotificationCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callNotificationAvatar, @NonNull TextView callNotificationName,
      @NonNull TextView callTalkingDuration) {
    this.rootView = rootView;
    this.callNotificationAvatar = callNotificationAvatar;
    this.callNotificationName = callNotificationName;
    this.callTalkingDuration = callTalkingDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters at this point. When attachToParent
    // is false, the caller remains responsible for placing the returned root.
    View root = inflater.inflate(R.layout.custom_notification_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationCallingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.call_notification_avatar;
      ImageView callNotificationAvatar = rootView.findViewById(id);
      if (callNotificationAvatar == null) {
        break missingId;
      }

      id = R.id.call_notification_name;
      TextView callNotificationName = rootView.findViewById(id);
      if (callNotificationName == null) {
        break missingId;
      }

      id = R.id.call_talking_duration;
      TextView callTalkingDuration = rootView.findViewById(id);
      if (callTalkingDuration == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. The root must be a RelativeLayout or
      // the cast throws.
      return new CustomNotificationCallingBinding((RelativeLayout) rootView, callNotificationAvatar,
          callNotificationName, callTalkingDuration);
    }
    // Only reached through a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
