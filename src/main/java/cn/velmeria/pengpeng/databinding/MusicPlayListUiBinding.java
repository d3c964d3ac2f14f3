/*
 * Binds a RelativeLayout-rooted layout and exposes a WebImageProxyView and a FrameLayout as final
 * fields. The inflate overloads inflate the layout and pass it to bind, which looks up both
 * children by ID once. Bind throws a NullPointerException naming the first absent ID, so a
 * returned binding never has a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class MusicPlayListUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView chatRoomBgmPlayerBg;

  @NonNull
  public final FrameLayout fragmentContainer;

  private MusicPlayListUiBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView chatRoomBgmPlayerBg,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayListUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayListUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_play_list_ui, parent, false);
    // A null parent with attachToParent true makes this addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayListUiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.chat_room_bgm_player_bg;
      WebImageProxyView chatRoomBgmPlayerBg = rootView.findViewById(id);
      if (chatRoomBgmPlayerBg == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, else this cast throws ClassCastException.
      return new MusicPlayListUiBinding((RelativeLayout) rootView, chatRoomBgmPlayerBg,
          fragmentContainer);
    }
    // Here id holds the lookup that failed, for example R.id.fragmentContainer when only the
    // container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
