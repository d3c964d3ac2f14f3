/*
 * Binds the ui_new_chat layout to a fixed set of typed view references for a chat screen whose
 * root is an InputSmoothSwitchRoot. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both routes end in bind, which looks
 * up each required id in a fixed order and builds the binding only when every lookup succeeds. The
 * resulting object holds nothing beyond its final view references, and getRoot hands back the same
 * tree that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.EntryWidgetView;
import common.widget.inputbox.ChatInputRecorderBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import image.view.WebImageProxyView;

import message.widget.ChatCpHeartView;
import message.widget.VoiceTipsBar;

import profile.widget.LabelLayout;

/**
 * Instances exist only through bind, so every instance holds a non-null reference for each id it
 * covers. The fields are public and final, so callers read views directly but cannot replace one
 * after binding.
 */
public final class UiNewChatBinding implements ViewBinding {
  /**
   * The root of the bound tree, which is also exposed as inputSmoothSwitchRoot; it is kept private
   * and read through getRoot.
   */
  @NonNull
  private final InputSmoothSwitchRoot rootView;

  @NonNull
  public final LinearLayout bgContainer;

  @NonNull
  public final RelativeLayout chatContainer;

  @NonNull
  public final ChatCpHeartView chatCpHeartView;

  @NonNull
  public final ChatInputRecorderBox chatInputNewBox;

  @NonNull
  public final ImageView chatScenesMusic;

  @NonNull
  public final EntryWidgetView entryWidget;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerLeftIcon;

  @NonNull
  public final TextView headerMsgCnt;

  @NonNull
  public final ImageView headerRightIcon;

  @NonNull
  public final TextView headerRightText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView iconGender;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is the very object returned
   * by getRoot rather than a child.
   */
  @NonNull
  public final InputSmoothSwitchRoot inputSmoothSwitchRoot;

  @NonNull
  public final WebImageProxyView ivStrangerAvatar;

  @NonNull
  public final ImageView ivStrangerOnline;

  @NonNull
  public final LabelLayout labelFlowLayout;

  @NonNull
  public final LinearLayout layoutGenderAge;

  @NonNull
  public final LinearLayout layoutLabel;

  @NonNull
  public final PtrWithListView listMessage;

  @NonNull
  public final LinearLayout llStrangerLocation;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RecyclingImageView messageBackground;

  @NonNull
  public final RecyclerView preReply;

  @NonNull
  public final TextView profileAddFriendBtn;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final ConstraintLayout strangerLayout;

  @NonNull
  public final LinearLayout svgaActionContainer;

  @NonNull
  public final RelativeLayout svgaActionContainer2;

  @NonNull
  public final SVGAImageView svgaActionView;

  @NonNull
  public final RecyclingImageView svgaBgView;

  @NonNull
  public final LinearLayout svgaContainer;

  @NonNull
  public final RelativeLayout svgaContainer2;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvConstellation;

  @NonNull
  public final TextView tvStrangerDistance;

  @NonNull
  public final TextView tvStrangerLocation;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView userIdTv;

  @NonNull
  public final FrameLayout v5CommonHeader;

  @NonNull
  public final VoiceTipsBar voiceTipsBar;

  /**
   * Private so that bind is the only caller. Arguments are positional and must stay in the same
   * order as the call in bind, because many neighbouring parameters share a type (the TextView and
   * LinearLayout ones, for example) and a swap would still compile.
   */
  private UiNewChatBinding(@NonNull InputSmoothSwitchRoot rootView,
      @NonNull LinearLayout bgContainer, @NonNull RelativeLayout chatContainer,
      @NonNull ChatCpHeartView chatCpHeartView, @NonNull ChatInputRecorderBox chatInputNewBox,
      @NonNull ImageView chatScenesMusic, @NonNull EntryWidgetView entryWidget,
      @NonNull RelativeLayout header, @NonNull ImageButton headerLeftIcon,
      @NonNull TextView headerMsgCnt, @NonNull ImageView headerRightIcon,
      @NonNull TextView headerRightText, @NonNull TextView headerTitle, @NonNull ImageView iconGender,
      @NonNull InputSmoothSwitchRoot inputSmoothSwitchRoot,
      @NonNull WebImageProxyView ivStrangerAvatar, @NonNull ImageView ivStrangerOnline,
      @NonNull LabelLayout labelFlowLayout, @NonNull LinearLayout layoutGenderAge,
      @NonNull LinearLayout layoutLabel, @NonNull PtrWithListView listMessage,
      @NonNull LinearLayout llStrangerLocation, @NonNull LinearLayout llUserInfo,
      @NonNull RecyclingImageView messageBackground, @NonNull RecyclerView preReply,
      @NonNull TextView profileAddFriendBtn, @NonNull Space rightSpace,
      @NonNull ConstraintLayout strangerLayout, @NonNull LinearLayout svgaActionContainer,
      @NonNull RelativeLayout svgaActionContainer2, @NonNull SVGAImageView svgaActionView,
      @NonNull RecyclingImageView svgaBgView, @NonNull LinearLayout svgaContainer,
      @NonNull RelativeLayout svgaContainer2, @NonNull SVGAImageView svgaView,
      @NonNull TextView tvConstellation, @NonNull TextView tvStrangerDistance,
      @NonNull TextView tvStrangerLocation, @NonNull TextView tvUserName,
      @NonNull TextView userIdTv, @NonNull FrameLayout v5CommonHeader,
      @NonNull VoiceTipsBar voiceTipsBar) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.chatContainer = chatContainer;
    this.chatCpHeartView = chatCpHeartView;
    this.chatInputNewBox = chatInputNewBox;
    this.chatScenesMusic = chatScenesMusic;
    this.entryWidget = entryWidget;
    this.header = header;
    this.headerLeftIcon = headerLeftIcon;
    this.headerMsgCnt = headerMsgCnt;
    this.headerRightIcon = headerRightIcon;
    this.headerRightText = headerRightText;
    this.headerTitle = headerTitle;
    this.iconGender = iconGender;
    this.inputSmoothSwitchRoot = inputSmoothSwitchRoot;
    this.ivStrangerAvatar = ivStrangerAvatar;
    this.ivStrangerOnline = ivStrangerOnline;
    this.labelFlowLayout = labelFlowLayout;
    this.layoutGenderAge = layoutGenderAge;
    this.layoutLabel = layoutLabel;
    this.listMessage = listMessage;
    this.llStrangerLocation = llStrangerLocation;
    this.llUserInfo = llUserInfo;
    this.messageBackground = messageBackground;
    this.preReply = preReply;
    this.profileAddFriendBtn = profileAddFriendBtn;
    this.rightSpace = rightSpace;
    this.strangerLayout = strangerLayout;
    this.svgaActionContainer = svgaActionContainer;
    this.svgaActionContainer2 = svgaActionContainer2;
    this.svgaActionView = svgaActionView;
    this.svgaBgView = svgaBgView;
    this.svgaContainer = svgaContainer;
    this.svgaContainer2 = svgaContainer2;
    this.svgaView = svgaView;
    this.tvConstellation = tvConstellation;
    this.tvStrangerDistance = tvStrangerDistance;
    this.tvStrangerLocation = tvStrangerLocation;
    this.tvUserName = tvUserName;
    this.userIdTv = userIdTv;
    this.v5CommonHeader = v5CommonHeader;
    this.voiceTipsBar = voiceTipsBar;
  }

  @Override
  @NonNull
  public InputSmoothSwitchRoot getRoot() {
    // Returns the view passed to bind, typed as InputSmoothSwitchRoot; after inflate this is the
    // freshly inflated layout root.
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to derive the root's layout params
   * from and nothing is attached; the caller places getRoot into a hierarchy itself.
   */
  @NonNull
  public static UiNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the attach step calls
   * parent.addView directly. When attachToParent is false, parent may be null and is used only
   * during inflation.
   */
  @NonNull
  public static UiNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, while false keeps
    // the inflater from attaching. Attaching is done by hand below, so the root is added exactly
    // once.
    View root = inflater.inflate(R.layout.ui_new_chat, parent, false);
    // Adding happens before bind, so if bind throws for a missing view, the inflated root stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so the same id checks apply whether the layout is
    // inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Resolves each required child by id from rootView and its descendants. rootView must itself be
   * an InputSmoothSwitchRoot; otherwise the cast partway through the checks throws
   * ClassCastException.
   */
  @NonNull
  public static UiNewChatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Example: if bg_container and chat_container are found but chatCpHeartView is absent, the
    // third check breaks out. The constructor is skipped, id is left as R.id.chatCpHeartView, and
    // that is the view the exception names.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first one in
      // this sequence is named. The rest are never checked.
      id = R.id.bg_container;
      LinearLayout bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.chat_container;
      RelativeLayout chatContainer = rootView.findViewById(id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chatCpHeartView;
      ChatCpHeartView chatCpHeartView = rootView.findViewById(id);
      if (chatCpHeartView == null) {
        break missingId;
      }

      id = R.id.chat_input_new_box;
      ChatInputRecorderBox chatInputNewBox = rootView.findViewById(id);
      if (chatInputNewBox == null) {
        break missingId;
      }

      id = R.id.chat_scenes_music;
      ImageView chatScenesMusic = rootView.findViewById(id);
      if (chatScenesMusic == null) {
        break missingId;
      }

      id = R.id.entry_widget;
      EntryWidgetView entryWidget = rootView.findViewById(id);
      if (entryWidget == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_left_icon;
      ImageButton headerLeftIcon = rootView.findViewById(id);
      if (headerLeftIcon == null) {
        break missingId;
      }

      id = R.id.header_msg_cnt;
      TextView headerMsgCnt = rootView.findViewById(id);
      if (headerMsgCnt == null) {
        break missingId;
      }

      id = R.id.header_right_icon;
      ImageView headerRightIcon = rootView.findViewById(id);
      if (headerRightIcon == null) {
        break missingId;
      }

      id = R.id.header_right_text;
      TextView headerRightText = rootView.findViewById(id);
      if (headerRightText == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iconGender;
      ImageView iconGender = rootView.findViewById(id);
      if (iconGender == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly. If rootView is another view type, the
      // cast throws here, after the thirteen lookups above have passed, so a missing earlier id is
      // reported before a wrong root type.
      InputSmoothSwitchRoot inputSmoothSwitchRoot = (InputSmoothSwitchRoot) rootView;

      id = R.id.iv_stranger_avatar;
      WebImageProxyView ivStrangerAvatar = rootView.findViewById(id);
      if (ivStrangerAvatar == null) {
        break missingId;
      }

      id = R.id.iv_stranger_online;
      ImageView ivStrangerOnline = rootView.findViewById(id);
      if (ivStrangerOnline == null) {
        break missingId;
      }

      id = R.id.label_flow_layout;
      LabelLayout labelFlowLayout = rootView.findViewById(id);
      if (labelFlowLayout == null) {
        break missingId;
      }

      id = R.id.layoutGenderAge;
      LinearLayout layoutGenderAge = rootView.findViewById(id);
      if (layoutGenderAge == null) {
        break missingId;
      }

      id = R.id.layout_label;
      LinearLayout layoutLabel = rootView.findViewById(id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.list_message;
      PtrWithListView listMessage = rootView.findViewById(id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.ll_stranger_location;
      LinearLayout llStrangerLocation = rootView.findViewById(id);
      if (llStrangerLocation == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.message_background;
      RecyclingImageView messageBackground = rootView.findViewById(id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.pre_reply;
      RecyclerView preReply = rootView.findViewById(id);
      if (preReply == null) {
        break missingId;
      }

      id = R.id.profile_add_friend_btn;
      TextView profileAddFriendBtn = rootView.findViewById(id);
      if (profileAddFriendBtn == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = rootView.findViewById(id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.stranger_layout;
      ConstraintLayout strangerLayout = rootView.findViewById(id);
      if (strangerLayout == null) {
        break missingId;
      }

      id = R.id.svga_action_container;
      LinearLayout svgaActionContainer = rootView.findViewById(id);
      if (svgaActionContainer == null) {
        break missingId;
      }

      id = R.id.svga_action_container2;
      RelativeLayout svgaActionContainer2 = rootView.findViewById(id);
      if (svgaActionContainer2 == null) {
        break missingId;
      }

      id = R.id.svga_action_view;
      SVGAImageView svgaActionView = rootView.findViewById(id);
      if (svgaActionView == null) {
        break missingId;
      }

      id = R.id.svga_bg_view;
      RecyclingImageView svgaBgView = rootView.findViewById(id);
      if (svgaBgView == null) {
        break missingId;
      }

      id = R.id.svga_container;
      LinearLayout svgaContainer = rootView.findViewById(id);
      if (svgaContainer == null) {
        break missingId;
      }

      id = R.id.svga_container2;
      RelativeLayout svgaContainer2 = rootView.findViewById(id);
      if (svgaContainer2 == null) {
        break missingId;
      }

      id = R.id.svga_view;
      SVGAImageView svgaView = rootView.findViewById(id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvConstellation;
      TextView tvConstellation = rootView.findViewById(id);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tv_stranger_distance;
      TextView tvStrangerDistance = rootView.findViewById(id);
      if (tvStrangerDistance == null) {
        break missingId;
      }

      id = R.id.tv_stranger_location;
      TextView tvStrangerLocation = rootView.findViewById(id);
      if (tvStrangerLocation == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_id_tv;
      TextView userIdTv = rootView.findViewById(id);
      if (userIdTv == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      FrameLayout v5CommonHeader = rootView.findViewById(id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      id = R.id.voice_tips_bar;
      VoiceTipsBar voiceTipsBar = rootView.findViewById(id);
      if (voiceTipsBar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again for the
      // private rootView field, so rootView and inputSmoothSwitchRoot refer to one object.
      return new UiNewChatBinding((InputSmoothSwitchRoot) rootView, bgContainer, chatContainer,
          chatCpHeartView, chatInputNewBox, chatScenesMusic, entryWidget, header, headerLeftIcon,
          headerMsgCnt, headerRightIcon, headerRightText, headerTitle, iconGender,
          inputSmoothSwitchRoot, ivStrangerAvatar, ivStrangerOnline, labelFlowLayout,
          layoutGenderAge, layoutLabel, listMessage, llStrangerLocation, llUserInfo,
          messageBackground, preReply, profileAddFriendBtn, rightSpace, strangerLayout,
          svgaActionContainer, svgaActionContainer2, svgaActionView, svgaBgView, svgaContainer,
          svgaContainer2, svgaView, tvConstellation, tvStrangerDistance, tvStrangerLocation,
          tvUserName, userIdTv, v5CommonHeader, voiceTipsBar);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message names the missing view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so bind never yields a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
