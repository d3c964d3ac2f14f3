/*
 * Gives typed access to seven views of the ui_group_message_remind layout: four RelativeLayout
 * rows (cancel, forbid, no-remind, remind) and ImageView icons for the forbid, no-remind and
 * remind rows, with no icon field for the cancel row. Callers either inflate the layout or bind an
 * existing view; either way bind looks up every child by id under the root and returns a binding
 * only when all seven exist. A missing child stops construction with a NullPointerException naming
 * it, so no instance is built with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGroupMessageRemindBinding implements ViewBinding {
  /**
   * The root that the seven children were looked up under, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout groupMessageCancelLayout;

  @NonNull
  public final RelativeLayout groupMessageForbidLayout;

  @NonNull
  public final RelativeLayout groupMessageNoRemindLayout;

  @NonNull
  public final RelativeLayout groupMessageRemindLayout;

  @NonNull
  public final ImageView iconGroupMessageForbid;

  @NonNull
  public final ImageView iconGroupMessageNoRemind;

  @NonNull
  public final ImageView iconGroupMessageRemind;

  /**
   * Private so instances come only from bind, after every view has been checked non-null.
   */
  private UiGroupMessageRemindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout groupMessageCancelLayout,
      @NonNull RelativeLayout groupMessageForbidLayout,
      @NonNull RelativeLayout groupMessageNoRemindLayout,
      @NonNull RelativeLayout groupMessageRemindLayout, @NonNull ImageView iconGroupMessageForbid,
      @NonNull ImageView iconGroupMessageNoRemind, @NonNull ImageView iconGroupMessageRemind) {
    this.rootView = rootView;
    this.groupMessageCancelLayout = groupMessageCancelLayout;
    this.groupMessageForbidLayout = groupMessageForbidLayout;
    this.groupMessageNoRemindLayout = groupMessageNoRemindLayout;
    this.groupMessageRemindLayout = groupMessageRemindLayout;
    this.iconGroupMessageForbid = iconGroupMessageForbid;
    this.iconGroupMessageNoRemind = iconGroupMessageNoRemind;
    this.iconGroupMessageRemind = iconGroupMessageRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGroupMessageRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGroupMessageRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not the parent,
    // which bind relies on; attaching, when asked, happens through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ui_group_message_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGroupMessageRemindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both the forbid row and its icon are missing the
      // error names group_message_forbid_layout, never the icon.
      id = R.id.group_message_cancel_layout;
      RelativeLayout groupMessageCancelLayout = rootView.findViewById(id);
      if (groupMessageCancelLayout == null) {
        break missingId;
      }

      id = R.id.group_message_forbid_layout;
      RelativeLayout groupMessageForbidLayout = rootView.findViewById(id);
      if (groupMessageForbidLayout == null) {
        break missingId;
      }

      id = R.id.group_message_no_remind_layout;
      RelativeLayout groupMessageNoRemindLayout = rootView.findViewById(id);
      if (groupMessageNoRemindLayout == null) {
        break missingId;
      }

      id = R.id.group_message_remind_layout;
      RelativeLayout groupMessageRemindLayout = rootView.findViewById(id);
      if (groupMessageRemindLayout == null) {
        break missingId;
      }

      id = R.id.icon_group_message_forbid;
      ImageView iconGroupMessageForbid = rootView.findViewById(id);
      if (iconGroupMessageForbid == null) {
        break missingId;
      }

      id = R.id.icon_group_message_no_remind;
      ImageView iconGroupMessageNoRemind = rootView.findViewById(id);
      if (iconGroupMessageNoRemind == null) {
        break missingId;
      }

      id = R.id.icon_group_message_remind;
      ImageView iconGroupMessageRemind = rootView.findViewById(id);
      if (iconGroupMessageRemind == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new UiGroupMessageRemindBinding((RelativeLayout) rootView, groupMessageCancelLayout,
          groupMessageForbidLayout, groupMessageNoRemindLayout, groupMessageRemindLayout,
          iconGroupMessageForbid, iconGroupMessageNoRemind, iconGroupMessageRemind);
    }
    // Resolves the failed id to its resource name in package:type/entry form so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
