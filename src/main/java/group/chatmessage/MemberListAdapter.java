/*
 * Binds the rows of a group's member list, tagging the owner, the managers and the current user.
 * Nickname, gender, area and honors are filled in as user data arrives. getView resets the
 * optional views, then asks FriendUiHelper for cached user info, with MemberViewHolder as the
 * receiver through UserInfoDispatcher. The holder's onGetUserCard and onGetUserHonor then fill the
 * row. ownerId and the list from setManagerIds decide both the tags and whether the viewer sees
 * last-login times.
 */
package group.chatmessage;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import group.model.GroupSummary;

import app.AppState;
import app.image.WebImageFacade;
import image.view.WebImageProxyView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MemberListAdapter extends BaseListAdapter<GroupSummary> {

	/** 群主的id */
	private long ownerId;
	/** 群的管理员id列表 */
	private List<Integer> managerIds;
	/** 群主的显示标签，为空时显示默认文字 */
	private String ownerLabel;

	/**
	 * Shared by every instance; it parses the member description as a timestamp for the last-login
	 * line.
	 */
	private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public MemberListAdapter(Context context, List<GroupSummary> items, long ownerId) {
		super(context, items);
		this.ownerId = ownerId;
	}

	@Override
	public View getView(GroupSummary item, int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_member_list, null);
			holder = new MemberViewHolder();
			holder.avatarView = convertView.findViewById(R.id.member_icon_avatar);
			holder.nicknameView = convertView.findViewById(R.id.member_nickname);
			holder.sexAgeView = convertView.findViewById(R.id.member_sex_and_age);
			holder.locationView = convertView.findViewById(R.id.member_location);
			holder.ownerTagView = convertView.findViewById(R.id.member_owner_tag);
			holder.mineTagView = convertView.findViewById(R.id.member_mine_tag);
			holder.wealthView = convertView.findViewById(R.id.member_wealth);
			holder.onlineView = convertView.findViewById(R.id.member_online);
			holder.charmView = convertView.findViewById(R.id.member_charm);
			holder.lastLoginView = convertView.findViewById(R.id.member_last_login_dt);
			convertView.setTag(holder);
		} else
			holder = (MemberViewHolder) convertView.getTag();

		// Clears whatever the previous member showed; the callbacks make views visible again once
		// data arrives.
		holder.hideOptionalViews();

		holder.userId = item.getType();
		holder.member = item;

		WebImageFacade.getBitmapHelperCompanion().displayUserAvatar(item.getType(), holder.avatarView);

		// The last-login line is shown only when the viewer is the owner or a manager; otherwise
		// it stays hidden from hideOptionalViews.
		int myId = MasterManager.getMasterId();
		if(isOwner(myId) || isManager(myId)){
			holder.lastLoginView.setVisibility(View.VISIBLE);
		}
		loadUserCard(item, holder);

		// The checks run in this order. An owner viewing their own row gets the owner tag, not the
		// mine tag, and an id that is both owner and manager shows as owner.
		if (item.getType() == ownerId) {
			holder.ownerTagView.setVisibility(View.VISIBLE);
			holder.ownerTagView.setBackgroundResource(R.drawable.chat_room_user_list_owner_bg);
			if (!TextUtils.isEmpty(ownerLabel)) {
				holder.ownerTagView.setText(ownerLabel);
			} else {
				holder.ownerTagView.setText(R.string.group_member_list_owner);
			}

			holder.mineTagView.setVisibility(View.GONE);
		} else if (managerIds != null && managerIds.contains(item.getType())) {
			holder.ownerTagView.setVisibility(View.VISIBLE);
			holder.ownerTagView.setText(getString(R.string.chat_room_daodao_room_manager));
			holder.ownerTagView.setBackgroundResource(R.drawable.chat_room_user_list_manager_bg);
			holder.mineTagView.setVisibility(View.GONE);
		} else if (item.getType() == MasterManager.getMasterId()) {
			holder.ownerTagView.setVisibility(View.GONE);
			holder.mineTagView.setVisibility(View.VISIBLE);
		} else {
			holder.ownerTagView.setVisibility(View.GONE);
			holder.mineTagView.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static void setNickname(TextView view, int userId, String nickname) {
		SpannableStringBuilder callSignBuilder =
				ParseIOSEmoji.getContainFaceString(
						AppState.getApplication(),
						nicknameOrId(userId, nickname),
						ParseIOSEmoji.EmojiType.SMALL);
		ViewHelper.setEllipsize(view, callSignBuilder, 180f);
	}

	/**
	 * Uses the given nickname first, then FriendManager's display name for the id, then the id
	 * itself; id 77 with no names gives "77".
	 */
	public static String nicknameOrId(int userId, String nickname) {
		if (nickname == null || TextUtils.isEmpty(nickname)) {
			nickname = FriendManager.getDisplayName(userId);
			if (TextUtils.isEmpty(nickname))
				nickname = userId + "";
		}
		return nickname;
	}

	private boolean isOwner(int userId){
		return userId == ownerId;
	}

	private boolean isManager(int userId){
		return managerIds!=null && managerIds.contains(userId);
	}

	private void loadUserCard(GroupSummary item, MemberViewHolder holder) {
		final int uid = item.getType();
		UserCard card = UserCardManager.getOrCreateCard(uid);
		final long now = System.currentTimeMillis();
		// Milliseconds since this card was last refreshed.
		final long refreshedPeriod = now - card.getLastRefreshDT();
		holder.nickname = item.getTitle();
		// Passes false when the card type is 0 and any one of these holds: the card was refreshed
		// within the last 30 000 ms, the viewer is not the owner, or the row is the viewer's own.
		// Every other case passes true. For example, a type-0 card refreshed 10 s ago gives 10 000
		// <= 30 000, so false.
		if (card.getCardType() == 0 &&
				(refreshedPeriod <= 1000 * 30 || ownerId != MasterManager.getMasterId() || item.getType() == MasterManager.getMasterId()))
			FriendUiHelper.queryUserInfoCached(item.getType(), new UserInfoDispatcher(holder), false);
		else
			FriendUiHelper.queryUserInfoCached(item.getType(), new UserInfoDispatcher(holder), true);
	}

	public void setManagerIds(List<Integer> managerIds){
		this.managerIds = managerIds;
	}

	private static class MemberViewHolder implements UserCardCallback, UserHonorCallback {
		WebImageProxyView avatarView;
		TextView nicknameView,sexAgeView,locationView,ownerTagView,mineTagView,lastLoginView;
		ImageView wealthView, onlineView, charmView;

		int userId;
		GroupSummary member;

		/**
		 * The member's title, copied by loadUserCard before the query so onGetUserCard can use it.
		 */
		public String nickname;

		public void hideOptionalViews(){
			locationView.setVisibility(View.INVISIBLE);
			sexAgeView.setVisibility(View.GONE);
			nicknameView.setVisibility(View.GONE);
			onlineView.setVisibility(View.GONE);
			wealthView.setVisibility(View.GONE);
			charmView.setVisibility(View.GONE);
			lastLoginView.setVisibility(View.GONE);
		}

		@Override
		public int getUserID() {
			return userId;
		}

		@Override
		public void onGetUserCard(UserCard card) {
			setNickname(nicknameView, userId, nickname);
			FriendUiHelper.setFriendGender(sexAgeView, card.getGenderType(), card.getBirthday());
			nicknameView.setVisibility(View.VISIBLE);
			sexAgeView.setVisibility(View.VISIBLE);
			if (card.getArea() == null || TextUtils.isEmpty(card.getArea()))
				locationView.setVisibility(View.INVISIBLE);
			else {
				locationView.setVisibility(View.VISIBLE);
				locationView.setText(card.getArea());
			}
			// Without a description there is nothing to parse, so the last-login line is hidden
			// even for owners and managers.
			if(member.getDescription()==null){
				lastLoginView.setVisibility(View.GONE);
			}
			// Visible here only if getView showed the line for an owner or manager and a
			// description exists.
			if(lastLoginView.getVisibility()==View.VISIBLE){
				try {
					// The description is parsed to seconds and compared with the card's last-login
					// seconds; the later of the two is displayed. On a parse failure the line
					// stays visible with its earlier text.
					int userLastDt=(int)(dateFormat.parse(member.getDescription()).getTime()/1000);
					int cardLastDt=card.getLastLoginDT();
					int max=Math.max(userLastDt,cardLastDt);
					UserCardManager.setOnlineTimeText(lastLoginView, max,false);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onGetUserHonor(UserHonor userHonor) {
			// Fills the three honor icons that hideOptionalViews hid.
			FriendUiHelper.setBadgeIcon(onlineView, userHonor.getOnlineMinutes());
			FriendUiHelper.loadLevelIcon(wealthView, userHonor.getWealth());
			FriendUiHelper.loadAvatar(charmView, userHonor.getCharm(), userHonor.getGender());
		}
	}
}
