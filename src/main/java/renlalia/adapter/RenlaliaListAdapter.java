/*
 * Renders user rows for a list view: getView inflates or reuses a row, caches its child views in a
 * ViewHolder tag, and bindItem fills the avatar, name, gender and age, join-room button, location,
 * badges and network icon in turn. listType is fixed at construction and compared with the nearby
 * list's loader id to choose between distance text and area text. Each of the four bind helpers
 * sets both the shown and the hidden state, because a recycled row would otherwise keep the
 * previous user's views.
 */
package renlalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;

import renlalia.list.NearbyRenlaliaList;
import renlalia.manager.RenlaliaUtils;
import renlalia.model.RenlaliaUser;

/**
 * 玩友列表适配器
 */
public class RenlaliaListAdapter extends BaseListAdapter<RenlaliaUser> {

    private int listType ;

    public RenlaliaListAdapter(Context context, List<RenlaliaUser> list,int listType){
        super(context,list);
        this.listType = listType;
    }

    private void bindItem(ViewHolder holder, RenlaliaUser item){
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getUserId(),holder.avatar);
        // getBirthday is parsed with Integer.valueOf, so an empty or non-numeric value throws
        // NumberFormatException here.
        FriendUiHelper.setFriendGender(holder.sexAndAge, item.getGender(), Integer.valueOf(item.getBirthday()));
        FriendUiHelper.setNameTextWithDefault(holder.nickname,item.getUserId(),null,getContext(),item.getUserName());
        bindInRoomButton(holder, item);
        bindLocation(holder, item);
        bindBadges(holder, item);
        bindNetworkState(holder,item);
    }

    private void bindInRoomButton(ViewHolder holder, final RenlaliaUser item){
        // The room button appears only for users whose rank is positive, and the click passes that
        // same rank as the first JoinRoom argument.
        if(item.getRank() > 0){
            holder.inRoomText.setVisibility(View.VISIBLE);
        }else {
            holder.inRoomText.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled row joins the room of the item it
        // currently shows.
        holder.inRoomText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                JoinRoom joinRoom = new JoinRoom(item.getRank(),41,item.getUserId(),item.getUserName());
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException.
                RoomJoinHelper.joinRoomChecked((Activity) RenlaliaListAdapter.this.getContext(),joinRoom);
            }
        });
    }

    private void bindLocation(ViewHolder holder, RenlaliaUser item){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.location.getLayoutParams();
        String location;
        Drawable drawable=null;
        // Nearby rows show a distance formatted from the item's score, e.g. score 2300 gives
        // "≤3km", with a 10dp left margin and no icon.
        if(listType == NearbyRenlaliaList.getInstance().getLoaderId()){
            layoutParams.leftMargin = ViewHelper.dp2px(getContext(),10);
            location = RenlaliaUtils.formatDistance((int)item.getScore());
        }else {
            drawable = getResources().getDrawable(R.drawable.moment_location);
            drawable.setBounds(0, 0, ViewHelper.dp2px(getContext(),8),  ViewHelper.dp2px(getContext(),10));
            layoutParams.leftMargin = ViewHelper.dp2px(getContext(),6);
            location = item.getArea();
        }
        // Called in both branches, so a null drawable clears the icon when a recycled row switches
        // to distance text.
        holder.location.setCompoundDrawables(drawable, null, null, null);
        holder.location.setLayoutParams(layoutParams);
        // An empty distance or area hides the view entirely.
        if(TextUtils.isEmpty(location)){
            holder.location.setVisibility(View.GONE);
        }else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(location);
        }
    }
    private void bindNetworkState(ViewHolder holder,RenlaliaUser item){
        UserState userState = FriendManager.getUserState(item.getUserId());
        // A missing state or a network type of 0 or less hides the icon; type 1 shows the 4G icon
        // and any other positive value the Wi-Fi icon.
        if (userState!=null&&userState.getNetworkType()>0){
            holder.networkType.setVisibility(View.VISIBLE);
            if (userState.getNetworkType()==1){
                holder.networkType.setBackgroundResource(R.drawable.profile_4g_state_icon);
            }else {
                holder.networkType.setBackgroundResource(R.drawable.profile_wifi_state_icon);
            }
        }else {
            holder.networkType.setVisibility(View.GONE);
        }
    }

    private void bindBadges(ViewHolder holder, RenlaliaUser item){
        // Each icon is made visible before its loader runs and is hidden again afterwards if the
        // loader left no drawable on it at the time of the check.
        holder.charmImage.setVisibility(View.VISIBLE);
        holder.wealthGrade.setVisibility(View.VISIBLE);
        holder.lastOnlineImage.setVisibility(View.VISIBLE);
        FriendUiHelper.setBadgeIcon(holder.lastOnlineImage, item.getOnlineMinutes());
        FriendUiHelper.loadLevelIcon(holder.wealthGrade,item.getWealth());
        FriendUiHelper.loadAvatar(holder.charmImage,item.getCharm(),item.getGender());
        holder.lastOnlineImage.setVisibility(holder.lastOnlineImage.getDrawable() == null ? View.GONE : View.VISIBLE);
        holder.wealthGrade.setVisibility(holder.wealthGrade.getDrawable() == null ? View.GONE : View.VISIBLE);
        holder.charmImage.setVisibility(holder.charmImage.getDrawable() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getView(final RenlaliaUser item, int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated without a parent, and its children
        // are looked up once and stored as the tag.
        if(view == null) {
            view = getLayoutInflater().inflate(R.layout.item_renlalia_list, null);
            holder = new ViewHolder();
            holder.avatar = view.findViewById(R.id.icon_avatar);
            holder.nickname = view.findViewById(R.id.nickname);
            holder.sexAndAge = view.findViewById(R.id.sex_and_age);
            holder.location = view.findViewById(R.id.location);//地域or距离
            holder.wealthGrade = view.findViewById(R.id.wealth_grade);
            holder.lastOnlineImage = view.findViewById(R.id.last_online_image);
            holder.charmImage = view.findViewById(R.id.charm_image);

            holder.networkType= view.findViewById(R.id.network_type);
            holder.inRoomText = view.findViewById(R.id.renlalia_in_room_text);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // A null item leaves the reused row showing what it held before.
        if(item != null){
            holder.userId = item.getUserId();
            bindItem(holder,item);
        }
        return view;
    }

    /**
     * Per-row cache of child views plus the user id of the row's current item.
     */
    private static class ViewHolder{
        int userId;

        WebImageProxyView avatar;
        TextView nickname;
        TextView sexAndAge;
        TextView location;//地域or距离
        ImageView wealthGrade;
        ImageView lastOnlineImage;
        ImageView charmImage;

        TextView inRoomText;
        ImageView networkType;

    }
}
