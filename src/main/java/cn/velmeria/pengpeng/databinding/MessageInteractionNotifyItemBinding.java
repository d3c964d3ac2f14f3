/*
 * Gives typed access to the children of the message_interaction_notify_item layout, whose root is
 * a LinearLayout. Either inflate overload inflates that layout and passes the root to bind. bind
 * looks up seven children in a fixed order; the first one not found ends the search with a
 * NullPointerException naming its id. Otherwise bind builds an object whose final fields point
 * into that single tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Field names are the camelCase form of the layout's snake_case ids. For example,
 * interaction_notify_red_dot becomes interactionNotifyRedDot.
 */
public final class MessageInteractionNotifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView interactionNotifyAvatar;

  @NonNull
  public final View interactionNotifyRedDot;

  @NonNull
  public final TextView interactionNotifySomething;

  @NonNull
  public final LinearLayout interactionNotifyTitleLayout;

  @NonNull
  public final RelativeLayout interactionNotifyUserInfoLayout;

  @NonNull
  public final TextView interactionNotifyUserName;

  @NonNull
  public final TextView messageInteractionNotifyDate;

  /**
   * Reached only from bind, so every argument has already passed its null check.
   */
  private MessageInteractionNotifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView interactionNotifyAvatar,
      @NonNull View interactionNotifyRedDot, @NonNull TextView interactionNotifySomething,
      @NonNull LinearLayout interactionNotifyTitleLayout,
      @NonNull RelativeLayout interactionNotifyUserInfoLayout,
      @NonNull TextView interactionNotifyUserName, @NonNull TextView messageInteractionNotifyDate) {
    this.rootView = rootView;
    this.interactionNotifyAvatar = interactionNotifyAvatar;
    this.interactionNotifyRedDot = interactionNotifyRedDot;
    this.interactionNotifySomething = interactionNotifySomething;
    this.interactionNotifyTitleLayout = interactionNotifyTitleLayout;
    this.interactionNotifyUserInfoLayout = interactionNotifyUserInfoLayout;
    this.interactionNotifyUserName = interactionNotifyUserName;
    this.messageInteractionNotifyDate = messageInteractionNotifyDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is neither attached nor given container layout params; the caller
   * adds it.
   */
  @NonNull
  public static MessageInteractionNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInteractionNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. attachToRoot is false here
    // because the attach is done by hand below.
    View root = inflater.inflate(R.layout.message_interaction_notify_item, parent, false);
    // With attachToParent true, parent must be non-null; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the card bindings, no field here aliases the root. The root is used only as getRoot().
   */
  @NonNull
  public static MessageInteractionNotifyItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id is reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id for the
    // message below.
    missingId: {
      id = R.id.interaction_notify_avatar;
      CircleWebImageProxyView interactionNotifyAvatar = rootView.findViewById(id);
      if (interactionNotifyAvatar == null) {
        break missingId;
      }

      id = R.id.interaction_notify_red_dot;
      // Typed as plain View, so any view class under this id is accepted without a cast error.
      View interactionNotifyRedDot = rootView.findViewById(id);
      if (interactionNotifyRedDot == null) {
        break missingId;
      }

      id = R.id.interaction_notify_something;
      TextView interactionNotifySomething = rootView.findViewById(id);
      if (interactionNotifySomething == null) {
        break missingId;
      }

      id = R.id.interaction_notify_title_layout;
      LinearLayout interactionNotifyTitleLayout = rootView.findViewById(id);
      if (interactionNotifyTitleLayout == null) {
        break missingId;
      }

      id = R.id.interaction_notify_user_info_layout;
      RelativeLayout interactionNotifyUserInfoLayout = rootView.findViewById(id);
      if (interactionNotifyUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.interaction_notify_user_name;
      TextView interactionNotifyUserName = rootView.findViewById(id);
      if (interactionNotifyUserName == null) {
        break missingId;
      }

      id = R.id.message_interaction_notify_date;
      TextView messageInteractionNotifyDate = rootView.findViewById(id);
      if (messageInteractionNotifyDate == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups. A non-LinearLayout root therefore
      // throws ClassCastException only when every child was found.
      return new MessageInteractionNotifyItemBinding((LinearLayout) rootView,
          interactionNotifyAvatar, interactionNotifyRedDot, interactionNotifySomething,
          interactionNotifyTitleLayout, interactionNotifyUserInfoLayout, interactionNotifyUserName,
          messageInteractionNotifyDate);
    }
    // For example, if message_interaction_notify_date is absent, id still holds it, and the
    // message ends with :id/message_interaction_notify_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
