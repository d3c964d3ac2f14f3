/*
 * Connects a chat-room user profile dialog layout to typed fields so callers can reach its 25
 * views without looking each one up themselves. inflate adds the layout's views straight into a
 * caller-supplied parent, then hands that parent to bind. bind finds each view by ID in a fixed
 * order and stops at the first one it cannot find. It either returns a binding whose fields are
 * all non-null, or throws with that missing ID's resource name. The object holds only references
 * to views that already exist; it creates no views of its own.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

import image.view.WebImageProxyView;

import java.util.Objects;

public final class ViewChatRoomAvatarDialogBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind; when built through inflate it is the caller's parent
   * group, not a view created for this binding.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is the view found under rootView for the matching R.id in bind, and
   * none can be null once construction succeeds.
   */
  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final WebImageProxyView chatRoomDialogBgImageview;

  @NonNull
  public final TextView chatRoomDialogUserName;

  @NonNull
  public final RecyclingImageView chatRoomProfileDialogBeckonBtn;

  @NonNull
  public final TextView chatRoomProfileDialogInviteBtn;

  @NonNull
  public final TextView chatRoomUserDialogAccuse;

  @NonNull
  public final OrnamentAvatarView chatRoomUserDialogAvatar;

  @NonNull
  public final ImageView chatRoomUserDialogClose;

  @NonNull
  public final TextView chatRoomUserDialogConstellation;

  @NonNull
  public final TextView chatRoomUserDialogGender;

  @NonNull
  public final TextView chatRoomUserDialogId;

  @NonNull
  public final TextView chatRoomUserDialogMagicCount;

  @NonNull
  public final TextView chatRoomUserDialogReceiveFlowerCount;

  @NonNull
  public final TextView chatRoomUserDialogSendFlowerCount;

  @NonNull
  public final LinearLayout gradeLayout;

  @NonNull
  public final RecyclingImageView iconCharmGrade;

  @NonNull
  public final RecyclingImageView iconOnlineGrade;

  @NonNull
  public final RecyclingImageView iconUserSuperAccount;

  @NonNull
  public final RecyclingImageView iconWealthGrade;

  /**
   * Its resource ID is the camelCase R.id.nobleIcon, unlike the snake_case IDs of its neighbours,
   * so the layout must keep that exact spelling for bind to find it.
   */
  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final LinearLayout profileOnlineGradeLayout;

  @NonNull
  public final LinearLayout profileWealthGradeLayout;

  @NonNull
  public final TextView textCharmGradeCount;

  @NonNull
  public final TextView textOnlineGradeCount;

  @NonNull
  public final TextView textWealthGradeCount;

  /**
   * Private, so bind is the only way to build one. Arguments are positional and many share the
   * type TextView, so swapping two of them would still compile but would wire the wrong views to
   * fields.
   */
  private ViewChatRoomAvatarDialogBinding(@NonNull View rootView,
      @NonNull LinearLayout avatarLayout, @NonNull WebImageProxyView chatRoomDialogBgImageview,
      @NonNull TextView chatRoomDialogUserName,
      @NonNull RecyclingImageView chatRoomProfileDialogBeckonBtn,
      @NonNull TextView chatRoomProfileDialogInviteBtn,
      @NonNull TextView chatRoomUserDialogAccuse, @NonNull OrnamentAvatarView chatRoomUserDialogAvatar,
      @NonNull ImageView chatRoomUserDialogClose,
      @NonNull TextView chatRoomUserDialogConstellation, @NonNull TextView chatRoomUserDialogGender,
      @NonNull TextView chatRoomUserDialogId, @NonNull TextView chatRoomUserDialogMagicCount,
      @NonNull TextView chatRoomUserDialogReceiveFlowerCount,
      @NonNull TextView chatRoomUserDialogSendFlowerCount, @NonNull LinearLayout gradeLayout,
      @NonNull RecyclingImageView iconCharmGrade, @NonNull RecyclingImageView iconOnlineGrade,
      @NonNull RecyclingImageView iconUserSuperAccount,
      @NonNull RecyclingImageView iconWealthGrade, @NonNull WebImageProxyView nobleIcon,
      @NonNull LinearLayout profileOnlineGradeLayout,
      @NonNull LinearLayout profileWealthGradeLayout, @NonNull TextView textCharmGradeCount,
      @NonNull TextView textOnlineGradeCount, @NonNull TextView textWealthGradeCount) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.chatRoomDialogBgImageview = chatRoomDialogBgImageview;
    this.chatRoomDialogUserName = chatRoomDialogUserName;
    this.chatRoomProfileDialogBeckonBtn = chatRoomProfileDialogBeckonBtn;
    this.chatRoomProfileDialogInviteBtn = chatRoomProfileDialogInviteBtn;
    this.chatRoomUserDialogAccuse = chatRoomUserDialogAccuse;
    this.chatRoomUserDialogAvatar = chatRoomUserDialogAvatar;
    this.chatRoomUserDialogClose = chatRoomUserDialogClose;
    this.chatRoomUserDialogConstellation = chatRoomUserDialogConstellation;
    this.chatRoomUserDialogGender = chatRoomUserDialogGender;
    this.chatRoomUserDialogId = chatRoomUserDialogId;
    this.chatRoomUserDialogMagicCount = chatRoomUserDialogMagicCount;
    this.chatRoomUserDialogReceiveFlowerCount = chatRoomUserDialogReceiveFlowerCount;
    this.chatRoomUserDialogSendFlowerCount = chatRoomUserDialogSendFlowerCount;
    this.gradeLayout = gradeLayout;
    this.iconCharmGrade = iconCharmGrade;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconUserSuperAccount = iconUserSuperAccount;
    this.iconWealthGrade = iconWealthGrade;
    this.nobleIcon = nobleIcon;
    this.profileOnlineGradeLayout = profileOnlineGradeLayout;
    this.profileWealthGradeLayout = profileWealthGradeLayout;
    this.textCharmGradeCount = textCharmGradeCount;
    this.textOnlineGradeCount = textOnlineGradeCount;
    this.textWealthGradeCount = textWealthGradeCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, so detaching the root removes the whole parent
    // rather than just this dialog's views.
    return rootView;
  }

  /**
   * There is no way to inflate without attaching: the layout's views become children of parent
   * immediately, and parent is required.
   */
  @NonNull
  public static ViewChatRoomAvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails at once with the message "parent" instead
    // of failing later inside bind.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent
    // and returns parent, which is why the return value is ignored.
    inflater.inflate(R.layout.view_chat_room_avatar_dialog, parent);
    // Lookups start at parent and cover all its descendants, so a view with one of these IDs that
    // was already in parent could be matched in place of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomAvatarDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Every break jumps past the return to the throw below. The block ends in a return, so the
    // throw runs only when some lookup returned null.
    missingId: {
      // Example: if avatar_layout is found but chat_room_dialog_bg_imageview is not, id holds the
      // second ID when the break fires, and the message names that view.
      id = R.id.avatar_layout;
      // findViewById's generic result is cast at this assignment, so a view with the right ID but
      // an incompatible class throws ClassCastException instead of reaching the missing-ID path.
      LinearLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_dialog_bg_imageview;
      WebImageProxyView chatRoomDialogBgImageview = rootView.findViewById(id);
      if (chatRoomDialogBgImageview == null) {
        break missingId;
      }

      id = R.id.chat_room_dialog_user_name;
      TextView chatRoomDialogUserName = rootView.findViewById(id);
      if (chatRoomDialogUserName == null) {
        break missingId;
      }

      id = R.id.chat_room_profile_dialog_beckon_btn;
      RecyclingImageView chatRoomProfileDialogBeckonBtn = rootView.findViewById(id);
      if (chatRoomProfileDialogBeckonBtn == null) {
        break missingId;
      }

      id = R.id.chat_room_profile_dialog_invite_btn;
      TextView chatRoomProfileDialogInviteBtn = rootView.findViewById(id);
      if (chatRoomProfileDialogInviteBtn == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_accuse;
      TextView chatRoomUserDialogAccuse = rootView.findViewById(id);
      if (chatRoomUserDialogAccuse == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_avatar;
      OrnamentAvatarView chatRoomUserDialogAvatar = rootView.findViewById(id);
      if (chatRoomUserDialogAvatar == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_close;
      ImageView chatRoomUserDialogClose = rootView.findViewById(id);
      if (chatRoomUserDialogClose == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_constellation;
      TextView chatRoomUserDialogConstellation = rootView.findViewById(id);
      if (chatRoomUserDialogConstellation == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_gender;
      TextView chatRoomUserDialogGender = rootView.findViewById(id);
      if (chatRoomUserDialogGender == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_id;
      TextView chatRoomUserDialogId = rootView.findViewById(id);
      if (chatRoomUserDialogId == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_magic_count;
      TextView chatRoomUserDialogMagicCount = rootView.findViewById(id);
      if (chatRoomUserDialogMagicCount == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_receive_flower_count;
      TextView chatRoomUserDialogReceiveFlowerCount = rootView.findViewById(id);
      if (chatRoomUserDialogReceiveFlowerCount == null) {
        break missingId;
      }

      id = R.id.chat_room_user_dialog_send_flower_count;
      TextView chatRoomUserDialogSendFlowerCount = rootView.findViewById(id);
      if (chatRoomUserDialogSendFlowerCount == null) {
        break missingId;
      }

      id = R.id.grade_layout;
      LinearLayout gradeLayout = rootView.findViewById(id);
      if (gradeLayout == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade;
      RecyclingImageView iconCharmGrade = rootView.findViewById(id);
      if (iconCharmGrade == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      RecyclingImageView iconOnlineGrade = rootView.findViewById(id);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_user_super_account;
      RecyclingImageView iconUserSuperAccount = rootView.findViewById(id);
      if (iconUserSuperAccount == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      RecyclingImageView iconWealthGrade = rootView.findViewById(id);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.profile_online_grade_layout;
      LinearLayout profileOnlineGradeLayout = rootView.findViewById(id);
      if (profileOnlineGradeLayout == null) {
        break missingId;
      }

      id = R.id.profile_wealth_grade_layout;
      LinearLayout profileWealthGradeLayout = rootView.findViewById(id);
      if (profileWealthGradeLayout == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_count;
      TextView textCharmGradeCount = rootView.findViewById(id);
      if (textCharmGradeCount == null) {
        break missingId;
      }

      id = R.id.text_online_grade_count;
      TextView textOnlineGradeCount = rootView.findViewById(id);
      if (textOnlineGradeCount == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_count;
      TextView textWealthGradeCount = rootView.findViewById(id);
      if (textWealthGradeCount == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The order here must match the constructor's
      // parameter order.
      return new ViewChatRoomAvatarDialogBinding(rootView, avatarLayout, chatRoomDialogBgImageview,
          chatRoomDialogUserName, chatRoomProfileDialogBeckonBtn, chatRoomProfileDialogInviteBtn,
          chatRoomUserDialogAccuse, chatRoomUserDialogAvatar, chatRoomUserDialogClose,
          chatRoomUserDialogConstellation, chatRoomUserDialogGender, chatRoomUserDialogId,
          chatRoomUserDialogMagicCount, chatRoomUserDialogReceiveFlowerCount,
          chatRoomUserDialogSendFlowerCount, gradeLayout, iconCharmGrade, iconOnlineGrade,
          iconUserSuperAccount, iconWealthGrade, nobleIcon, profileOnlineGradeLayout,
          profileWealthGradeLayout, textCharmGradeCount, textOnlineGradeCount, textWealthGradeCount);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the error names the
    // view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the entry name, for example id/grade_layout when that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
