/*
 * Binds a checkable member list for picking group members and keeps the picks across row
 * recycling. Each item's getType() value serves as the user id for the avatar, the card lookup and
 * the check state. Check state lives in checkStates, keyed by that id, rather than in the row's
 * CheckBox, and bindMemberInfo copies it back whenever a row is rebound. User cards reach the
 * holder as a UserCardCallback, and group sync state arrives through a ViewCallback that holds the
 * row weakly. onItemClick keeps checkStates and selectedMembers in step and reports the list to
 * selectionListener.
 */
package group.chatmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.cache.TimedCallbackMap;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import group.GroupMemberSelectorUI;
import group.MemberListListener;
import group.manager.GroupMemberManager;
import group.model.GroupSummary;
import group.model.GroupSyncState;

import app.image.WebImageFacade;
import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 用SparseBooleanArray保存每个成员的选中状态（checkbox），选中切换只在onItemClick中处理。
 */
@SuppressLint("UseSparseArrays")
public class GroupMemberSelectorAdapter extends BaseListAdapter<GroupSummary> implements AdapterView.OnItemClickListener {
	
	/**
	 * Mirrors selectedMembers.size(); it is refreshed at the end of each onItemClick and compared
	 * with the activity's maximum.
	 */
	private int selectedCount = 0;
	private List<GroupSummary> selectedMembers = new ArrayList<>();
	private SparseBooleanArray checkStates = new SparseBooleanArray();
	private MemberListListener selectionListener;
	/**
	 * onItemClick casts this to GroupMemberSelectorUI, so the adapter must be built with that
	 * activity as its context.
	 */
	private Context context;
	/**
	 * Used for members who are not pinned, or who are offline: the "xs" avatar, centre crop, a 100
	 * ms fade and a white50 overlay.
	 */
	private DisplayOptions displayOptions;
	private boolean showInvited;
	/**
	 * While null, bindInvitedMark changes nothing.
	 */
	private Set<Integer> invitedIds;

	public GroupMemberSelectorAdapter(Context context, List<GroupSummary> items) {
		super(context, items);
		DisplayOptions options = new DisplayOptions();
		options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
		options.setFailureImageResID(R.drawable.default_avatar_failed);
		options.setScaleType(DisplayScaleType.CENTER_CROP);
		options.setFadeDuration(100);
		options.setGrayscale(false);
		options.setOverlayImage(ViewHelper.getDrawable(R.color.white50));
		displayOptions = options;

		this.context = context;
	}

	public void setInvitedIds(Set<Integer> invitedIds){
		this.invitedIds = invitedIds;
	}

	public void setShowInvited(boolean showInvited){
		this.showInvited = showInvited;
	}

	/**
	 * An inner class so its callback can reach the adapter's bind helpers. userId and member are
	 * rewritten each time the row is rebound.
	 */
	private class SelectableViewHolder implements UserCardCallback {
		int userId;
		GroupSummary member;

		TextView nicknameView, genderView, locationView, invitedView;
		WebImageProxyView avatarView;
		CheckBox checkBox;
		ImageView networkView;

		@Override
		public int getUserID() {
			return this.userId;
		}

		@Override
		public void onGetUserCard(UserCard user) {
			// The name comes from the member's title, falling back through nicknameOrId.
			setNickname(nicknameView, userId, member.getTitle());
			FriendUiHelper.setFriendGender(genderView, user.getGenderType(), user.getBirthday());
			if (user.getArea() == null || TextUtils.isEmpty(user.getArea()))
				locationView.setVisibility(View.INVISIBLE);
			else {
				locationView.setVisibility(View.VISIBLE);
				locationView.setText(user.getArea());
			}

			// Rebinds the avatar, network icon and checkbox for the member once card data is
			// known.
			bindMemberInfo(this, member.getType());
		}
	}

	private void setNickname(TextView view, int userId, String nickname) {
		SpannableStringBuilder callSignBuilder =
				ParseIOSEmoji.getContainFaceString(
						getContext(),
						nicknameOrId(userId, nickname),
						ParseIOSEmoji.EmojiType.SMALL);
		ViewHelper.setEllipsize(view, callSignBuilder, 180f);
	}

	/**
	 * Falls back from the given nickname to the cached card's user name, then to the id itself.
	 * For example, id 1024 with an empty nickname and an empty card name gives "1024".
	 */
	public String nicknameOrId(int userId, String nickname) {
		if (nickname == null || TextUtils.isEmpty(nickname)) {
			UserCard card = UserCardManager.getOrCreateCard(userId);
			nickname = card.getUserName();
			if (TextUtils.isEmpty(nickname))
				nickname = userId + "";
		}
		return nickname;
	}

	@Override
	public View getView(GroupSummary item, int position, View convertView, ViewGroup parent) {

		SelectableViewHolder holder;

		// A holder is created only alongside a fresh inflate; a passed convertView must already
		// carry a SelectableViewHolder tag.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_group_member_selector, null);

			holder = new SelectableViewHolder();
			holder.avatarView = convertView.findViewById(R.id.icon_avatar);
			holder.nicknameView = convertView.findViewById(R.id.text_nickname);
			holder.networkView = convertView.findViewById(R.id.icon_network_type);
			holder.genderView = convertView.findViewById(R.id.my_gender_and_age);
			holder.locationView = convertView.findViewById(R.id.my_torvedor_location);
			holder.checkBox = convertView.findViewById(R.id.friend_invite_checkbox);
			holder.invitedView = convertView.findViewById(R.id.mark);

			convertView.setTag(holder);
		} else
			holder = (SelectableViewHolder) convertView.getTag();

		// Set before any request, so late results can be compared with the member this row now
		// shows.
		holder.userId = item.getType();

		// Pinned members get the plain avatar; others get the xs variant with the overlay options.
		if(item.isPinned())
			WebImageFacade.getBitmapHelperCompanion().displayUserAvatar(item.getType(), holder.avatarView);
		else
			WebImageFacade.getBitmapHelperCompanion().displayUserAvatarWithOptions(
					item.getType(), holder.avatarView, "xs", displayOptions);
		holder.member = item;

		// The holder itself receives the card through UserInfoDispatcher; the 2 is passed through
		// to FriendUiHelper.
		FriendUiHelper.queryUserCard(item.getType(), new UserInfoDispatcher(holder), 2);
		// The callback is tied to the row view, not the holder, so it can re-read the view's
		// current tag when the result arrives.
		GroupMemberManager.loadGroupInfo(item.getType(), false
				, new ViewCallback(convertView) {
					private void bindMember(SelectableViewHolder holder
							, GroupSyncState info){
						// Drops the result if the row was rebound to another member between
						// request and delivery.
						if (holder.userId != item.getType())
							return;
						bindMemberInfo(holder, info.getVersion());
					}

					@Override
					public void onResult(boolean hasError, GroupSyncState info) {
						// The weak reference drops results for a collected view; the user id check
						// drops results for a row reused for another member.
						if (isViewRecycled() == false)
						{
							if(info == null)
								return;

							SelectableViewHolder holder = (SelectableViewHolder) getTrackedView().getTag();
							if(holder==null)
								return;
							// Binding moves to the UI thread because the result may be delivered
							// off it.
							Dispatcher.runOnUiThread(() -> bindMember(holder, info));
						}
					}
				});

		// With showInvited false, the mark keeps whatever visibility the layout or an earlier bind
		// gave it.
		if(showInvited)
			bindInvitedMark(item, position, holder);

		return convertView;
	}

	private void bindMemberInfo(SelectableViewHolder holder, int uid) {
		UserCard card = UserCardManager.getOrCreateCard(uid);
		// Online users get the plain avatar; offline users get the xs avatar with the white
		// overlay.
		if (card.isOnline())
			WebImageFacade.getBitmapHelperCompanion().displayUserAvatar(uid, holder.avatarView);
		else
			WebImageFacade.getBitmapHelperCompanion().displayUserAvatarWithOptions(
					uid, holder.avatarView, "xs", displayOptions);

		UserState state = FriendManager.getUserState(card.getUserId());
		// Network type 1 selects the 4G icon and any other positive type the wifi icon. No state,
		// or a type of 0 or below, hides the icon.
		if (state != null&&state.getNetworkType()>0) {
			holder.networkView.setVisibility(View.VISIBLE);
			if (state.getNetworkType() == 1)
				holder.networkView.setBackgroundResource(R.drawable.profile_4g_state_icon);
			else
				holder.networkView.setBackgroundResource(R.drawable.profile_wifi_state_icon);
		} else
			holder.networkView.setVisibility(View.GONE);

		// The checkbox is restored from checkStates on each bind, since a recycled row still holds
		// the previous member's CheckBox state.
		if (checkStates.get(uid)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setEnabled(true);
	}


	/**
	 * Rebuilds selectedMembers from the given list, in list order, keeping a member only if it is
	 * already checked, and writes an explicit false for every other listed id. Ids not in the list
	 * keep their entries in checkStates.
	 */
	public void updateSelection(List<GroupSummary> members) {
		selectedMembers.clear();
		for (int i = 0; i < members.size(); i++) {
			if (checkStates.get(members.get(i).getType())) {
				checkStates.put(members.get(i).getType(), true);
				selectedMembers.add(members.get(i));
			} else
				checkStates.put(members.get(i).getType(), false);
		}
	}

	/**
	 * Holds the row weakly, so a pending request does not keep a discarded view alive; the hash is
	 * taken once, at construction.
	 */
	private static abstract class ViewCallback
			implements TimedCallbackMap.Callback2<GroupSyncState>{
		private WeakReference<View> viewRef;
		private int viewHash;

		public ViewCallback(View view){
			this.viewHash = view.hashCode();
			this.viewRef = new WeakReference<>(view);
		}

		protected View getTrackedView() { return viewRef.get(); }

		// 检查当前的view是否已经被回收
		protected boolean isViewRecycled(){
			View view = viewRef.get();
			return
					view == null || view.hashCode() != viewHash;
		}
	}

	/**
	 * Only the mark's visibility and text change; position is not read.
	 */
	public void bindInvitedMark(GroupSummary member, int position, SelectableViewHolder holder){
		if(invitedIds!=null){
			if(invitedIds.contains(member.getType())){
				holder.invitedView.setVisibility(View.VISIBLE);
				holder.invitedView.setText(R.string.chat_room_friend_invited);
			} else
				holder.invitedView.setVisibility(View.GONE);
		}
	}

	public void setSelectionListener(MemberListListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectableViewHolder holder = (SelectableViewHolder) view.getTag();
		GroupSummary groupMember = (GroupSummary) parent.getAdapter().getItem(position);
		if (groupMember == null)
			return;

		// Below the limit a tap toggles. At or above it, a tap can only uncheck a checked member:
		// with a limit of 5 and 5 chosen, tapping an unchecked row does nothing.
		if (selectedCount < ((GroupMemberSelectorUI) context).getMaxCount()) {
			if (checkStates.get(groupMember.getType())) {
				selectedMembers.remove(groupMember);
				checkStates.put(groupMember.getType(), false);
				holder.checkBox.setChecked(false);
			} else {
				checkStates.put(groupMember.getType(), true);
				selectedMembers.add(groupMember);
				holder.checkBox.setChecked(true);
			}
		} else if (checkStates.get(groupMember.getType())) {
			checkStates.put(groupMember.getType(), false);
			selectedMembers.remove(groupMember);
			holder.checkBox.setChecked(false);
		}

		// Recomputed from the list rather than incremented, so it always equals the number of
		// selected members after a click.
		selectedCount = selectedMembers.size();
		// The listener receives the adapter's own selectedMembers list, which later clicks keep
		// changing.
		if(selectionListener!=null)
			selectionListener.onMembersChanged(selectedMembers);
	}
}
