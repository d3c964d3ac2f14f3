/*
 * Binds the item_chat_room_seat layout, a ConstraintLayout root holding one seat's avatar, name
 * row, lock, badge and animation views, six Space views and nine ViewStubs. inflate creates the
 * hierarchy and passes its root to bind, which looks up 29 child ids in a fixed order and stores
 * every reference in final fields through the private constructor. The avatar-layout field is not
 * looked up by id: bind assigns it the root view, so it is the same object getRoot returns. If any
 * lookup returns null, bind stops there and throws a NullPointerException naming that id's
 * resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.ScrawlDotsView;
import chatroom.seatview.widget.NobleRippleView;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

public final class ItemChatRoomSeatBinding implements ViewBinding {
  /**
   * The item's root; getRoot returns it, and bind casts the view it is given to this type,
   * throwing ClassCastException for any other root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchorView;

  /**
   * Typed only as View, so bind accepts any view class under border_second; code that needs more
   * than View methods has to cast it itself.
   */
  @NonNull
  public final View borderSecond;

  @NonNull
  public final ImageView chatRoomManagerView;

  @NonNull
  public final ImageView chatRoomNoticeTipIcon;

  @NonNull
  public final OrnamentAvatarView chatRoomSeatAvatar;

  /**
   * Never searched for by id: bind sets it to the root ConstraintLayout, so this field and getRoot
   * always refer to the same view and a change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout chatRoomSeatAvatarLayout;

  @NonNull
  public final ImageView chatRoomSeatLock;

  @NonNull
  public final TextView chatRoomSeatName;

  @NonNull
  public final LinearLayout chatRoomSeatNameLayout;

  @NonNull
  public final RippleView chatRoomSeatVoiceAnimView;

  @NonNull
  public final FrameLayout flNobleSeatChgAnimView;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final NobleRippleView nobleRippleView;

  @NonNull
  public final RelativeLayout rlSeatAvatar;

  @NonNull
  public final ScrawlDotsView seatViewScrawlView;

  /**
   * space1 through space6 are each required by bind like any other child; removing one of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space6;

  /**
   * The nine stub fields keep the ViewStub objects themselves. Once a ViewStub is inflated it
   * replaces itself in its parent and cannot be inflated again, so after that the field no longer
   * points at anything in the tree and the inflated content has to be reached another way.
   */
  @NonNull
  public final ViewStub stubChatRoomExpression;

  @NonNull
  public final ViewStub stubChatRoomSeatDice;

  @NonNull
  public final ViewStub stubChatRoomSeatForbidBtn;

  @NonNull
  public final ViewStub stubChatRoomSeatLeftTop;

  @NonNull
  public final ViewStub stubChatRoomSeatLiveVideo;

  @NonNull
  public final ViewStub stubChatRoomSeatMagicAnimation;

  @NonNull
  public final ViewStub stubChatRoomSeatSolo;

  @NonNull
  public final ViewStub stubChatRoomSeatTimeLimit;

  @NonNull
  public final ViewStub stubChatRoomSeatVote;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private ItemChatRoomSeatBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchorView,
      @NonNull View borderSecond, @NonNull ImageView chatRoomManagerView,
      @NonNull ImageView chatRoomNoticeTipIcon, @NonNull OrnamentAvatarView chatRoomSeatAvatar,
      @NonNull ConstraintLayout chatRoomSeatAvatarLayout, @NonNull ImageView chatRoomSeatLock,
      @NonNull TextView chatRoomSeatName, @NonNull LinearLayout chatRoomSeatNameLayout,
      @NonNull RippleView chatRoomSeatVoiceAnimView, @NonNull FrameLayout flNobleSeatChgAnimView,
      @NonNull WebImageProxyView nobleIcon, @NonNull NobleRippleView nobleRippleView,
      @NonNull RelativeLayout rlSeatAvatar, @NonNull ScrawlDotsView seatViewScrawlView,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull Space space6, @NonNull ViewStub stubChatRoomExpression,
      @NonNull ViewStub stubChatRoomSeatDice, @NonNull ViewStub stubChatRoomSeatForbidBtn,
      @NonNull ViewStub stubChatRoomSeatLeftTop, @NonNull ViewStub stubChatRoomSeatLiveVideo,
      @NonNull ViewStub stubChatRoomSeatMagicAnimation, @NonNull ViewStub stubChatRoomSeatSolo,
      @NonNull ViewStub stubChatRoomSeatTimeLimit, @NonNull ViewStub stubChatRoomSeatVote) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.borderSecond = borderSecond;
    this.chatRoomManagerView = chatRoomManagerView;
    this.chatRoomNoticeTipIcon = chatRoomNoticeTipIcon;
    this.chatRoomSeatAvatar = chatRoomSeatAvatar;
    this.chatRoomSeatAvatarLayout = chatRoomSeatAvatarLayout;
    this.chatRoomSeatLock = chatRoomSeatLock;
    this.chatRoomSeatName = chatRoomSeatName;
    this.chatRoomSeatNameLayout = chatRoomSeatNameLayout;
    this.chatRoomSeatVoiceAnimView = chatRoomSeatVoiceAnimView;
    this.flNobleSeatChgAnimView = flNobleSeatChgAnimView;
    this.nobleIcon = nobleIcon;
    this.nobleRippleView = nobleRippleView;
    this.rlSeatAvatar = rlSeatAvatar;
    this.seatViewScrawlView = seatViewScrawlView;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.stubChatRoomExpression = stubChatRoomExpression;
    this.stubChatRoomSeatDice = stubChatRoomSeatDice;
    this.stubChatRoomSeatForbidBtn = stubChatRoomSeatForbidBtn;
    this.stubChatRoomSeatLeftTop = stubChatRoomSeatLeftTop;
    this.stubChatRoomSeatLiveVideo = stubChatRoomSeatLiveVideo;
    this.stubChatRoomSeatMagicAnimation = stubChatRoomSeatMagicAnimation;
    this.stubChatRoomSeatSolo = stubChatRoomSeatSolo;
    this.stubChatRoomSeatTimeLimit = stubChatRoomSeatTimeLimit;
    this.stubChatRoomSeatVote = stubChatRoomSeatVote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater create layout params suited to
    // parent while leaving the root detached; attaching happens only in the next step, so a null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_room_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomSeatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in field order and the first null ends the chain with id still holding
      // that lookup's id. For example, if chat_room_seat_lock is absent, the five lookups before
      // it succeed, id is R.id.chat_room_seat_lock, and the thrown message names that resource.
      id = R.id.anchorView;
      Space anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.border_second;
      View borderSecond = rootView.findViewById(id);
      if (borderSecond == null) {
        break missingId;
      }

      id = R.id.chat_room_manager_view;
      ImageView chatRoomManagerView = rootView.findViewById(id);
      if (chatRoomManagerView == null) {
        break missingId;
      }

      id = R.id.chat_room_notice_tip_icon;
      ImageView chatRoomNoticeTipIcon = rootView.findViewById(id);
      if (chatRoomNoticeTipIcon == null) {
        break missingId;
      }

      id = R.id.chat_room_seat_avatar;
      OrnamentAvatarView chatRoomSeatAvatar = rootView.findViewById(id);
      if (chatRoomSeatAvatar == null) {
        break missingId;
      }

      // No id is assigned or checked here, so id keeps chat_room_seat_avatar's value until the
      // next lookup; the cast throws ClassCastException right here if the root is not a
      // ConstraintLayout, before any later child is checked.
      ConstraintLayout chatRoomSeatAvatarLayout = (ConstraintLayout) rootView;

      id = R.id.chat_room_seat_lock;
      ImageView chatRoomSeatLock = rootView.findViewById(id);
      if (chatRoomSeatLock == null) {
        break missingId;
      }

      id = R.id.chat_room_seat_name;
      TextView chatRoomSeatName = rootView.findViewById(id);
      if (chatRoomSeatName == null) {
        break missingId;
      }

      id = R.id.chat_room_seat_name_layout;
      LinearLayout chatRoomSeatNameLayout = rootView.findViewById(id);
      if (chatRoomSeatNameLayout == null) {
        break missingId;
      }

      id = R.id.chat_room_seat_voice_anim_view;
      RippleView chatRoomSeatVoiceAnimView = rootView.findViewById(id);
      if (chatRoomSeatVoiceAnimView == null) {
        break missingId;
      }

      id = R.id.flNobleSeatChgAnimView;
      FrameLayout flNobleSeatChgAnimView = rootView.findViewById(id);
      if (flNobleSeatChgAnimView == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.nobleRippleView;
      NobleRippleView nobleRippleView = rootView.findViewById(id);
      if (nobleRippleView == null) {
        break missingId;
      }

      id = R.id.rl_seat_avatar;
      RelativeLayout rlSeatAvatar = rootView.findViewById(id);
      if (rlSeatAvatar == null) {
        break missingId;
      }

      id = R.id.seat_view_scrawl_view;
      ScrawlDotsView seatViewScrawlView = rootView.findViewById(id);
      if (seatViewScrawlView == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = rootView.findViewById(id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = rootView.findViewById(id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = rootView.findViewById(id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.space6;
      Space space6 = rootView.findViewById(id);
      if (space6 == null) {
        break missingId;
      }

      // Each stub id must still resolve to a ViewStub when bind runs; a stub that has already been
      // inflated has been removed from the tree.
      id = R.id.stub_chat_room_expression;
      ViewStub stubChatRoomExpression = rootView.findViewById(id);
      if (stubChatRoomExpression == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_dice;
      ViewStub stubChatRoomSeatDice = rootView.findViewById(id);
      if (stubChatRoomSeatDice == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_forbid_btn;
      ViewStub stubChatRoomSeatForbidBtn = rootView.findViewById(id);
      if (stubChatRoomSeatForbidBtn == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_left_top;
      ViewStub stubChatRoomSeatLeftTop = rootView.findViewById(id);
      if (stubChatRoomSeatLeftTop == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_live_video;
      ViewStub stubChatRoomSeatLiveVideo = rootView.findViewById(id);
      if (stubChatRoomSeatLiveVideo == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_magic_animation;
      ViewStub stubChatRoomSeatMagicAnimation = rootView.findViewById(id);
      if (stubChatRoomSeatMagicAnimation == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_solo;
      ViewStub stubChatRoomSeatSolo = rootView.findViewById(id);
      if (stubChatRoomSeatSolo == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_time_limit;
      ViewStub stubChatRoomSeatTimeLimit = rootView.findViewById(id);
      if (stubChatRoomSeatTimeLimit == null) {
        break missingId;
      }

      id = R.id.stub_chat_room_seat_vote;
      ViewStub stubChatRoomSeatVote = rootView.findViewById(id);
      if (stubChatRoomSeatVote == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; chatRoomSeatAvatarLayout here is the same object
      // as the root passed first.
      return new ItemChatRoomSeatBinding((ConstraintLayout) rootView, anchorView, borderSecond,
          chatRoomManagerView, chatRoomNoticeTipIcon, chatRoomSeatAvatar, chatRoomSeatAvatarLayout,
          chatRoomSeatLock, chatRoomSeatName, chatRoomSeatNameLayout, chatRoomSeatVoiceAnimView,
          flNobleSeatChgAnimView, nobleIcon, nobleRippleView, rlSeatAvatar, seatViewScrawlView,
          space1, space2, space3, space4, space5, space6, stubChatRoomExpression,
          stubChatRoomSeatDice, stubChatRoomSeatForbidBtn, stubChatRoomSeatLeftTop,
          stubChatRoomSeatLiveVideo, stubChatRoomSeatMagicAnimation, stubChatRoomSeatSolo,
          stubChatRoomSeatTimeLimit, stubChatRoomSeatVote);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
