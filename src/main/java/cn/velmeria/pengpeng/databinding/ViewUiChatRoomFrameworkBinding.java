/*
 * Binds the main chat-room frame layout: a RelativeLayout root with ten required children,
 * including a reconnect panel, warning and video-id texts, a blurred avatar and its container, a
 * video container, a share-screen image, a countdown ViewStub, and a RoomViewPager with its
 * indicator. inflate creates the tree without attaching, attaches it only on request, and passes
 * the root to bind. bind resolves each child in a fixed order and, at the first one missing,
 * throws a NullPointerException carrying that id's resource name. The binding keeps only final
 * references to views it does not create or release.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.video.widget.ChatRoomVideoContainerView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * View Binding 对象类。
 */
public final class ViewUiChatRoomFrameworkBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatRoomReconnect;

  /**
   * Holds the stub, which stays unchanged after the stub is inflated.
   */
  @NonNull
  public final ViewStub chatRoomShareScreenCountdownStubview;

  @NonNull
  public final TextView chatRoomVideoId;

  @NonNull
  public final YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator;

  @NonNull
  public final TextView chatRoomWarning;

  @NonNull
  public final WebImageProxyView roomFrameworkBlurAvatar;

  /**
   * Looked up separately from roomFrameworkBlurAvatar. findViewById searches the whole subtree
   * from the root, so each is found at any depth.
   */
  @NonNull
  public final RelativeLayout roomFrameworkBlurAvatarLayout;

  @NonNull
  public final ImageView roomFrameworkShareScreenSharingLayout;

  @NonNull
  public final ChatRoomVideoContainerView roomFrameworkVideoContainer;

  @NonNull
  public final RoomViewPager roomFrameworkViewpager;

  private ViewUiChatRoomFrameworkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatRoomReconnect,
      @NonNull ViewStub chatRoomShareScreenCountdownStubview, @NonNull TextView chatRoomVideoId,
      @NonNull YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator,
      @NonNull TextView chatRoomWarning, @NonNull WebImageProxyView roomFrameworkBlurAvatar,
      @NonNull RelativeLayout roomFrameworkBlurAvatarLayout,
      @NonNull ImageView roomFrameworkShareScreenSharingLayout,
      @NonNull ChatRoomVideoContainerView roomFrameworkVideoContainer,
      @NonNull RoomViewPager roomFrameworkViewpager) {
    this.rootView = rootView;
    this.chatRoomReconnect = chatRoomReconnect;
    this.chatRoomShareScreenCountdownStubview = chatRoomShareScreenCountdownStubview;
    this.chatRoomVideoId = chatRoomVideoId;
    this.chatRoomViewpagerPagerindicator = chatRoomViewpagerPagerindicator;
    this.chatRoomWarning = chatRoomWarning;
    this.roomFrameworkBlurAvatar = roomFrameworkBlurAvatar;
    this.roomFrameworkBlurAvatarLayout = roomFrameworkBlurAvatarLayout;
    this.roomFrameworkShareScreenSharingLayout = roomFrameworkShareScreenSharingLayout;
    this.roomFrameworkVideoContainer = roomFrameworkVideoContainer;
    this.roomFrameworkViewpager = roomFrameworkViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiChatRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiChatRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attach is false so this
    // call returns the layout root for bind.
    View root = inflater.inflate(R.layout.view_ui_chat_room_framework, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiChatRoomFrameworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break carries the current id to the throw. With ten lookups, only the first missing
    // view in this order is reported. For example, chat_room_reconnect is named before
    // room_framework_viewpager even if both are absent.
    missingId: {
      id = R.id.chat_room_reconnect;
      RelativeLayout chatRoomReconnect = rootView.findViewById(id);
      if (chatRoomReconnect == null) {
        break missingId;
      }

      // The stub can only be found before it is inflated, because inflation replaces it in its
      // parent. A root bound after that point fails here.
      id = R.id.chat_room_share_screen_countdown_stubview;
      ViewStub chatRoomShareScreenCountdownStubview = rootView.findViewById(id);
      if (chatRoomShareScreenCountdownStubview == null) {
        break missingId;
      }

      id = R.id.chat_room_video_id;
      TextView chatRoomVideoId = rootView.findViewById(id);
      if (chatRoomVideoId == null) {
        break missingId;
      }

      id = R.id.chat_room_viewpager_pagerindicator;
      YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator = rootView.findViewById(id);
      if (chatRoomViewpagerPagerindicator == null) {
        break missingId;
      }

      id = R.id.chat_room_warning;
      TextView chatRoomWarning = rootView.findViewById(id);
      if (chatRoomWarning == null) {
        break missingId;
      }

      id = R.id.room_framework_blur_avatar;
      WebImageProxyView roomFrameworkBlurAvatar = rootView.findViewById(id);
      if (roomFrameworkBlurAvatar == null) {
        break missingId;
      }

      id = R.id.room_framework_blur_avatar_layout;
      RelativeLayout roomFrameworkBlurAvatarLayout = rootView.findViewById(id);
      if (roomFrameworkBlurAvatarLayout == null) {
        break missingId;
      }

      id = R.id.room_framework_share_screen_sharing_layout;
      ImageView roomFrameworkShareScreenSharingLayout = rootView.findViewById(id);
      if (roomFrameworkShareScreenSharingLayout == null) {
        break missingId;
      }

      id = R.id.room_framework_video_container;
      // The custom ChatRoomVideoContainerView type is taken from the variable. A view with this id
      // of another type throws ClassCastException here instead of the missing-view error.
      ChatRoomVideoContainerView roomFrameworkVideoContainer = rootView.findViewById(id);
      if (roomFrameworkVideoContainer == null) {
        break missingId;
      }

      id = R.id.room_framework_viewpager;
      RoomViewPager roomFrameworkViewpager = rootView.findViewById(id);
      if (roomFrameworkViewpager == null) {
        break missingId;
      }

      // Reached only when all ten views exist. A root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      return new ViewUiChatRoomFrameworkBinding((RelativeLayout) rootView, chatRoomReconnect,
          chatRoomShareScreenCountdownStubview, chatRoomVideoId, chatRoomViewpagerPagerindicator,
          chatRoomWarning, roomFrameworkBlurAvatar, roomFrameworkBlurAvatarLayout,
          roomFrameworkShareScreenSharingLayout, roomFrameworkVideoContainer,
          roomFrameworkViewpager);
    }
    // id still holds the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
