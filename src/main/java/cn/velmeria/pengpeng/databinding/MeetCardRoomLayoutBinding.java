/*
 * Gives typed access to the children of the meet_card_room_layout resource, so callers use final
 * fields instead of looking views up themselves. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each required child by id and throws NullPointerException at
 * the first one that is absent. When all are present, bind passes the root and every child to the
 * private constructor. An instance only holds references into that one tree and never reassigns
 * them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Each instance is tied to the single tree it was bound to; binding the same layout again yields a
 * second, independent object.
 */
public final class MeetCardRoomLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as cardRootView too, so the two fields name
   * one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView avatarInRoomSvga;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  @NonNull
  public final View bgView;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cardRootView;

  @NonNull
  public final ImageView fakeImgView;

  @NonNull
  public final TextView fakeTagView;

  @NonNull
  public final ImageView iconExpect;

  @NonNull
  public final RecyclingImageView iconGift;

  @NonNull
  public final ImageView iconRoomType;

  @NonNull
  public final ImageView ivGenderAge;

  @NonNull
  public final LinearLayout layoutRoomPeopleCount;

  @NonNull
  public final LinearLayout layoutRoomPraiseGiftCount;

  @NonNull
  public final ConstraintLayout topicLayout;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPeopleCount;

  @NonNull
  public final TextView tvRoomTopic;

  @NonNull
  public final TextView tvUserName;

  /**
   * Filled from the id web_card, the only id here whose spelling differs from its field name.
   */
  @NonNull
  public final WebImageProxyView webCard;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling here.
   */
  private MeetCardRoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView avatarInRoomSvga, @NonNull CircleWebImageProxyView avatarView,
      @NonNull View bgView, @NonNull ConstraintLayout cardRootView, @NonNull ImageView fakeImgView,
      @NonNull TextView fakeTagView, @NonNull ImageView iconExpect,
      @NonNull RecyclingImageView iconGift, @NonNull ImageView iconRoomType,
      @NonNull ImageView ivGenderAge, @NonNull LinearLayout layoutRoomPeopleCount,
      @NonNull LinearLayout layoutRoomPraiseGiftCount, @NonNull ConstraintLayout topicLayout,
      @NonNull TextView tvGiftCount, @NonNull TextView tvLocation, @NonNull TextView tvPeopleCount,
      @NonNull TextView tvRoomTopic, @NonNull TextView tvUserName, @NonNull WebImageProxyView webCard) {
    this.rootView = rootView;
    this.avatarInRoomSvga = avatarInRoomSvga;
    this.avatarView = avatarView;
    this.bgView = bgView;
    this.cardRootView = cardRootView;
    this.fakeImgView = fakeImgView;
    this.fakeTagView = fakeTagView;
    this.iconExpect = iconExpect;
    this.iconGift = iconGift;
    this.iconRoomType = iconRoomType;
    this.ivGenderAge = ivGenderAge;
    this.layoutRoomPeopleCount = layoutRoomPeopleCount;
    this.layoutRoomPraiseGiftCount = layoutRoomPraiseGiftCount;
    this.topicLayout = topicLayout;
    this.tvGiftCount = tvGiftCount;
    this.tvLocation = tvLocation;
    this.tvPeopleCount = tvPeopleCount;
    this.tvRoomTopic = tvRoomTopic;
    this.tvUserName = tvUserName;
    this.webCard = webCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params for, and nothing is
   * attached, so the caller must add getRoot() to a view group.
   */
  @NonNull
  public static MeetCardRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetCardRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params suited to
    // that parent. The attach itself is done by hand just below.
    View root = inflater.inflate(R.layout.meet_card_room_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere from this layout. rootView has to be a
   * ConstraintLayout, or the cast for cardRootView throws ClassCastException.
   */
  @NonNull
  public static MeetCardRoomLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id is reported.
    int id;
    // id is overwritten before every lookup, so after a break it still holds the id that failed.
    // The block ends only by break or by the return at its end.
    missingId: {
      id = R.id.avatarInRoomSvga;
      // findViewById searches rootView and its descendants. Its result is cast to the variable's
      // type, so a view of another class under this id throws ClassCastException here.
      SVGAImageView avatarInRoomSvga = rootView.findViewById(id);
      if (avatarInRoomSvga == null) {
        break missingId;
      }

      id = R.id.avatarView;
      CircleWebImageProxyView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      // Reached only after the first three lookups succeed. So if, for example, those three exist
      // but rootView is a different layout type, the error is ClassCastException, not the
      // missing-id exception.
      ConstraintLayout cardRootView = (ConstraintLayout) rootView;

      id = R.id.fakeImgView;
      ImageView fakeImgView = rootView.findViewById(id);
      if (fakeImgView == null) {
        break missingId;
      }

      id = R.id.fakeTagView;
      TextView fakeTagView = rootView.findViewById(id);
      if (fakeTagView == null) {
        break missingId;
      }

      id = R.id.iconExpect;
      ImageView iconExpect = rootView.findViewById(id);
      if (iconExpect == null) {
        break missingId;
      }

      id = R.id.iconGift;
      RecyclingImageView iconGift = rootView.findViewById(id);
      if (iconGift == null) {
        break missingId;
      }

      id = R.id.iconRoomType;
      ImageView iconRoomType = rootView.findViewById(id);
      if (iconRoomType == null) {
        break missingId;
      }

      id = R.id.ivGenderAge;
      ImageView ivGenderAge = rootView.findViewById(id);
      if (ivGenderAge == null) {
        break missingId;
      }

      id = R.id.layoutRoomPeopleCount;
      LinearLayout layoutRoomPeopleCount = rootView.findViewById(id);
      if (layoutRoomPeopleCount == null) {
        break missingId;
      }

      id = R.id.layoutRoomPraiseGiftCount;
      LinearLayout layoutRoomPraiseGiftCount = rootView.findViewById(id);
      if (layoutRoomPraiseGiftCount == null) {
        break missingId;
      }

      id = R.id.topicLayout;
      ConstraintLayout topicLayout = rootView.findViewById(id);
      if (topicLayout == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = rootView.findViewById(id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPeopleCount;
      TextView tvPeopleCount = rootView.findViewById(id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      id = R.id.tvRoomTopic;
      TextView tvRoomTopic = rootView.findViewById(id);
      if (tvRoomTopic == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.web_card;
      WebImageProxyView webCard = rootView.findViewById(id);
      if (webCard == null) {
        break missingId;
      }

      // By now the earlier cast into cardRootView has already succeeded on the same object, so
      // this cast cannot fail.
      return new MeetCardRoomLayoutBinding((ConstraintLayout) rootView, avatarInRoomSvga,
          avatarView, bgView, cardRootView, fakeImgView, fakeTagView, iconExpect, iconGift,
          iconRoomType, ivGenderAge, layoutRoomPeopleCount, layoutRoomPraiseGiftCount, topicLayout,
          tvGiftCount, tvLocation, tvPeopleCount, tvRoomTopic, tvUserName, webCard);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, when
    // avatarView is the first absent child, the message ends with :id/avatarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
