/*
 * Binds the music-room frame layout: a RelativeLayout root holding a blurred-avatar
 * WebImageProxyView, a RoomViewPager and a YWViewPagerIndicatorLayout. inflate builds the layout
 * without attaching, attaches it to the parent only when asked, and passes the root to bind. bind
 * requires all three children and throws a NullPointerException naming the first one missing. The
 * indicator's id is also used in the other room frame layouts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * View Binding 对象类。
 */
public final class ViewUiMusicRoomFrameworkBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator;

  @NonNull
  public final WebImageProxyView musicRoomFrameworkBlurAvatar;

  @NonNull
  public final RoomViewPager musicRoomFrameworkViewpager;

  private ViewUiMusicRoomFrameworkBinding(@NonNull RelativeLayout rootView,
      @NonNull YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator,
      @NonNull WebImageProxyView musicRoomFrameworkBlurAvatar,
      @NonNull RoomViewPager musicRoomFrameworkViewpager) {
    this.rootView = rootView;
    this.chatRoomViewpagerPagerindicator = chatRoomViewpagerPagerindicator;
    this.musicRoomFrameworkBlurAvatar = musicRoomFrameworkBlurAvatar;
    this.musicRoomFrameworkViewpager = musicRoomFrameworkViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiMusicRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiMusicRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, the one bind must search.
    View root = inflater.inflate(R.layout.view_ui_music_room_framework, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiMusicRoomFrameworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure. If both the indicator and the view pager are missing,
    // only chat_room_viewpager_pagerindicator is reported because it is checked first.
    missingId: {
      id = R.id.chat_room_viewpager_pagerindicator;
      YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator = rootView.findViewById(id);
      if (chatRoomViewpagerPagerindicator == null) {
        break missingId;
      }

      id = R.id.music_room_framework_blur_avatar;
      WebImageProxyView musicRoomFrameworkBlurAvatar = rootView.findViewById(id);
      if (musicRoomFrameworkBlurAvatar == null) {
        break missingId;
      }

      id = R.id.music_room_framework_viewpager;
      RoomViewPager musicRoomFrameworkViewpager = rootView.findViewById(id);
      if (musicRoomFrameworkViewpager == null) {
        break missingId;
      }

      // Built only after all three views resolve. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ViewUiMusicRoomFrameworkBinding((RelativeLayout) rootView,
          chatRoomViewpagerPagerindicator, musicRoomFrameworkBlurAvatar,
          musicRoomFrameworkViewpager);
    }
    // getResourceName turns the failing int id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
