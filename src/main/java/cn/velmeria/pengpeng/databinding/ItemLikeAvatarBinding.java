/*
 * Binds the item_like_avatar layout, a LinearLayout root around one CircleWebImageProxyView, so
 * the avatar image can be reached through the avatar field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemLikeAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  private ItemLikeAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; when the flag is true the root is added to it
    // below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_like_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required id, so a missing avatar view is the only case in which this
      // method throws with a resource name.
      id = R.id.avatar;
      CircleWebImageProxyView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemLikeAvatarBinding((LinearLayout) rootView, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
