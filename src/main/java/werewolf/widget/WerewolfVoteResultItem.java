/*
 * Builds one vote-result entry: the target's avatar with its seat number and an arrow, followed by
 * the avatars of its voters in rows of four. Seat numbers come from PlayerSetData.getScore keyed
 * by user id, so without vote info every seat is 0.
 */
package werewolf.widget;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import image.view.WebImageProxyView;

import java.util.List;

import message.data.PlayerSetData;

import app.image.WebImageFacade;

import werewolf.judge.WerewolfManager;
import werewolf.game.GameController;
import werewolf.role.impl.BaseRole;

public class WerewolfVoteResultItem extends FrameLayout {
	private Context context;
	private List<Integer> voterIds;
	private int targetId;
	/**
	 * Stays 0 when voteInfo is null.
	 */
	private int targetSeat;
	private PlayerSetData voteInfo;
	private LayoutInflater inflater;

	public WerewolfVoteResultItem(Context context, List<Integer> voterIds,
			int targetId, PlayerSetData voteInfo) {
		super(context);
		this.context = context;
		this.voterIds = voterIds;
		this.targetId = targetId;
		this.voteInfo = voteInfo;
		if(voteInfo != null) {
			targetSeat = voteInfo.getScore(targetId);
		}
		initView();
	}

	/**
	 * Inflated without a parent, so square LinearLayout params sized from wolf_vote_item_size are
	 * set here and read back later by addVoteMembers. User 0 at seat 0 gets the
	 * wolf_result_abandon image and no seat text.
	 */
	private FrameLayout createVoteItem(int userId, int seat) {
		FrameLayout voteItem = (FrameLayout) inflater.inflate(R.layout.item_werewolf_vote, null);
		int imageSize = (int) context.getResources().getDimension(R.dimen.wolf_vote_item_size);
		voteItem.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
		WebImageProxyView avatarView = voteItem.findViewById(R.id.img_item_wolf_vote_result);
		if(userId == 0 && seat == 0) {
			WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.wolf_result_abandon, avatarView);
			voteItem.findViewById(R.id.text_item_wolf_vote_result).setVisibility(View.GONE);
		} else {
			WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView, "xxs");
			((TextView) voteItem.findViewById(R.id.text_item_wolf_vote_result)).setText("" + seat);

			// With no current game, the badge keeps the visibility it was inflated with.
			GameController gameController = WerewolfManager.getCurrentGame();
			if (gameController != null) {
				BaseRole role = gameController.getMember(userId);
				// The badge shows only for the chief in round 0, and only when vote info is present.
				if (role != null && gameController.isPolice(userId) && voteInfo != null && voteInfo.getRound() == 0) {
					voteItem.findViewById(R.id.iv_police_badge).setVisibility(View.VISIBLE);
				} else {
					voteItem.findViewById(R.id.iv_police_badge).setVisibility(View.GONE);
				}
			}
		}
		return voteItem;
	}

	/**
	 * The target is built before the voters, and both need inflater, which is set first.
	 */
	private void initView() {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.item_werewolf_voted_member, this, true);
		showTargetVote();
		addVoteMembers();
	}

	private void addVoteMembers() {
		LinearLayout ll = findViewById(R.id.layout_vote_member);
		LayoutParams params = new LayoutParams(-2, -2);
		ll.setOrientation(LinearLayout.VERTICAL);
		List<Integer> userIds = voterIds;
		// Keyed by seat, so voters come out sorted by seat, and a later voter with the same seat
		// replaces the earlier one; with voteInfo null, all voters map to seat 0 and only the last
		// remains.
		SparseIntArray voteResult = new SparseIntArray();
		StringBuilder sb = new StringBuilder("vote result item : ");
		sb.append("targetId = ").append(targetId).append(" targetSeat = ").append(targetSeat).append(", ");
		for(final int userId : userIds) {
			int seat = voteInfo != null ? voteInfo.getScore(userId) : 0;
			voteResult.put(seat, userId);

			sb.append(" seat = ").append(seat).append(" memberId = ").append(userId).append(", ");
		}
		LogUtil.logTagged("showVoteResult", sb.toString());

		LinearLayout child = null;
		for(int i = 0; i < voteResult.size(); i++) {
			int key = voteResult.keyAt(i);
			int userId = voteResult.valueAt(i);
			// Every fourth item starts a new horizontal row, so 6 voters give rows of 4 and 2. The
			// first item in a row has only a 6dp bottom margin; the others also get a 6dp left
			// gap.
			if(i % 4 == 0) {
				child = new LinearLayout(context);
				child.setLayoutParams(params);
				child.setOrientation(LinearLayout.HORIZONTAL);
				FrameLayout voteItem = createVoteItem(userId, key);
				LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) voteItem.getLayoutParams();
				itemParams.bottomMargin = ViewHelper.dp2px(context, 6);
				voteItem.setLayoutParams(itemParams);
				child.addView(voteItem);
				ll.addView(child);
			} else {
				FrameLayout voteItem = createVoteItem(userId, key);
				LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) voteItem.getLayoutParams();
				itemParams.leftMargin = itemParams.bottomMargin = ViewHelper.dp2px(context, 6);
				voteItem.setLayoutParams(itemParams);
				child.addView(voteItem);
			}
		}
	}

	/**
	 * Adds the target item and colors the arrow purple for user 0 at seat 0, red otherwise.
	 */
	private void showTargetVote() {
		RelativeLayout targetLayout = findViewById(R.id.layout_werewolf_member_voted);
		targetLayout.addView(createVoteItem(targetId, targetSeat));
		ImageView imgArrow = findViewById(R.id.img_vote_member_arrow);
		imgArrow.setImageResource(targetId == 0 && targetSeat == 0 ? R.drawable.werewolf_ic_vote_arrow_purple : R.drawable.werewolf_ic_vote_arrow_red);
	}


}
