/*
 * Holds typed references to the views of the chat_room_function_bar layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind can also be called directly on a tree that already exists. It finds
 * each required child by id and passes them all to the private constructor. The instance keeps the
 * root and the twenty children in final fields, so they stay fixed for its lifetime and nothing is
 * searched again later. If any required child is missing, no binding is made at all.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.WebImageProxyView;

/**
 * Every public field is non-null once an instance exists, because bind builds one only after every
 * lookup has found its view.
 */
public final class ChatRoomFunctionBarBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, after a cast; every child field below is a descendant
   * of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatRoomEntertainment;

  @NonNull
  public final ImageView chatRoomMainAudioMix;

  @NonNull
  public final ImageView chatRoomMainDanmaku;

  @NonNull
  public final ImageView chatRoomMainDistributeGift;

  @NonNull
  public final ImageView chatRoomMainHandsFreePa;

  @NonNull
  public final ImageView chatRoomMainLineUp;

  @NonNull
  public final TextView chatRoomMainLineUpCount;

  @NonNull
  public final ImageView chatRoomMainMicrophone;

  @NonNull
  public final RelativeLayout chatRoomMainMicrophoneLayout;

  @NonNull
  public final ImageView chatRoomMainMoreTools;

  @NonNull
  public final ImageView chatRoomMainSendMoreFlower;

  @NonNull
  public final ImageView chatRoomMainTaskInvite;

  @NonNull
  public final ImageView chatRoomMainUpSeat;

  /**
   * findViewById returns whatever type the assignment asks for, so a view under this id that is
   * not an SVGAImageView fails with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final SVGAImageView chatRoomSendAllUserGift;

  @NonNull
  public final ConstraintLayout chatRoomSendAllUserGiftLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final WebImageProxyView ivFirstCharged;

  @NonNull
  public final ImageView muteAnimImagview;

  @NonNull
  public final RelativeLayout muteAnimLayout;

  @NonNull
  public final ImageView muteAnimVideoImageview;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; the constructor only stores the references and does no lookup or checking of its own.
   */
  private ChatRoomFunctionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatRoomEntertainment, @NonNull ImageView chatRoomMainAudioMix,
      @NonNull ImageView chatRoomMainDanmaku, @NonNull ImageView chatRoomMainDistributeGift,
      @NonNull ImageView chatRoomMainHandsFreePa, @NonNull ImageView chatRoomMainLineUp,
      @NonNull TextView chatRoomMainLineUpCount, @NonNull ImageView chatRoomMainMicrophone,
      @NonNull RelativeLayout chatRoomMainMicrophoneLayout,
      @NonNull ImageView chatRoomMainMoreTools, @NonNull ImageView chatRoomMainSendMoreFlower,
      @NonNull ImageView chatRoomMainTaskInvite, @NonNull ImageView chatRoomMainUpSeat,
      @NonNull SVGAImageView chatRoomSendAllUserGift,
      @NonNull ConstraintLayout chatRoomSendAllUserGiftLayout,
      @NonNull RelativeLayout contentLayout, @NonNull WebImageProxyView ivFirstCharged,
      @NonNull ImageView muteAnimImagview, @NonNull RelativeLayout muteAnimLayout,
      @NonNull ImageView muteAnimVideoImageview) {
    this.rootView = rootView;
    this.chatRoomEntertainment = chatRoomEntertainment;
    this.chatRoomMainAudioMix = chatRoomMainAudioMix;
    this.chatRoomMainDanmaku = chatRoomMainDanmaku;
    this.chatRoomMainDistributeGift = chatRoomMainDistributeGift;
    this.chatRoomMainHandsFreePa = chatRoomMainHandsFreePa;
    this.chatRoomMainLineUp = chatRoomMainLineUp;
    this.chatRoomMainLineUpCount = chatRoomMainLineUpCount;
    this.chatRoomMainMicrophone = chatRoomMainMicrophone;
    this.chatRoomMainMicrophoneLayout = chatRoomMainMicrophoneLayout;
    this.chatRoomMainMoreTools = chatRoomMainMoreTools;
    this.chatRoomMainSendMoreFlower = chatRoomMainSendMoreFlower;
    this.chatRoomMainTaskInvite = chatRoomMainTaskInvite;
    this.chatRoomMainUpSeat = chatRoomMainUpSeat;
    this.chatRoomSendAllUserGift = chatRoomSendAllUserGift;
    this.chatRoomSendAllUserGiftLayout = chatRoomSendAllUserGiftLayout;
    this.contentLayout = contentLayout;
    this.ivFirstCharged = ivFirstCharged;
    this.muteAnimImagview = muteAnimImagview;
    this.muteAnimLayout = muteAnimLayout;
    this.muteAnimVideoImageview = muteAnimVideoImageview;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static ChatRoomFunctionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so that the root's layout params are built for it.
   * Attaching is kept false there and done separately below, because with attach set the inflater
   * returns the parent instead of the layout root that bind needs.
   */
  @NonNull
  public static ChatRoomFunctionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_function_bar, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding all twenty ids. findViewById searches
   * the root and its descendants, so the children may sit at any depth.
   */
  @NonNull
  public static ChatRoomFunctionBarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any break leaves this block because a lookup returned null. Only the path on which every
    // view is found reaches the return inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // view is reported. For example, if both the danmaku and line-up views are absent, the error
      // names chat_room_main_danmaku and the later lookups never run.
      id = R.id.chat_room_entertainment;
      ImageView chatRoomEntertainment = rootView.findViewById(id);
      if (chatRoomEntertainment == null) {
        break missingId;
      }

      id = R.id.chat_room_main_audio_mix;
      ImageView chatRoomMainAudioMix = rootView.findViewById(id);
      if (chatRoomMainAudioMix == null) {
        break missingId;
      }

      id = R.id.chat_room_main_danmaku;
      ImageView chatRoomMainDanmaku = rootView.findViewById(id);
      if (chatRoomMainDanmaku == null) {
        break missingId;
      }

      id = R.id.chat_room_main_distribute_gift;
      ImageView chatRoomMainDistributeGift = rootView.findViewById(id);
      if (chatRoomMainDistributeGift == null) {
        break missingId;
      }

      id = R.id.chat_room_main_hands_free_pa;
      ImageView chatRoomMainHandsFreePa = rootView.findViewById(id);
      if (chatRoomMainHandsFreePa == null) {
        break missingId;
      }

      id = R.id.chat_room_main_line_up;
      ImageView chatRoomMainLineUp = rootView.findViewById(id);
      if (chatRoomMainLineUp == null) {
        break missingId;
      }

      id = R.id.chat_room_main_line_up_count;
      TextView chatRoomMainLineUpCount = rootView.findViewById(id);
      if (chatRoomMainLineUpCount == null) {
        break missingId;
      }

      id = R.id.chat_room_main_microphone;
      ImageView chatRoomMainMicrophone = rootView.findViewById(id);
      if (chatRoomMainMicrophone == null) {
        break missingId;
      }

      id = R.id.chat_room_main_microphone_layout;
      RelativeLayout chatRoomMainMicrophoneLayout = rootView.findViewById(id);
      if (chatRoomMainMicrophoneLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_main_more_tools;
      ImageView chatRoomMainMoreTools = rootView.findViewById(id);
      if (chatRoomMainMoreTools == null) {
        break missingId;
      }

      id = R.id.chat_room_main_send_more_flower;
      ImageView chatRoomMainSendMoreFlower = rootView.findViewById(id);
      if (chatRoomMainSendMoreFlower == null) {
        break missingId;
      }

      id = R.id.chat_room_main_task_invite;
      ImageView chatRoomMainTaskInvite = rootView.findViewById(id);
      if (chatRoomMainTaskInvite == null) {
        break missingId;
      }

      id = R.id.chat_room_main_up_seat;
      ImageView chatRoomMainUpSeat = rootView.findViewById(id);
      if (chatRoomMainUpSeat == null) {
        break missingId;
      }

      id = R.id.chat_room_send_all_user_gift;
      SVGAImageView chatRoomSendAllUserGift = rootView.findViewById(id);
      if (chatRoomSendAllUserGift == null) {
        break missingId;
      }

      id = R.id.chat_room_send_all_user_gift_layout;
      ConstraintLayout chatRoomSendAllUserGiftLayout = rootView.findViewById(id);
      if (chatRoomSendAllUserGiftLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_first_charged;
      WebImageProxyView ivFirstCharged = rootView.findViewById(id);
      if (ivFirstCharged == null) {
        break missingId;
      }

      id = R.id.mute_anim_imagview;
      ImageView muteAnimImagview = rootView.findViewById(id);
      if (muteAnimImagview == null) {
        break missingId;
      }

      id = R.id.mute_anim_layout;
      RelativeLayout muteAnimLayout = rootView.findViewById(id);
      if (muteAnimLayout == null) {
        break missingId;
      }

      id = R.id.mute_anim_video_imageview;
      ImageView muteAnimVideoImageview = rootView.findViewById(id);
      if (muteAnimVideoImageview == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. A tree with another root
      // type fails here with ClassCastException even though every child was found.
      return new ChatRoomFunctionBarBinding((RelativeLayout) rootView, chatRoomEntertainment,
          chatRoomMainAudioMix, chatRoomMainDanmaku, chatRoomMainDistributeGift,
          chatRoomMainHandsFreePa, chatRoomMainLineUp, chatRoomMainLineUpCount, chatRoomMainMicrophone,
          chatRoomMainMicrophoneLayout, chatRoomMainMoreTools, chatRoomMainSendMoreFlower,
          chatRoomMainTaskInvite, chatRoomMainUpSeat, chatRoomSendAllUserGift,
          chatRoomSendAllUserGiftLayout, contentLayout, ivFirstCharged, muteAnimImagview,
          muteAnimLayout, muteAnimVideoImageview);
    }
    // At this point id still holds the value set just before the failing lookup. getResourceName
    // turns it into package:type/entry form, ending for example in id/chat_room_main_danmaku.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
