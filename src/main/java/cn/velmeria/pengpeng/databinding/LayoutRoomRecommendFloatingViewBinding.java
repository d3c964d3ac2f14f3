/*
 * Wraps the floating room recommendation layout: a ConstraintLayout root with an SVGA animated
 * image around a circular web avatar, a close image, and a container for the label and topic. It
 * also holds text views for join, label, name, scrolling topic and user count. The inflate
 * overloads create the root and pass it to bind, which resolves the nine children in declaration
 * order and raises a NullPointerException naming the first absent ID. The resulting binding
 * exposes each child as a non-null public final field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class LayoutRoomRecommendFloatingViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same instance each time.
   */
  private final ConstraintLayout rootView;

  public final SVGAImageView ivAvatarOutside;

  public final AppCompatImageView ivClose;

  public final CircleWebImageProxyView ivRoomRecommendAvatar;

  public final LinearLayout llLabelAndTopicContainer;

  public final AppCompatTextView tvJoinRoom;

  public final AppCompatTextView tvRoomLabel;

  public final AppCompatTextView tvRoomName;

  public final AutoScrollTextView tvRoomTopic;

  public final AppCompatTextView tvRoomUserNum;

  /**
   * Only bind calls this, after every lookup below has returned non-null.
   */
  private LayoutRoomRecommendFloatingViewBinding(ConstraintLayout rootView,
      SVGAImageView ivAvatarOutside, AppCompatImageView ivClose,
      CircleWebImageProxyView ivRoomRecommendAvatar,
      LinearLayout llLabelAndTopicContainer, AppCompatTextView tvJoinRoom,
      AppCompatTextView tvRoomLabel, AppCompatTextView tvRoomName,
      AutoScrollTextView tvRoomTopic, AppCompatTextView tvRoomUserNum) {
    this.rootView = rootView;
    this.ivAvatarOutside = ivAvatarOutside;
    this.ivClose = ivClose;
    this.ivRoomRecommendAvatar = ivRoomRecommendAvatar;
    this.llLabelAndTopicContainer = llLabelAndTopicContainer;
    this.tvJoinRoom = tvJoinRoom;
    this.tvRoomLabel = tvRoomLabel;
    this.tvRoomName = tvRoomName;
    this.tvRoomTopic = tvRoomTopic;
    this.tvRoomUserNum = tvRoomUserNum;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutRoomRecommendFloatingViewBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false; the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static LayoutRoomRecommendFloatingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Whatever parent is given, the inflater is told not to attach, so root is always the inflated
    // layout root and addView below is the only place where attaching happens.
    View root = inflater.inflate(R.layout.layout_room_recommend_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided its root is a ConstraintLayout and it
   * contains all nine IDs.
   */
  public static LayoutRoomRecommendFloatingViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.ivAvatarOutside;
      SVGAImageView ivAvatarOutside = rootView.findViewById(id);
      if (ivAvatarOutside == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRoomRecommendAvatar;
      // The avatar is looked up after the close image, so with both missing the message names
      // ivClose.
      CircleWebImageProxyView ivRoomRecommendAvatar =
          rootView.findViewById(id);
      if (ivRoomRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.llLabelAndTopicContainer;
      LinearLayout llLabelAndTopicContainer = rootView.findViewById(id);
      if (llLabelAndTopicContainer == null) {
        break missingId;
      }

      id = R.id.tvJoinRoom;
      AppCompatTextView tvJoinRoom = rootView.findViewById(id);
      if (tvJoinRoom == null) {
        break missingId;
      }

      id = R.id.tvRoomLabel;
      AppCompatTextView tvRoomLabel = rootView.findViewById(id);
      if (tvRoomLabel == null) {
        break missingId;
      }

      // Unlike the header layout's tvRoomName, this field is an AppCompatTextView, and the ID is
      // looked up only within rootView's subtree.
      id = R.id.tvRoomName;
      AppCompatTextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvRoomTopic;
      AutoScrollTextView tvRoomTopic = rootView.findViewById(id);
      if (tvRoomTopic == null) {
        break missingId;
      }

      id = R.id.tvRoomUserNum;
      AppCompatTextView tvRoomUserNum = rootView.findViewById(id);
      if (tvRoomUserNum == null) {
        break missingId;
      }

      // All nine views have been found at this point; the cast of rootView throws
      // ClassCastException if the root is of another type.
      return new LayoutRoomRecommendFloatingViewBinding((ConstraintLayout) rootView, ivAvatarOutside,
          ivClose, ivRoomRecommendAvatar, llLabelAndTopicContainer, tvJoinRoom, tvRoomLabel,
          tvRoomName, tvRoomTopic, tvRoomUserNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
