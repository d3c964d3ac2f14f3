/*
 * Binds the stub_chat_room_movie_play_time layout: a RelativeLayout root and four required
 * children, namely two images, a nested RelativeLayout and a text view. Both inflate paths funnel
 * into bind, which looks up each child by id in turn. It builds the binding only when all four
 * exist; otherwise it throws a NullPointerException with the missing id's resource name.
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

public final class StubChatRoomMoviePlayTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomMainMovieIcon;

  @NonNull
  public final ImageView chatRoomMovieImgBg;

  @NonNull
  public final RelativeLayout chatRoomMovieLayout;

  @NonNull
  public final TextView chatRoomMoviePlayTime;

  private StubChatRoomMoviePlayTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomMainMovieIcon, @NonNull ImageView chatRoomMovieImgBg,
      @NonNull RelativeLayout chatRoomMovieLayout, @NonNull TextView chatRoomMoviePlayTime) {
    this.rootView = rootView;
    this.chatRoomMainMovieIcon = chatRoomMainMovieIcon;
    this.chatRoomMovieImgBg = chatRoomMovieImgBg;
    this.chatRoomMovieLayout = chatRoomMovieLayout;
    this.chatRoomMoviePlayTime = chatRoomMoviePlayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubChatRoomMoviePlayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubChatRoomMoviePlayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation only borrows the parent's layout params. The explicit
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stub_chat_room_movie_play_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubChatRoomMoviePlayTimeBinding bind(@NonNull View rootView) {
    // Last id tried; it is read only after a break, to name the missing view.
    int id;
    missingId: {
      id = R.id.chat_room_main_movie_icon;
      ImageView chatRoomMainMovieIcon = rootView.findViewById(id);
      if (chatRoomMainMovieIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_movie_img_bg;
      ImageView chatRoomMovieImgBg = rootView.findViewById(id);
      if (chatRoomMovieImgBg == null) {
        break missingId;
      }

      // This nested RelativeLayout is a distinct child found by id, not the root held in rootView.
      id = R.id.chat_room_movie_layout;
      RelativeLayout chatRoomMovieLayout = rootView.findViewById(id);
      if (chatRoomMovieLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_movie_play_time;
      TextView chatRoomMoviePlayTime = rootView.findViewById(id);
      if (chatRoomMoviePlayTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new StubChatRoomMoviePlayTimeBinding((RelativeLayout) rootView,
          chatRoomMainMovieIcon, chatRoomMovieImgBg, chatRoomMovieLayout, chatRoomMoviePlayTime);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
