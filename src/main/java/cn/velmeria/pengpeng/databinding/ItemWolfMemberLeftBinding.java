/*
 * Binds the item_wolf_member_left layout, a RelativeLayout root with fourteen required children:
 * four ImageViews, a circular avatar view, a SpeakClockView, a TargetLayout, two nested
 * RelativeLayouts, a plain View and four TextViews. Both inflate overloads inflate the layout
 * without attaching, add the root to parent only on request, and pass it to bind. bind resolves
 * the fourteen ids in a fixed order and exits on the first one absent. Only then does it call the
 * private constructor, so every public field of a returned binding is non-null. Callers change the
 * views through those fields; the binding holds no other state.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import werewolf.widget.SpeakClockView;
import werewolf.widget.TargetLayout;

public final class ItemWolfMemberLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgWerewolfCharacter;

  @NonNull
  public final CircleWebImageProxyView imgWerewolfMemberAvatar;

  @NonNull
  public final ImageView imgWerewolfPlayerStat;

  @NonNull
  public final SpeakClockView itemWolfSpeakClock;

  @NonNull
  public final ImageView ivPoliceBadge;

  @NonNull
  public final TargetLayout layoutItemTarget;

  @NonNull
  public final RelativeLayout layoutWerewolfAvatar;

  @NonNull
  public final RelativeLayout layoutWerewolfPlayerOperate;

  /**
   * Typed only as View, so callers get just the base View API; it is still required, and a layout
   * without R.id.mask fails bind.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView textItemWerewolfSeatNum;

  @NonNull
  public final TextView textItemWerewolfUserName;

  @NonNull
  public final TextView textWerewolfPlayerOperate;

  @NonNull
  public final TextView textWerewolfPlayerReady;

  @NonNull
  public final ImageView voiceAnimBubble;

  /**
   * Fifteen parameters in the same order as the fields; since many share a type, swapping two
   * ImageView or TextView arguments would compile but bind the wrong views, so this order must
   * match the call in bind.
   */
  private ItemWolfMemberLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgWerewolfCharacter,
      @NonNull CircleWebImageProxyView imgWerewolfMemberAvatar,
      @NonNull ImageView imgWerewolfPlayerStat, @NonNull SpeakClockView itemWolfSpeakClock,
      @NonNull ImageView ivPoliceBadge, @NonNull TargetLayout layoutItemTarget,
      @NonNull RelativeLayout layoutWerewolfAvatar,
      @NonNull RelativeLayout layoutWerewolfPlayerOperate, @NonNull View mask,
      @NonNull TextView textItemWerewolfSeatNum, @NonNull TextView textItemWerewolfUserName,
      @NonNull TextView textWerewolfPlayerOperate, @NonNull TextView textWerewolfPlayerReady,
      @NonNull ImageView voiceAnimBubble) {
    this.rootView = rootView;
    this.imgWerewolfCharacter = imgWerewolfCharacter;
    this.imgWerewolfMemberAvatar = imgWerewolfMemberAvatar;
    this.imgWerewolfPlayerStat = imgWerewolfPlayerStat;
    this.itemWolfSpeakClock = itemWolfSpeakClock;
    this.ivPoliceBadge = ivPoliceBadge;
    this.layoutItemTarget = layoutItemTarget;
    this.layoutWerewolfAvatar = layoutWerewolfAvatar;
    this.layoutWerewolfPlayerOperate = layoutWerewolfPlayerOperate;
    this.mask = mask;
    this.textItemWerewolfSeatNum = textItemWerewolfSeatNum;
    this.textItemWerewolfUserName = textItemWerewolfUserName;
    this.textWerewolfPlayerOperate = textWerewolfPlayerOperate;
    this.textWerewolfPlayerReady = textWerewolfPlayerReady;
    this.voiceAnimBubble = voiceAnimBubble;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWolfMemberLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWolfMemberLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the inflated root, not parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.item_wolf_member_left, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is used here unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWolfMemberLeftBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // With fourteen lookups, a missing voice_anim_bubble is found only after the thirteen before
    // it succeed, and id then equals R.id.voice_anim_bubble.
    missingId: {
      id = R.id.img_werewolf_character;
      ImageView imgWerewolfCharacter = rootView.findViewById(id);
      if (imgWerewolfCharacter == null) {
        break missingId;
      }

      id = R.id.img_werewolf_member_avatar;
      CircleWebImageProxyView imgWerewolfMemberAvatar = rootView.findViewById(id);
      if (imgWerewolfMemberAvatar == null) {
        break missingId;
      }

      id = R.id.img_werewolf_player_stat;
      ImageView imgWerewolfPlayerStat = rootView.findViewById(id);
      if (imgWerewolfPlayerStat == null) {
        break missingId;
      }

      id = R.id.item_wolf_speak_clock;
      SpeakClockView itemWolfSpeakClock = rootView.findViewById(id);
      if (itemWolfSpeakClock == null) {
        break missingId;
      }

      // The search runs only under rootView, so the match must sit inside this item's own view
      // tree.
      id = R.id.iv_police_badge;
      ImageView ivPoliceBadge = rootView.findViewById(id);
      if (ivPoliceBadge == null) {
        break missingId;
      }

      id = R.id.layout_item_target;
      TargetLayout layoutItemTarget = rootView.findViewById(id);
      if (layoutItemTarget == null) {
        break missingId;
      }

      id = R.id.layout_werewolf_avatar;
      RelativeLayout layoutWerewolfAvatar = rootView.findViewById(id);
      if (layoutWerewolfAvatar == null) {
        break missingId;
      }

      id = R.id.layout_werewolf_player_operate;
      RelativeLayout layoutWerewolfPlayerOperate = rootView.findViewById(id);
      if (layoutWerewolfPlayerOperate == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.text_item_werewolf_seat_num;
      TextView textItemWerewolfSeatNum = rootView.findViewById(id);
      if (textItemWerewolfSeatNum == null) {
        break missingId;
      }

      id = R.id.text_item_werewolf_user_name;
      TextView textItemWerewolfUserName = rootView.findViewById(id);
      if (textItemWerewolfUserName == null) {
        break missingId;
      }

      id = R.id.text_werewolf_player_operate;
      TextView textWerewolfPlayerOperate = rootView.findViewById(id);
      if (textWerewolfPlayerOperate == null) {
        break missingId;
      }

      id = R.id.text_werewolf_player_ready;
      TextView textWerewolfPlayerReady = rootView.findViewById(id);
      if (textWerewolfPlayerReady == null) {
        break missingId;
      }

      id = R.id.voice_anim_bubble;
      ImageView voiceAnimBubble = rootView.findViewById(id);
      if (voiceAnimBubble == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, after all fourteen
      // lookups have already run.
      return new ItemWolfMemberLeftBinding((RelativeLayout) rootView, imgWerewolfCharacter,
          imgWerewolfMemberAvatar, imgWerewolfPlayerStat, itemWolfSpeakClock, ivPoliceBadge,
          layoutItemTarget, layoutWerewolfAvatar, layoutWerewolfPlayerOperate, mask,
          textItemWerewolfSeatNum, textItemWerewolfUserName, textWerewolfPlayerOperate,
          textWerewolfPlayerReady, voiceAnimBubble);
    }
    // Builds the message from the resource name rather than the numeric id, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
