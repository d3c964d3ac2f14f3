/*
 * Binds a RelativeLayout-rooted layout and keeps four children as final fields: an ImageView, a
 * TextView, a WebImageProxyView and a ViewPager. Both inflate overloads finish in bind, and bind
 * can also wrap a tree inflated elsewhere. Bind resolves the four IDs one after another and stops
 * at the first absent one to throw a NullPointerException with its resource name, so every field
 * of a returned binding is non-null.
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
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class MusicMainUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSearchMusic;

  @NonNull
  public final WebImageProxyView chatRoomBgmPlayerBg;

  @NonNull
  public final ViewPager musicMainContainerViewpager;

  /**
   * Private; the only caller is bind, after all four lookups succeed.
   */
  private MusicMainUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnSearchMusic, @NonNull WebImageProxyView chatRoomBgmPlayerBg,
      @NonNull ViewPager musicMainContainerViewpager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearchMusic = btnSearchMusic;
    this.chatRoomBgmPlayerBg = chatRoomBgmPlayerBg;
    this.musicMainContainerViewpager = musicMainContainerViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicMainUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicMainUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. Attaching happens in the next step when
    // attachToParent is true, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.music_main_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicMainUiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearchMusic;
      TextView btnSearchMusic = rootView.findViewById(id);
      if (btnSearchMusic == null) {
        break missingId;
      }

      id = R.id.chat_room_bgm_player_bg;
      WebImageProxyView chatRoomBgmPlayerBg = rootView.findViewById(id);
      if (chatRoomBgmPlayerBg == null) {
        break missingId;
      }

      id = R.id.music_main_container_viewpager;
      // Assigning to ViewPager casts the result, so another view class under this ID throws
      // ClassCastException rather than taking the missing-view path.
      ViewPager musicMainContainerViewpager = rootView.findViewById(id);
      if (musicMainContainerViewpager == null) {
        break missingId;
      }

      return new MusicMainUiBinding((RelativeLayout) rootView, btnBack, btnSearchMusic,
          chatRoomBgmPlayerBg, musicMainContainerViewpager);
    }
    // Only reached through a break. For example, with btnBack present but btnSearchMusic absent,
    // id is R.id.btnSearchMusic here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
