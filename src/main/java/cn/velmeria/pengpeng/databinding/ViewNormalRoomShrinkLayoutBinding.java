/*
 * Holds typed references to the views of view_normal_room_shrink_layout: a VideoSeatView, a
 * ScrawlDotsView, owner name and topic TextViews, a topic LinearLayout and a WebImageProxyView.
 * The inflate overloads inflate the layout without attaching it, add it to the parent on request,
 * and pass the root to bind. bind looks up each required child by id and throws if any one is
 * absent. All fields are final, so a holder never changes after construction.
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

import chatroom.core.widget.ScrawlDotsView;
import chatroom.seatview.widget.VideoSeatView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewNormalRoomShrinkLayoutBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the supplied view to RelativeLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatRoomShrinkOwnerName;

  @NonNull
  public final ScrawlDotsView chatRoomShrinkOwnerScrawlDotsView;

  @NonNull
  public final VideoSeatView chatRoomShrinkOwnerSeat;

  @NonNull
  public final TextView chatRoomShrinkOwnerTopic;

  @NonNull
  public final TextView chatRoomShrinkOwnerTopicLabel;

  @NonNull
  public final LinearLayout layoutShrinkOwnerTopic;

  @NonNull
  public final WebImageProxyView shrinkNobleIcon;

  private ViewNormalRoomShrinkLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatRoomShrinkOwnerName,
      @NonNull ScrawlDotsView chatRoomShrinkOwnerScrawlDotsView,
      @NonNull VideoSeatView chatRoomShrinkOwnerSeat,
      @NonNull TextView chatRoomShrinkOwnerTopic,
      @NonNull TextView chatRoomShrinkOwnerTopicLabel,
      @NonNull LinearLayout layoutShrinkOwnerTopic,
      @NonNull WebImageProxyView shrinkNobleIcon) {
    this.rootView = rootView;
    this.chatRoomShrinkOwnerName = chatRoomShrinkOwnerName;
    this.chatRoomShrinkOwnerScrawlDotsView = chatRoomShrinkOwnerScrawlDotsView;
    this.chatRoomShrinkOwnerSeat = chatRoomShrinkOwnerSeat;
    this.chatRoomShrinkOwnerTopic = chatRoomShrinkOwnerTopic;
    this.chatRoomShrinkOwnerTopicLabel = chatRoomShrinkOwnerTopicLabel;
    this.layoutShrinkOwnerTopic = layoutShrinkOwnerTopic;
    this.shrinkNobleIcon = shrinkNobleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNormalRoomShrinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNormalRoomShrinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach so the root can be added explicitly below; a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.view_normal_room_shrink_layout, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNormalRoomShrinkLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The labeled block lets every failed lookup jump to one error path. Control leaves the block
    // only on failure, because success returns inside it.
    missingId: {
      id = R.id.chat_room_shrink_owner_name;
      // findViewById searches the whole subtree, so the view may be nested at any depth below the
      // root.
      TextView chatRoomShrinkOwnerName = rootView.findViewById(R.id.chat_room_shrink_owner_name);
      if (chatRoomShrinkOwnerName == null) {
        break missingId;
      }

      id = R.id.chat_room_shrink_owner_scrawlDotsView;
      ScrawlDotsView chatRoomShrinkOwnerScrawlDotsView = rootView.findViewById(R.id.chat_room_shrink_owner_scrawlDotsView);
      if (chatRoomShrinkOwnerScrawlDotsView == null) {
        break missingId;
      }

      id = R.id.chat_room_shrink_owner_seat;
      VideoSeatView chatRoomShrinkOwnerSeat = rootView.findViewById(R.id.chat_room_shrink_owner_seat);
      if (chatRoomShrinkOwnerSeat == null) {
        break missingId;
      }

      id = R.id.chat_room_shrink_owner_topic;
      TextView chatRoomShrinkOwnerTopic = rootView.findViewById(R.id.chat_room_shrink_owner_topic);
      if (chatRoomShrinkOwnerTopic == null) {
        break missingId;
      }

      id = R.id.chat_room_shrink_owner_topic_label;
      TextView chatRoomShrinkOwnerTopicLabel = rootView.findViewById(R.id.chat_room_shrink_owner_topic_label);
      if (chatRoomShrinkOwnerTopicLabel == null) {
        break missingId;
      }

      id = R.id.layout_shrink_owner_topic;
      LinearLayout layoutShrinkOwnerTopic = rootView.findViewById(R.id.layout_shrink_owner_topic);
      if (layoutShrinkOwnerTopic == null) {
        break missingId;
      }

      id = R.id.shrinkNobleIcon;
      WebImageProxyView shrinkNobleIcon = rootView.findViewById(R.id.shrinkNobleIcon);
      if (shrinkNobleIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast throws ClassCastException if
      // the view passed in is not a RelativeLayout.
      return new ViewNormalRoomShrinkLayoutBinding((RelativeLayout) rootView,
          chatRoomShrinkOwnerName, chatRoomShrinkOwnerScrawlDotsView, chatRoomShrinkOwnerSeat,
          chatRoomShrinkOwnerTopic, chatRoomShrinkOwnerTopicLabel, layoutShrinkOwnerTopic,
          shrinkNobleIcon);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly bound
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
