/*
 * Shows one seat of a werewolf game room: avatar, name, seat number, ready or master tag, role
 * icon, status icon, operate button, vote targets, badge and a speaking bubble. The owner calls
 * setRole to attach or clear a player, then refresh. refresh reads the role and the current
 * GameController from WerewolfManager and updates the sub-views, while setRole does not call
 * refresh. The first refresh with a role sets the name and ready state and marks the seat bound.
 * Later refreshes after roles are assigned redraw only game state. Clicks are passed on to
 * WerewolfManager, GameController or MessageProxy.
 */
package werewolf.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import werewolf.judge.WerewolfManager;
import werewolf.game.GameController;
import werewolf.role.impl.BaseRole;
import werewolf.text.RoleResources;

public class WerewolfSeatView extends LinearLayout {
	private int seatIndex;
	/**
	 * Set true by the first refresh that sees a role, and only set false at construction; once it
	 * is true and roles are assigned, refresh takes the branch that leaves the name text as it is.
	 */
	private boolean bound;
	private BaseRole role;
	private boolean speaking;
	/**
	 * 1 for the left-hand layout, 2 for the right-hand one; it picks the mirrored backgrounds and
	 * the target layout direction.
	 */
	private int seatSide;
	private Context context;
	private TextView seatNumText;
	private TextView nameText;
	private TextView readyText;
	private ViewGroup itemView;
	private WebImageProxyView avatarView;
	private ImageView characterView;
	private ImageView statView;
	private ImageView speakingView;
	private TextView operateText;
	private RelativeLayout operateLayout;
	/**
	 * Loaded anew by each setRole with a non-null role and null until then, which setSpeaking
	 * checks for.
	 */
	private AnimationDrawable speakingAnimation;
	private SpeakClockView speakClock;
	private RelativeLayout avatarLayout;
	private TargetLayout targetLayout;
	private ImageView policeBadgeView;
	public View maskView;

	public WerewolfSeatView(Context context, int seat) {
		super(context);
		this.context = context;
		seatIndex = seat;
		bound = false;
		initViews();
	}

	/**
	 * Votes for this seat's player with the value of its role state, the same value
	 * updateOperateState uses to label the button; it does nothing if the game, role, user or
	 * state is missing.
	 */
	private OnClickListener operateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			GameController gameController = WerewolfManager.getCurrentGame();
			if(gameController == null || role == null || role.getWerewolfUser() == null || role.getRoleState() == null) {
				return;
			}
			gameController.vote(role.getWerewolfUser().getUserId(), role.getRoleState().getValue());
		}
	};
	/**
	 * An empty seat asks WerewolfManager to change to this seat index; an occupied one sends
	 * message 40290028 carrying the seated user's id.
	 */
	private OnClickListener avatarClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(role == null) {
				WerewolfManager.changeSeat(seatIndex);
			} else {
				MessageProxy.sendMessage(40290028, role.getWerewolfUser().getUserId());
			}
		}
	};

	private void updateSeatNumber() {
		seatNumText.setText("" + seatIndex);
	}

	/**
	 * Inflates the left or right layout into this view and wires the click listeners; with no
	 * current game it returns before inflating, so the view fields stay null.
	 */
	private void initViews() {
		GameController gameController = getRoom();
		if(gameController == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// Seats up to half of getGameType() go left: if it returns 12, seats 1 to 6 use the left
		// layout and 7 to 12 the right.
		if(seatIndex <= gameController.getGameType() / 2) {
			itemView = (ViewGroup) inflater.inflate(R.layout.item_wolf_member_left, this);
			seatSide = 1;
		} else {
			itemView = (ViewGroup) inflater.inflate(R.layout.item_wolf_member_right, this);
			seatSide = 2;
		}
		targetLayout = findViewById(R.id.layout_item_target);
		avatarLayout = findViewById(R.id.layout_werewolf_avatar);
		speakingView = itemView.findViewById(R.id.voice_anim_bubble);
		seatNumText = itemView.findViewById(R.id.text_item_werewolf_seat_num);
		nameText = itemView.findViewById(R.id.text_item_werewolf_user_name);
		readyText = itemView.findViewById(R.id.text_werewolf_player_ready);
		operateText = itemView.findViewById(R.id.text_werewolf_player_operate);
		operateLayout = itemView.findViewById(R.id.layout_werewolf_player_operate);
		avatarView = itemView.findViewById(R.id.img_werewolf_member_avatar);
		characterView = itemView.findViewById(R.id.img_werewolf_character);
		statView = itemView.findViewById(R.id.img_werewolf_player_stat);
		speakClock = findViewById(R.id.item_wolf_speak_clock);
		maskView = findViewById(R.id.mask);
		policeBadgeView = itemView.findViewById(R.id.iv_police_badge);

		avatarView.setOnClickListener(avatarClickListener);
		operateLayout.setOnClickListener(operateClickListener);

		targetLayout.setVisibility(View.INVISIBLE);
		updateSeatNumber();

		// The role is still null here, so this draws the empty-seat state.
		refresh();
	}

	/**
	 * Shows the players voting for this seat while the current stage is enabled; the boolean tells
	 * TargetLayout whether the seat is on the left side.
	 */
	private void updateTargetLayout() {
		GameController gameController = getRoom();
		if(gameController.getStage().isEnabled()) {
			targetLayout.setVisibility(VISIBLE);
			targetLayout.setTargetSeats(role.getVoteMeList(), seatSide == 1);
		} else {
			targetLayout.setVisibility(View.INVISIBLE);
		}
	}

	private GameController getRoom() {
		return WerewolfManager.getCurrentGame();
	}

	/**
	 * Both branches set the background color because they recolor the same GradientDrawable, which
	 * would otherwise keep the last color, and the background must be a GradientDrawable for the
	 * cast. A police player always gets the visible master label; anyone else gets the ready
	 * label, with its visibility taken from updateReadyState.
	 */
	private void updateMasterState() {
		if(WerewolfManager.getCurrentGame().isPolice(role.getWerewolfUser().getUserId())) {
			((GradientDrawable) readyText.getBackground()).setColor(Color.parseColor("#E5A402"));
			readyText.setTextColor(Color.parseColor("#000000"));
			readyText.setVisibility(View.VISIBLE);
			readyText.setText(R.string.werewolf_room_master);
		} else {
			((GradientDrawable) readyText.getBackground()).setColor(Color.parseColor("#CD4F39"));
			readyText.setTextColor(Color.parseColor("#000000"));
			readyText.setText(R.string.werewolf_ready);
			updateReadyState();
		}
	}

	private void updateReadyState() {
		if(role.isReady()) {
			readyText.setVisibility(VISIBLE);
		} else {
			readyText.setVisibility(View.GONE);
		}
	}

	/**
	 * When the role state reports finished, states 4 and 2 pick the escape and outline icons and
	 * any other state hides the icon; while it is not finished, the death icon shows.
	 */
	private void updateStatIcon() {
		int state = role.getState();
		if(role.getRoleState().isFinished()) {
			if(state == 4) {
				statView.setImageResource(R.drawable.wolf_escape);
				statView.setClickable(false);
				statView.setVisibility(VISIBLE);
			} else if(state == 2) {
				statView.setImageResource(R.drawable.wolf_outline);
				statView.setClickable(false);
				statView.setVisibility(VISIBLE);
			} else {
				statView.setImageResource(R.drawable.none);
				statView.setClickable(false);
				statView.setVisibility(View.INVISIBLE);
			}
		} else {
			statView.setImageResource(R.drawable.wolf_death);
			statView.setVisibility(VISIBLE);
			statView.setClickable(false);
		}
	}

	/**
	 * An empty seat clears the name, avatar and indicators. With a role and a current game, the
	 * first call binds the seat, and later calls after roles are assigned redraw only the avatar
	 * and game-state views and hide the ready label.
	 */
	public void refresh() {
		if(role == null) {
			nameText.setText("");
			WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.none, avatarView);
			statView.setVisibility(View.INVISIBLE);
			characterView.setVisibility(View.INVISIBLE);
			readyText.setVisibility(View.GONE);
			operateLayout.setVisibility(View.GONE);
			speakingView.setVisibility(View.GONE);
			policeBadgeView.setVisibility(View.GONE);
			updateAvatarBackground();
		} else {
			GameController room = getRoom();
			if(room == null) {
				return;
			}
			if(room.isRolesAssigned() && bound) {
				final String key = "xxs";
				WebImageFacade.getEmptyDisplayCompanion().displayAvatar(role.getWerewolfUser().getUserId(), avatarView, key);
				updateCharacterIcon();
				readyText.setVisibility(View.GONE);
				updateTargetLayout();
				updateStatIcon();
				updateOperateState();
				updateAvatarBackground();
				updateBadge();
			} else {
				bound = true;
				nameText.setText(role.getWerewolfUser().getDisplayName());
				WebImageFacade.getEmptyDisplayCompanion().displayAvatar(role.getWerewolfUser().getUserId(), avatarView, "xxs");
				updateAvatarBackground();
				// The master or ready label is applied only before roles are assigned; after that,
				// readyText keeps whatever visibility it had.
				if(!room.isRolesAssigned()) {
					LogUtil.log("updateMasterAndReady isReady=" + role.isReady() + ", userId=" + role.getWerewolfUser().getUserId());
					updateMasterState();
				}
				updateCharacterIcon();
				updateStatIcon();
				updateOperateState();
				updateTargetLayout();
				updateBadge();
			}
		}
	}

	/**
	 * Swaps in and starts the speaking animation, or clears and stops it, then shows or collapses
	 * the bubble to match; before any non-null setRole the animation is null and only the
	 * visibility changes.
	 */
	public void setSpeaking(boolean speak) {
		speaking = speak;
		if(speaking) {
			speakingView.setImageDrawable(speakingAnimation);
			if(speakingAnimation != null) {
				speakingAnimation.start();
			}
		} else {
			speakingView.setImageDrawable(null);
			if(speakingAnimation != null) {
				speakingAnimation.stop();
			}

		}
		if(speaking) {
			speakingView.setVisibility(VISIBLE);
		} else {
			speakingView.setVisibility(View.GONE);
		}
	}

	public BaseRole getRole() {
		return role;
	}

	public void startSpeakClock(int duration) {
		speakClock.startCountdown(duration);
	}

	public void stopSpeakClock() {
		speakClock.reset();
	}

	/**
	 * Marks the local user's seat, found by comparing the user id with
	 * MasterManager.getMasterId(), with the _me background for its side; other and empty seats get
	 * the plain one.
	 */
	public void updateAvatarBackground() {
		if(role != null && role.getWerewolfUser().getUserId() == MasterManager.getMasterId()) {
			if(seatSide == 1) {
				avatarLayout.setBackground(getResources().getDrawable(R.drawable.wolf_item_bg_left_me));
			} else if(seatSide == 2) {
				avatarLayout.setBackground(getResources().getDrawable(R.drawable.wolf_item_bg_right_me));
			}
		} else {
			if(seatSide == 1) {
				avatarLayout.setBackground(getResources().getDrawable(R.drawable.wolf_item_bg_left));
			} else if(seatSide == 2) {
				avatarLayout.setBackground(getResources().getDrawable(R.drawable.wolf_item_bg_right));
			}
		}
	}

	/**
	 * Operate values other than 0 and 8 show the button, with its label and color both looked up
	 * from RoleResources by that value; 0 and 8 hide it.
	 */
	public void updateOperateState() {
		int operateState = role.getRoleState().getValue();
		if(operateState != 0 && operateState != 8) {
			operateText.setVisibility(VISIBLE);
			operateLayout.setVisibility(VISIBLE);
			operateText.setText(RoleResources.operationNameRes(operateState));
			((GradientDrawable) operateText.getBackground()).setColor(RoleResources.roleColor(operateState));
		} else {
			operateText.setVisibility(View.GONE);
			operateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The badge is made visible first and hidden only when no case applies, so the police badge
	 * wins over both contest states.
	 */
	public void updateBadge() {
		// 优先显示当前状态
		policeBadgeView.setVisibility(VISIBLE);
		if(getRoom().isPolice(role.getWerewolfUser().getUserId())) {
			// 警长
			policeBadgeView.setImageResource(R.drawable.werewolf_police_badge);
		} else if(role.isQuitedContest()) {
			// 竞选环节退水
			policeBadgeView.setImageResource(R.drawable.werewolf_contest_quited_badge);
		} else if(role.isContesting()) {
			policeBadgeView.setImageResource(R.drawable.werewolf_contest_badge);
		} else {
			policeBadgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pins the layout height to the measured height after every measure; the cast needs the parent
	 * to supply LinearLayout.LayoutParams.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		LinearLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		params.height = getMeasuredHeight();
		setLayoutParams(params);
	}

	/**
	 * Role type 0 hides the role icon; any other type shows the tag from RoleResources.roleTagRes.
	 */
	public void updateCharacterIcon() {
		if(role.getRoleType() == 0) {
			characterView.setVisibility(View.INVISIBLE);
		} else {
			characterView.setVisibility(VISIBLE);
			if(getRoom().getSelfMember().getRoleType() == 3 && getRoom().isRolesAssigned()) {
				// Seen by role type 3, role type 2 is shown with icon 7
				int roleType = role.getRoleType() == 2 ? 7 : role.getRoleType();
				characterView.setImageResource(RoleResources.roleTagRes(roleType));
			} else {
				characterView.setImageResource(RoleResources.roleTagRes(role.getRoleType()));
			}
		}
	}

	/**
	 * Clearing the role also stops and hides the speaking animation; setting one loads a fresh
	 * animation into the bubble without starting it or refreshing.
	 */
	public void setRole(BaseRole r) {
		role = r;
		if(r != null) {
			speakingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_wolf_speaking);
			speakingView.setImageDrawable(speakingAnimation);
		} else {
			setSpeaking(false);
		}
	}

	public void setWerewolfRole(BaseRole r) {
		setRole(r);
	}
}
