/*
 * List adapter for the accompany black list screen, one row per blocked WithuInfo. Each row shows
 * the avatar at once. It then fills the nickname, gender/age and online badge when the user-info
 * callbacks reach its ViewHolder. The adapter also serves as the list's click listener, which
 * opens the user's home page, and its long-click listener, which asks for confirmation before
 * sending a request to take the user off the black list.
 */
package cn.velmeria.withu.ui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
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

import app.AppState;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;

/**
 * Registered by BlackListUI both as the list's adapter and as its item-click and long-click
 * listener.
 */
public class BlackListAdapter extends BaseListAdapter<WithuInfo> implements AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener {

    private Context mContext;

    public BlackListAdapter(Context context, List<WithuInfo> blackList) {
        super(context, blackList);
        mContext=context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter for this position. A null result does
        // nothing.
        WithuInfo info=(WithuInfo) parent.getAdapter().getItem(position);
        if(info!=null){
            // getContext() is cast to Activity, so this adapter must be built with an Activity
            // context or the tap throws ClassCastException.
            FriendHomeUI.openFriendHomeFrom((Activity) getContext(), info.getUserId(), 21, 2,getContext().getClass().getSimpleName());
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // info may be null here. The dialog still opens, and the null check happens only when the
        // positive button is pressed.
        WithuInfo info=(WithuInfo) parent.getAdapter().getItem(position);
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.profile_accompany_delete_black_list);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View view, boolean isChecked) {
                if (info != null) {
                    // Flag 0 is the removal request; WithuAdapter sends 1 with its
                    // add-to-black-list dialog. The adapter's items are not changed here. In
                    // BlackListUI the row is removed only when message 40030029 arrives with arg1
                    // 0 and the user id in arg2.
                    WithuRequest.setAccompanyBlackList(info.getUserId(), 0);
                }

                notifyDataSetChanged();
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // The dialog is shown on AppState's top activity rather than on this adapter's context. It
        // is not cancelable because build receives false.
        builder.build(false).showSafely(AppState.getTopActivity(), "alert_for_black_list_remove");
        return true;
    }

    @Override
    public View getView(WithuInfo data, int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Standard row recycling: the views are inflated and looked up once, and later passes
        // reuse the holder stored in the row's tag.
        if (contentView == null) {
            contentView=LayoutInflater.from(mContext).inflate(R.layout.item_withu_blacklist,parent,false);
            holder=new ViewHolder();
            holder.avatarView=contentView.findViewById(R.id.icon_avatar);
            holder.nickNameView=contentView.findViewById(R.id.nick_name);
            holder.onlineView=contentView.findViewById(R.id.accompany_online);
            holder.genderAndageView=contentView.findViewById(R.id.my_gender_and_age);
            contentView.setTag(holder);
        }else{
            holder=(ViewHolder) contentView.getTag();
        }
        // The holder reports this id through getUserID, so it must be updated for the row's new
        // data before queryUserInfo hands the holder to a UserInfoDispatcher.
        holder.userId=data.getUserId();
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getUserId(), holder.avatarView, "xxs");
        FriendUiHelper.queryUserInfo(data.getUserId(), new UserInfoDispatcher(holder));
        return contentView;
    }
    /**
     * Holds the row's views and acts as the callback target for the card and honor lookups. Each
     * lookup writes straight into whichever row views the holder still owns.
     */
    private class ViewHolder implements UserCardCallback,UserHonorCallback{
        WebImageProxyView avatarView;
        TextView nickNameView;
        ImageView onlineView;
        TextView genderAndageView;
        int userId;
        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {

            // The shown name comes from FriendManager.getDisplayName for the card's user id, with
            // small emoji rendered. setEllipsize then trims it at 200.
            SpannableStringBuilder name=ParseIOSEmoji.getContainFaceString(getContext(), FriendManager.getDisplayName(userCard.getUserId()), ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(nickNameView, name, 200);
            FriendUiHelper.setFriendGender(genderAndageView, userCard.getGenderType(), userCard.getBirthday());
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            FriendUiHelper.setBadgeIcon(onlineView, userHonor.getOnlineMinutes());
        }
    }
}
