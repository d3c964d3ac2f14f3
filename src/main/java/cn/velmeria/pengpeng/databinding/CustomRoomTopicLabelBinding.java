/*
 * Binds the delete icon and topic label of the custom_room_topic_label layout, and exposes the
 * RelativeLayout root a second time as rootLayout. Inflating leads to bind, which checks the two
 * looked-up IDs in order and throws with the resource name of the first one missing. rootLayout is
 * taken from the root itself, not looked up, so only two IDs can fail.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomRoomTopicLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final TextView roomTopicLabel;

  /**
   * The same object that getRoot returns. It is never looked up by ID, so it can never be reported
   * missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private CustomRoomTopicLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteView, @NonNull TextView roomTopicLabel,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.roomTopicLabel = roomTopicLabel;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRoomTopicLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, container-dependent layout attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRoomTopicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives its root; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_room_topic_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRoomTopicLabelBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: if delete_view is missing, the block exits at once with id set to delete_view,
      // and room_topic_label is never searched.
      id = R.id.delete_view;
      ImageView deleteView = rootView.findViewById(id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.room_topic_label;
      TextView roomTopicLabel = rootView.findViewById(id);
      if (roomTopicLabel == null) {
        break missingId;
      }

      // The root serves as rootLayout, so this cast and the one below act on the same object: both
      // succeed, or this one throws ClassCastException first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new CustomRoomTopicLabelBinding((RelativeLayout) rootView, deleteView, roomTopicLabel,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
