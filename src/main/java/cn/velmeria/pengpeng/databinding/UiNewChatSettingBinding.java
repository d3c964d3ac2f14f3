/*
 * Binds the ui_new_chat_setting layout, whose root is a LinearLayout, to typed references for an
 * avatar view, three text views and several row containers. Both inflate methods inflate the
 * layout and hand the root to bind. bind checks the nine required ids in order and constructs the
 * binding only if all are found; otherwise it throws, naming the first missing id.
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

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Only bind constructs instances, so every public field is non-null on any binding a caller
 * receives.
 */
public final class UiNewChatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout chatSettingAddBlack;

  @NonNull
  public final TextView chatSettingAddBlackView;

  @NonNull
  public final CircleWebImageProxyView chatSettingAvatar;

  @NonNull
  public final RelativeLayout chatSettingChangeBg;

  @NonNull
  public final RelativeLayout chatSettingClearMsg;

  @NonNull
  public final LinearLayout chatSettingProfile;

  @NonNull
  public final RelativeLayout chatSettingReport;

  @NonNull
  public final TextView chatSettingUserid;

  @NonNull
  public final TextView chatSettingUsername;

  /**
   * Positional arguments must match the order used in bind. The RelativeLayout and TextView
   * parameters are interchangeable to the compiler, so a swap would bind the wrong view without
   * any error.
   */
  private UiNewChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatSettingAddBlack, @NonNull TextView chatSettingAddBlackView,
      @NonNull CircleWebImageProxyView chatSettingAvatar,
      @NonNull RelativeLayout chatSettingChangeBg, @NonNull RelativeLayout chatSettingClearMsg,
      @NonNull LinearLayout chatSettingProfile, @NonNull RelativeLayout chatSettingReport,
      @NonNull TextView chatSettingUserid, @NonNull TextView chatSettingUsername) {
    this.rootView = rootView;
    this.chatSettingAddBlack = chatSettingAddBlack;
    this.chatSettingAddBlackView = chatSettingAddBlackView;
    this.chatSettingAvatar = chatSettingAvatar;
    this.chatSettingChangeBg = chatSettingChangeBg;
    this.chatSettingClearMsg = chatSettingClearMsg;
    this.chatSettingProfile = chatSettingProfile;
    this.chatSettingReport = chatSettingReport;
    this.chatSettingUserid = chatSettingUserid;
    this.chatSettingUsername = chatSettingUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNewChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNewChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is not attached to here. When
    // attachToParent is true the root is added just below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.ui_new_chat_setting, parent, false);
    // The root is added before bind runs, so if bind throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only after all nine lookups succeed, so a
   * missing id is reported before a wrong root type would be.
   */
  @NonNull
  public static UiNewChatSettingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.chat_setting_add_black;
      RelativeLayout chatSettingAddBlack = rootView.findViewById(id);
      if (chatSettingAddBlack == null) {
        break missingId;
      }

      id = R.id.chat_setting_add_black_view;
      TextView chatSettingAddBlackView = rootView.findViewById(id);
      if (chatSettingAddBlackView == null) {
        break missingId;
      }

      id = R.id.chat_setting_avatar;
      CircleWebImageProxyView chatSettingAvatar = rootView.findViewById(id);
      if (chatSettingAvatar == null) {
        break missingId;
      }

      id = R.id.chat_setting_change_bg;
      RelativeLayout chatSettingChangeBg = rootView.findViewById(id);
      if (chatSettingChangeBg == null) {
        break missingId;
      }

      id = R.id.chat_setting_clear_msg;
      RelativeLayout chatSettingClearMsg = rootView.findViewById(id);
      if (chatSettingClearMsg == null) {
        break missingId;
      }

      id = R.id.chat_setting_profile;
      LinearLayout chatSettingProfile = rootView.findViewById(id);
      if (chatSettingProfile == null) {
        break missingId;
      }

      id = R.id.chat_setting_report;
      RelativeLayout chatSettingReport = rootView.findViewById(id);
      if (chatSettingReport == null) {
        break missingId;
      }

      id = R.id.chat_setting_userid;
      TextView chatSettingUserid = rootView.findViewById(id);
      if (chatSettingUserid == null) {
        break missingId;
      }

      id = R.id.chat_setting_username;
      TextView chatSettingUsername = rootView.findViewById(id);
      if (chatSettingUsername == null) {
        break missingId;
      }

      return new UiNewChatSettingBinding((LinearLayout) rootView, chatSettingAddBlack,
          chatSettingAddBlackView, chatSettingAvatar, chatSettingChangeBg, chatSettingClearMsg,
          chatSettingProfile, chatSettingReport, chatSettingUserid, chatSettingUsername);
    }
    // Example: with every id present except chat_setting_report, the block breaks at that lookup
    // and the message carries chat_setting_report's full resource name. The userid and username
    // lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
