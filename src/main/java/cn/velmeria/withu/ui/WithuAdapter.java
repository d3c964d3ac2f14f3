/*
 * Adapter for the accompany ranking list. Each row shows the rank number, avatar, nickname, area,
 * gender/age, friend icon, rounded accompany duration and honor badges. Rows first show the cached
 * name, then refine their fields when the card and honor callbacks reach their ViewHolder. A tap
 * opens ProfileAccompanyUI for that user. A long press asks for confirmation and then sends a
 * request to add the user to the black list.
 */
package cn.velmeria.withu.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuInfo;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.widget.dialog.AlertDialog2;
import common.util.UserCardManager;

import app.AppState;

import image.view.CircleWebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;

import profile.functionui.ProfileAccompanyUI;
import friend.focus.FriendManager;

/**
 * Serves both as the list's data adapter and as its tap and long-press handler.
 */
public class WithuAdapter extends BaseListAdapter<WithuInfo> implements  AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {


	private Context mContext;

	public WithuAdapter(Context context, List<WithuInfo> accompanyInfos) {
		super(context, accompanyInfos);
		mContext = context;
	}

	private void addToBlackList(WithuInfo info, View view, boolean isChecked) {
		// Flag 1 is the add request; BlackListAdapter sends 0 to remove. notifyDataSetChanged then
		// redraws from the unchanged items, so the row stays until the list's data is replaced.
		WithuRequest.setAccompanyBlackList(info.getUserId(), 1);
		notifyDataSetChanged();
	}

	private void displayAccompanyDuration(TextView textView, int duration) {
		// Divides by 60 and rounds up, so any partial unit counts as a whole one. For example, 0
		// gives 0, 60 gives 1 and 61 gives 2. The float division keeps the fraction that ceil
		// needs.
		duration = (int) Math.ceil(duration / 60.0f);
		textView.setText("" + duration);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WithuInfo data = (WithuInfo) parent.getAdapter().getItem(position);

		if (data != null) {
			ProfileAccompanyUI.start(getContext(), data.getUserId());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The entry is captured when the dialog opens, and the lambda uses it when OK is pressed.
		// It is not null-checked, so getUserId would throw if the lookup returned null.
		final WithuInfo data = (WithuInfo) parent.getAdapter().getItem(position);
		AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
		builder.setTitleRes(R.string.profile_accompany_add_black_list);
		builder.setPositiveButtonRes(R.string.common_ok, (view1, isChecked) -> addToBlackList(data, view1, isChecked));
		builder.setNegativeButtonRes(R.string.common_cancel, null);
		builder.build(false).showSafely(AppState.getTopActivity(), "alert_add_accompany_blacklist");
		return true;
	}

	@Override
	public View getView(WithuInfo data, int position, View contentView, ViewGroup parent) {
		WithuAdapter.ViewHolder holder;
		if (contentView == null) {
			// The row is inflated without a parent, so the layout's root layout parameters are not
			// applied to it.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_accompany, null);
			holder = new WithuAdapter.ViewHolder();
			holder.iconAvatar = contentView.findViewById(R.id.icon_avatar);
			holder.textNickname = contentView.findViewById(R.id.text_nickname);
			holder.mGenderAndAge = contentView.findViewById(R.id.my_gender_and_age);
			holder.textlocation = contentView.findViewById(R.id.my_torvedor_location);
			holder.accompanyValue = contentView.findViewById(R.id.text_accompany_time);
			holder.mFriendIcon = contentView.findViewById(R.id.item_accompany_friend);
			holder.wealthImage = contentView.findViewById(R.id.accompany_wealth);
			holder.onlineImage = contentView.findViewById(R.id.accompany_online);
			holder.charmImage = contentView.findViewById(R.id.accompany_charm);
			holder.textOrder = contentView.findViewById(R.id.text_order);
			contentView.setTag(holder);
		}
		else {
			holder = (WithuAdapter.ViewHolder) contentView.getTag();
		}
		// Stored before queryUserInfo so the holder answers getUserID with the id of the data it
		// now shows, not a recycled row's old id.
		holder.userId=data.getUserId();
		// This shows the cached user name right away. When onGetUserCard later runs for this
		// holder, it replaces the name with FriendManager's display name.
		SpannableStringBuilder nickName= ParseIOSEmoji.getContainFaceString(getContext(), UserCardManager.getUserName2(data.getUserId()), ParseIOSEmoji.EmojiType.SMALL);
		ViewHelper.setEllipsize(holder.textNickname,nickName,220);
		FriendUiHelper.queryUserInfo(data.getUserId(), new UserInfoDispatcher(holder));
		WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getUserId(), holder.iconAvatar, "xxs");

		displayAccompanyDuration(holder.accompanyValue, data.getAccompany());
		FriendManager.setFriendVisibility(holder.mFriendIcon, data.getUserId());
		// The rank shown is 1-based; position 0 displays 1. The rank therefore follows adapter
		// order, not any value stored in WithuInfo.
		holder.textOrder.setText(String.valueOf(position+1));
		return contentView;
	}

	private class ViewHolder implements UserCardCallback,UserHonorCallback{
		CircleWebImageProxyView iconAvatar;
		TextView textNickname;
		TextView mGenderAndAge;
		TextView textlocation;
		TextView accompanyValue;
		ImageView mFriendIcon;
		ImageView wealthImage;
		ImageView onlineImage;
		ImageView charmImage;
		TextView textOrder;
		int userId;

		private void updateUserCard(UserCard userCard) {
			SpannableStringBuilder name=ParseIOSEmoji.getContainFaceString(getContext(), FriendManager.getDisplayName(userCard.getUserId()), ParseIOSEmoji.EmojiType.SMALL);
			ViewHelper.setEllipsize(textNickname, name, 220);
			FriendUiHelper.setFriendGender(mGenderAndAge, userCard.getGenderType(), userCard.getBirthday());
			// An empty area hides the text with INVISIBLE rather than GONE, so the row keeps its
			// layout space.
			if (TextUtils.isEmpty(userCard.getArea()))
				textlocation.setVisibility(View.INVISIBLE);
			else {
				textlocation.setVisibility(View.VISIBLE);
				textlocation.setText(userCard.getArea());
			}

		}

		@Override
		public int getUserID() {
			return userId;
		}

		@Override
		public void onGetUserCard(UserCard userCard) {
			updateUserCard(userCard);
		}

		@Override
		public void onGetUserHonor(UserHonor userHonor) {
			// Each honor badge is drawn from a different field: online minutes for the online
			// badge, wealth for the level icon, and charm with gender for the charm image.
			FriendUiHelper.setBadgeIcon(onlineImage, userHonor.getOnlineMinutes());
			FriendUiHelper.loadLevelIcon(wealthImage, userHonor.getWealth());
			FriendUiHelper.loadAvatar(charmImage, userHonor.getCharm(), userHonor.getGender());
		}

	}


}
