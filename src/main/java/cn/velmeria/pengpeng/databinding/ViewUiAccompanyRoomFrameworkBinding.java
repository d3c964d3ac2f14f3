/*
 * Binds the accompany-room frame layout: a RelativeLayout root holding a blurred-avatar
 * WebImageProxyView, an ImageView, a RoomViewPager with its YWViewPagerIndicatorLayout, a ViewStub
 * and a VideoGiftView. inflate builds the layout without attaching, adds it to the parent only on
 * request, and hands the root to bind. bind requires all six children, checks them in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Some ids here, such
 * as the page indicator and the countdown stub, are also used in the chat-room frame layout.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoGiftView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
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
public final class ViewUiAccompanyRoomFrameworkBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView accompanyRoomFrameworkBlurAvatar;

  @NonNull
  public final ImageView accompanyRoomFrameworkShareScreenSharingLayout;

  @NonNull
  public final RoomViewPager accompanyRoomFrameworkViewpager;

  /**
   * Holds the stub itself, not the view it later expands into. This field keeps pointing at the
   * stub after inflation.
   */
  @NonNull
  public final ViewStub chatRoomShareScreenCountdownStubview;

  @NonNull
  public final YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator;

  @NonNull
  public final VideoGiftView videoAnimView;

  private ViewUiAccompanyRoomFrameworkBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView accompanyRoomFrameworkBlurAvatar,
      @NonNull ImageView accompanyRoomFrameworkShareScreenSharingLayout,
      @NonNull RoomViewPager accompanyRoomFrameworkViewpager,
      @NonNull ViewStub chatRoomShareScreenCountdownStubview,
      @NonNull YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator,
      @NonNull VideoGiftView videoAnimView) {
    this.rootView = rootView;
    this.accompanyRoomFrameworkBlurAvatar = accompanyRoomFrameworkBlurAvatar;
    this.accompanyRoomFrameworkShareScreenSharingLayout = accompanyRoomFrameworkShareScreenSharingLayout;
    this.accompanyRoomFrameworkViewpager = accompanyRoomFrameworkViewpager;
    this.chatRoomShareScreenCountdownStubview = chatRoomShareScreenCountdownStubview;
    this.chatRoomViewpagerPagerindicator = chatRoomViewpagerPagerindicator;
    this.videoAnimView = videoAnimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiAccompanyRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiAccompanyRoomFrameworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root. Otherwise the inflater would
    // return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.view_ui_accompany_room_framework, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiAccompanyRoomFrameworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with its id kept. For example, if the blur avatar and
    // view pager are found but the countdown stub is not, the error names
    // chat_room_share_screen_countdown_stubview.
    missingId: {
      id = R.id.accompany_room_framework_blur_avatar;
      WebImageProxyView accompanyRoomFrameworkBlurAvatar = rootView.findViewById(id);
      if (accompanyRoomFrameworkBlurAvatar == null) {
        break missingId;
      }

      id = R.id.accompany_room_framework_share_screen_sharing_layout;
      ImageView accompanyRoomFrameworkShareScreenSharingLayout = rootView.findViewById(id);
      if (accompanyRoomFrameworkShareScreenSharingLayout == null) {
        break missingId;
      }

      id = R.id.accompany_room_framework_viewpager;
      RoomViewPager accompanyRoomFrameworkViewpager = rootView.findViewById(id);
      if (accompanyRoomFrameworkViewpager == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs. An inflated ViewStub replaces itself in
      // its parent, so binding a root afterwards would fail at this lookup.
      id = R.id.chat_room_share_screen_countdown_stubview;
      ViewStub chatRoomShareScreenCountdownStubview = rootView.findViewById(id);
      if (chatRoomShareScreenCountdownStubview == null) {
        break missingId;
      }

      id = R.id.chat_room_viewpager_pagerindicator;
      YWViewPagerIndicatorLayout chatRoomViewpagerPagerindicator = rootView.findViewById(id);
      if (chatRoomViewpagerPagerindicator == null) {
        break missingId;
      }

      id = R.id.videoAnimView;
      VideoGiftView videoAnimView = rootView.findViewById(id);
      if (videoAnimView == null) {
        break missingId;
      }

      // Built only after all six views resolve. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ViewUiAccompanyRoomFrameworkBinding((RelativeLayout) rootView,
          accompanyRoomFrameworkBlurAvatar, accompanyRoomFrameworkShareScreenSharingLayout,
          accompanyRoomFrameworkViewpager, chatRoomShareScreenCountdownStubview,
          chatRoomViewpagerPagerindicator, videoAnimView);
    }
    // getResourceName gives the readable package:type/entry form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
